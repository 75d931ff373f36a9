/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view weakly,
 * so a pending animation does not keep a discarded view alive. If the view is already collected,
 * the end event does nothing.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEndListener implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    final int hideVisibility;

    public HideOnAnimationEndListener(View view) {
        super();
        this.viewRef = new WeakReference<>(view);
        this.hideVisibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = this.viewRef.get();
        if (view != null) {
            view.setVisibility(this.hideVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
