/*
 * Waits 500 ms on its own thread, then passes the saved bytes and length to
 * RemoteApiService.procRemoteCommand; an interrupt during the wait drops the command without
 * running it.
 */
package android.raltetix.rs.service;

/** Runs a command again a moment later, when the calling app's sender has not arrived yet. */
final class CommandThread extends Thread {
    private final byte[] data;
    private final int length;

    CommandThread(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    @Override
    public void run() {
        try {
            sleep(500);
        } catch (InterruptedException e) {
            return;
        }
        RemoteApiService.procRemoteCommand(data, length);
    }
}
