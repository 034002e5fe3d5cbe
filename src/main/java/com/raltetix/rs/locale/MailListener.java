/*
 * Told onSent after a mail goes out, or onFailed when preparing or sending it fails.
 */
package com.raltetix.rs.locale;

public interface MailListener
{
	public static final int	ERROR_CODE	= 1000;
	public static final int	ERROR_RETRY	= 1001;

	public abstract void onSent();

	public abstract void onFailed();
}
