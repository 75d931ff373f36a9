/*
 * Robolectric tests, with native graphics, of the app's custom views on a plain Activity. They
 * cover AspectRatioImageView sizing, ColumnGridLayoutManager's column choice,
 * DetachingRecyclerView dropping its adapter, CustomCheckboxPreference's wrapping title and
 * MenuIconTinter. Each test builds its views in code instead of inflating the app's layouts, and
 * reads back a measured size, span count, adapter, line limit or drawn pixel.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * An adapter with zero items, enough to attach a RecyclerView. With no items, RecyclerView
     * never asks it for a view holder, so the null return is never used.
     */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> emptyAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
    }

    @Test
    public void aspectRatioImageViewKeepsTheRatioWithinItsAncestorCap() {
        // "width|height" lets the view adjust either side. parentId names the ancestor whose size
        // caps it, and widthRatio 0.5 sets that cap to half the ancestor's width.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height")
                .addAttribute(R.attr.parentId, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5")
                .build();
        FrameLayout ancestor = new FrameLayout(activity);
        // The view looks for this id among its ancestors, matching the parentId attribute.
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        ancestor.addView(view);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        // AT_MOST 1000 would leave room for 1000x500, so only the ancestor cap can yield the
        // 200x100 asserted below.
        int atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        view.measure(atMost, atMost);
        // Capped to 200 wide (half the ancestor), the 2:1 drawable gives 200x100, not 1000x500.
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }

    @Test
    @Config(qualifiers = "land")
    public void columnGridPicksTheColumnsClosestToTheTargetWidth() {
        RecyclerView list = new RecyclerView(activity);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 2);
        list.setLayoutManager(layoutManager);
        activity.setContentView(list);
        // Idling runs the layout pass in which the manager computes its span count.
        ShadowLooper.idleMainLooper();
        // 470 px wide against a target of 320 / 2 = 160: 3 columns of 156 come closest.
        assertEquals(3, layoutManager.getSpanCount());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        LinearLayout content = new LinearLayout(activity);
        activity.setContentView(content);
        DetachingRecyclerView list = new DetachingRecyclerView(activity);
        list.setAdapter(emptyAdapter());
        content.addView(list);
        // Removing the list from its parent detaches it from the window, and that detach is what
        // must clear the adapter.
        content.removeView(list);
        assertNull(list.getAdapter());
    }

    @Test
    public void checkboxPreferenceTitleMayWrap() {
        LinearLayout item = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.title);
        title.setSingleLine(true);
        item.addView(title);
        // createInstanceForTests wraps the bare item layout as a preference holder. Binding must
        // lift the single-line limit set on the title.
        new CustomCheckboxPreference(activity).onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
        assertEquals(Integer.MAX_VALUE, title.getMaxLines());
    }

    @Test
    public void menuIconIsTinted() {
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        RoboMenuItem item = new RoboMenuItem();
        item.setIcon(new BitmapDrawable(activity.getResources(), white));
        // Tints a solid white icon red, then draws it into a fresh bitmap and samples an inner
        // pixel. On an all-white source the result must equal the tint color.
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A drawable paints nothing with empty bounds, so the bounds are set before drawing.
        item.getIcon().setBounds(0, 0, 4, 4);
        item.getIcon().draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(1, 1));
    }
}
