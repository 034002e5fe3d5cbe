package com.raltetix.rs.activity.edit;

/**
 * Keeps a reference to the adapter and adds nothing to its base class.
 */
final class FileImageLoadListener extends com.a.a.b.f.d {
    final PhotoGridAdapter adapter;

    FileImageLoadListener(PhotoGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
