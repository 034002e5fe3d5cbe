/*
 * Image-loading listener with no overrides, keeping SimpleImageLoadingListener's empty callbacks;
 * PhotoGridAdapter passes it when loading thumbnail URIs.
 */
package com.raltetix.rs.activity.edit;

final class ThumbnailLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PhotoGridAdapter adapter;

    ThumbnailLoadListener(PhotoGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
