package com.raltetix.rs.locale;

import java.util.List;

public final class QueryParams
{
	String		code	= null;

	boolean		isMore	= false;
	List	list	= null;
	int			page	= 0;
	int			pageSize	= 0;
	String		title	= null;

	/**
	 * page and pageSize stay 0 for every query built here.
	 */
	public QueryParams(List list, String title, String code, boolean isMore)
	{
		this.list = list;
		this.page = 0;
		this.pageSize = 0;
		this.title = title;
		this.code = code;
		this.isMore = isMore;
	}
}
