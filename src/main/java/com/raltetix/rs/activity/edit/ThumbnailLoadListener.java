package com.raltetix.rs.activity.edit;

/**
 * Keeps a reference to the adapter and adds nothing to its base class.
 */
final class ThumbnailLoadListener extends com.a.a.b.f.d {
    final PhotoGridAdapter adapter;

    ThumbnailLoadListener(PhotoGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
