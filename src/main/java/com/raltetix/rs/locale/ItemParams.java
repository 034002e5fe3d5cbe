/*
 * Page number and page size for ItemLoader.load; both default to 0 and are passed unchanged to the
 * item-list request.
 */
package com.raltetix.rs.locale;

public final class ItemParams
{
	public int	page		= 0;
	public int	pageSize	= 0;

}
