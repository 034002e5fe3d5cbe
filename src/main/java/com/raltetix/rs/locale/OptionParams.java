/*
 * Page number and page size for OptionLoader.load, both 0 by default, sent as they are with the
 * option-list request.
 */
package com.raltetix.rs.locale;

public final class OptionParams
{
	public int	page		= 0;
	public int	pageSize	= 0;

}
