/*
 * Maps an error code to a localized message taken from the app's string resources.
 */
package com.raltetix.rs.error;

import android.content.Context;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

/** An error whose code has a text for the user: 20003 network, 20004 code length, others system. */
public class AppException extends Exception {
	public AppException(Context context, int code, Throwable cause) {
		// Both constructors build the message from code alone and keep cause.
		super(getErrorMessage(code), cause);
	}

	public AppException(String tag, int code, Throwable cause) {
		super(getErrorMessage(code), cause);
	}

	public static String getErrorMessage(int code) {
		// AppUtils.context must already be set, since every branch reads a string from it.
		switch (code) {
		case 20003:
			return AppUtils.context.getString(R.string.err_failnetwork);
		case 20004:
			return AppUtils.context.getString(R.string.manual_codelength);
		default:
			return AppUtils.context.getString(R.string.system_error);
		}
	}
}
