/*
 * Spaces RecyclerView grid items evenly. Each item gets half the requested spacing on every side,
 * and the list gets the same half as padding, so the gaps between items and at the edges both come
 * to the full spacing.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingDecoration(Context context, float horizontalSpacingInDp) {
        // For example, 16 dp gives 8 dp, in pixels, per side.
        spacing = DisplayUtils.dpToPx(context, horizontalSpacingInDp / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Padding is reset only when it differs; clipToPadding is turned off so items scroll
        // through the padded area instead of being cut at it.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;

        outRect.left = spacing;
        outRect.right = spacing;
    }

}
