/*
 * Defines the callback through which the service pushes status frames to another app, plus a
 * client proxy over that app's binder. Proxy.send packs the interface token and the frame into a
 * Parcel and makes a blocking TRANSACTION_SEND call; the token written here must equal the
 * DESCRIPTOR the app's side checks.
 */
package android.raltetix.rs.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The calling app's callback: it receives the status frames {mode, code}. */
public interface RemoteSender extends IInterface {
    String DESCRIPTOR = "android.raltetix.rs.service.RemoteSender";
    int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;

    void send(byte[] frame) throws RemoteException;

    /** The app's binder, called through transact (transaction 1, the frame as a byte array). */
    final class Proxy implements RemoteSender {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void send(byte[] frame) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeByteArray(frame);
                remote.transact(TRANSACTION_SEND, data, reply, 0);
                // Rethrows on this side any exception the app's code wrote into the reply.
                reply.readException();
            } finally {
                // Both parcels go back to the pool even when transact throws.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
