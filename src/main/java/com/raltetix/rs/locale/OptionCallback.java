/*
 * Receives the ModelItem list from OptionLoader, or onError when the request or parse fails.
 */
package com.raltetix.rs.locale;

import java.util.List;

public interface OptionCallback
{
	public static final int	ERROR_CODE		= 1000;
	
	public abstract void onList(List list);
	public abstract void onError();
}
