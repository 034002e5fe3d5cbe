/*
 * Single-method callback that receives an int state.
 */
package com.raltetix.rs.listener;

/** Receives the state of a background check (see UpdateManager.checkUpdate). */
public interface ResultListener {
	void updateState(int state);
}
