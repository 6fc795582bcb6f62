/*
 * Captures a listener, event code and payload so that ConnectionListener.dispatch can be run later
 * as a Runnable, with the same arguments passed through unchanged.
 */
package anetwork.channel.aidl.remote;

class NotifyTask implements Runnable {
    final byte code;
    final ConnectionListener listener;
    final Object data;

    NotifyTask(ConnectionListener listener, byte code, Object data) {
        this.listener = listener;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        this.listener.dispatch(this.code, this.data);
    }
}
