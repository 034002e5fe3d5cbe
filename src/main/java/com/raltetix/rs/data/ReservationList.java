/*
 * Mutable paging state shared between the loader and the screen; every field is public and written
 * directly, with no checks.
 */
package com.raltetix.rs.data;

import java.util.List;

/** The pages of one reservation status loaded so far. */
public final class ReservationList {
	/** ReservationItem entries; null until the first page arrives. */
	public List items;
	public int page;
	public int fullListSize;
	public int pageSize;
	/** True once items holds fullListSize entries. */
	public boolean allLoaded;
}
