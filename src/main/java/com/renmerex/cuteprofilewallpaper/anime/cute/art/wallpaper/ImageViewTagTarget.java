/*
 * Image loader callback that puts a loaded drawable into an ImageView only while the view's tag is
 * still the string key this load was made for, compared ignoring case. The tag is cleared
 * afterwards, so a second delivery for that key is ignored. A view re-tagged with another key
 * keeps its image.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTagTarget implements ImageLoader.Callback {

    private final SoftReference<ImageView> viewRef;
    private final String imageKey;

    public ImageViewTagTarget(ImageView view, String imageKey) {
        this.viewRef = new SoftReference<>(view);
        this.imageKey = imageKey;
    }

    @Override
    public void onImageLoaded(BitmapDrawable sourceDrawable) {
        ImageView view = this.viewRef.get();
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
