/*
 * Receives the matched language entry with its terms text filled in, or a bare onError for any
 * failure.
 */
package com.raltetix.rs.locale;

import com.raltetix.rs.data.LanguageListInfo;

public interface TermsListener
{
	public static final int	ERROR_CODE	= 10000;

	public static final int	ERROR_RETRY	= 10001;

	void onTerms(LanguageListInfo info);

	void onError();
}
