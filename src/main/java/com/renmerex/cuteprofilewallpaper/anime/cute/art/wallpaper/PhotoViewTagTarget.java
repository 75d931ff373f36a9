/*
 * Image loader callback for a PhotoView. The loaded drawable is shown only while the view's tag is
 * still a string equal to this load's key, ignoring case. The tag is then cleared, so the same key
 * is not applied twice. A softly held view that has been collected is skipped.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagTarget implements ImageLoader.Callback {

    private final SoftReference<PhotoView> viewRef;
    private final String imageKey;

    public PhotoViewTagTarget(PhotoView view, String imageKey) {
        this.viewRef = new SoftReference<>(view);
        this.imageKey = imageKey;
    }

    @Override
    public void onImageLoaded(BitmapDrawable sourceDrawable) {
        PhotoView view = this.viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof String) {
                String s = ((String) tag);
                if (s != null ? s.equalsIgnoreCase(imageKey) : true) {
                    view.setImageDrawable(sourceDrawable);
                    view.setTag(null);
                }
            }
        }
    }

}
