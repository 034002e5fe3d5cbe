/*
 * Untyped loader entry point; each setListener casts its argument, so a mismatched listener throws
 * ClassCastException.
 */
package com.raltetix.rs.locale;

public interface ResponseListener
{
	public abstract void execute(Object param);

	public abstract void setListener(Object listener);
}
