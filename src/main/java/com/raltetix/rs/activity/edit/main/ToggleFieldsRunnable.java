/*
 * Disables AfterServiceActivity's model name, model color and camera views while busy is true and
 * enables them otherwise, as a Runnable that can be posted to a Handler.
 */
package com.raltetix.rs.activity.edit.main;

final class ToggleFieldsRunnable implements Runnable {
	private final boolean busy;
	final AfterServiceActivity activity;
	
	ToggleFieldsRunnable(AfterServiceActivity activity, boolean busy) {
		this.activity = activity;
		this.busy = busy;
	}
	
	public final void run() {
		boolean enabled = !this.busy;
		this.activity.modelNameView.setEnabled(enabled);
		this.activity.modelColorView.setEnabled(enabled);
		this.activity.cameraIcon.setEnabled(enabled);
	}
}
