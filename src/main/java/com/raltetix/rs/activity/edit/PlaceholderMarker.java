/*
 * Declares an empty public final class with no fields or methods.
 */
package com.raltetix.rs.activity.edit;

public final class PlaceholderMarker {
}
