/*
 * Both methods are abstract, so each subclass must handle the result and the idle step.
 */
package com.raltetix.rs.listener;

/**
 * Told by ReconnectState, on the main thread, how a reconnect ended (code = its reconnectResult)
 * and then that none runs any more.
 */
public abstract class CloseListener {
	public abstract void onCloseResult(int code);

	public abstract void onIdle();
}
