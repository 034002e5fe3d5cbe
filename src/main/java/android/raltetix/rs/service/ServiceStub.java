/*
 * Server side of the binder other apps call: onTransact unpacks each Parcel by transaction code
 * and hands the values to command and setSender, which a subclass supplies. Each branch checks the
 * interface token first and writes the no-exception header before any result, as a generated AIDL
 * proxy expects.
 */
package android.raltetix.rs.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder another app gets from RemoteApiService (a hand-written AIDL stub). Transaction 1 runs
 * a command (byte[] data, int length); 2 hands over the app's RemoteSender binder, which gets the
 * status frames.
 */
public abstract class ServiceStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "android.raltetix.rs.service.RemoteApi";
    public static final int TRANSACTION_COMMAND = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_SET_SENDER = IBinder.FIRST_CALL_TRANSACTION + 1;

    public ServiceStub() {
        // Registers this object under DESCRIPTOR, so queryLocalInterface returns it to callers in
        // the same process.
        attachInterface(this, DESCRIPTOR);
    }

    public abstract int command(byte[] data, int length);

    public abstract void setSender(RemoteSender sender);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_COMMAND:
                data.enforceInterface(DESCRIPTOR);
                // Reads the byte array before the int, so the caller must write them in that
                // order; the int is passed on as sent, not checked against the array's length.
                int result = command(data.createByteArray(), data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_SET_SENDER:
                data.enforceInterface(DESCRIPTOR);
                setSender(new RemoteSender.Proxy(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
