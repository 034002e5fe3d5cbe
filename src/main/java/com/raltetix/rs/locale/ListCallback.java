/*
 * Receives the ServerItem list from ListLoader, or onError if loading fails.
 */
package com.raltetix.rs.locale;

import java.util.List;

public interface ListCallback
{
	public abstract void onList(List list);

	public abstract void onError();
}
