/*
 * Receives the ColorItem list from ItemLoader, or onError when the request or parse fails.
 */
package com.raltetix.rs.locale;

import java.util.List;

public interface ItemCallback
{
	public static final int	ERROR_CODE		= 1000;
	
	public abstract void onList(List list);
	public abstract void onError();
}
