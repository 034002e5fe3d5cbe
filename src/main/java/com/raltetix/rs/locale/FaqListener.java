/*
 * Callback for FAQ queries: onResult carries the query's isMore flag, and onError gets ERROR_CODE
 * or ERROR_RETRY.
 */
package com.raltetix.rs.locale;

public interface FaqListener
{
	public static final int	ERROR_CODE	= 1000;
	public static final int	ERROR_RETRY	= 1001;

	public abstract void onResult(boolean isMore);

	public abstract void onError(int type);
}
