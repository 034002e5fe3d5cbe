/*
 * Connects the binder to RemoteApiService's statics: a command's return value goes back to the
 * calling app unchanged, and each setSender call replaces the sender stored before.
 */
package android.raltetix.rs.service;

/** RemoteApiService's binder: commands go to procRemoteCommand, the sender is kept for the status frames. */
final class StubBinder extends ServiceStub {
    @Override
    public int command(byte[] data, int length) {
        return RemoteApiService.procRemoteCommand(data, length);
    }

    @Override
    public void setSender(RemoteSender sender) {
        RemoteApiService.remoteSender = sender;
    }
}
