/*
 * Single-method callback that receives an android.os.Message.
 */
package com.raltetix.rs.handler;

import android.os.Message;

/** Work that a screen's dispatcher runs on the main thread with its message. */
public interface MessageCallback {
	void onMessage(Message message);
}
