/*
 * An ImageView that, while being measured, sizes itself to keep its drawable's aspect ratio along
 * the axes chosen by the adjust attribute. The constructor reads the adjust bits, an ancestor id
 * and two ratios from styled attributes once. onMeasure subtracts padding from the offered sizes
 * and may cap them by a fraction of that ancestor's size. It then builds EXACTLY specs from the
 * drawable's intrinsic size and passes them to ImageView's own measuring. With no drawable, no
 * adjust bit or an unknown intrinsic size, the original specs pass through unchanged.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustHeight;
    private final boolean adjustWidth;
    /**
     * Both ratios default to 1.0, and when both are 1.0 no ancestor is consulted even if parentId
     * is set.
     */
    private final double heightRatio;
    /**
     * -1 when the attribute is absent, which disables the ancestor lookup.
     */
    private final int parentId;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // adjust is a bit set: bit 1 sets adjustWidth and bit 2 sets adjustHeight, so a value of 3
        // sets both.
        this.adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        this.adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        this.parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Content sizes: the spec size minus horizontal or vertical padding.
        double availableWidth = widthSize - padding;
        double availableHeight = heightSize - verticalPadding;
        // Limit the available size by a scaled size of the ancestor with the given id
        if (this.parentId != -1 && (this.widthRatio != 1.0d || this.heightRatio != 1.0d)) {
            View parent = (View) getParent();
            // Climbs the getParent chain until the first view whose id matches; if none matches,
            // the loop ends at null and nothing is capped.
            while (parent != null) {
                if (parent.getId() != this.parentId) {
                    parent = (View) parent.getParent();
                } else {
                    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                    if (layoutParams != null) {
                        double maxWidth;
                        double maxHeight;
                        // A positive layout size is a fixed pixel size; MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the ancestor's measured size is used
                        // instead. For example, a measured width of 1000, widthRatio 0.5 and
                        // padding 20 give maxWidth 480.
                        if (layoutParams.width > 0) {
                            maxWidth = (layoutParams.width * this.widthRatio) - padding;
                        } else {
                            maxWidth = (parent.getMeasuredWidth() * this.widthRatio) - padding;
                        }
                        if (layoutParams.height > 0) {
                            maxHeight = (layoutParams.height * this.heightRatio) - verticalPadding;
                        } else {
                            maxHeight = (parent.getMeasuredHeight() * this.heightRatio) - verticalPadding;
                        }
                        // The cap only shrinks the available size, and a non-positive cap is
                        // ignored.
                        if (maxWidth > 0.0d && availableWidth > maxWidth) {
                            availableWidth = maxWidth;
                        }
                        if (maxHeight > 0.0d && availableHeight > maxHeight) {
                            availableHeight = maxHeight;
                        }
                    }
                    break;
                }
            }
        }
        Drawable drawable = getDrawable();
        double intrinsicWidth;
        double intrinsicHeight;
        if (drawable != null) {
            if (this.adjustWidth && this.adjustHeight) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicWidth <= 0.0d || intrinsicHeight <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                } else {
                    // availableWidth is reused here as the scale factor, the smaller of the two
                    // fits. With 480x800 available and a 240x160 drawable the fits are 2.0 and
                    // 5.0, so the scale is 2.0. That gives exact sizes of 480 and 320 plus
                    // padding; the added 0.5 rounds to the nearest pixel.
                    availableWidth = Math.min(Math.abs(availableWidth / intrinsicWidth), Math.abs(availableHeight / intrinsicHeight));
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) ((intrinsicWidth * availableWidth) + 0.5d)) + padding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) ((intrinsicHeight * availableWidth) + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
                }
            } else if (this.adjustWidth) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                } else {
                    intrinsicHeight = drawable.getIntrinsicHeight();
                    // Height follows the width while the width spec is left as given. For example,
                    // 480 available with a 240x160 drawable gives 480*160/240 = 320, plus vertical
                    // padding.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) (((availableWidth * intrinsicHeight) / intrinsicWidth) + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
                }
            } else if (this.adjustHeight) {
                intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                } else {
                    intrinsicWidth = drawable.getIntrinsicWidth();
                    // Mirror of the width case: the width is derived from the available height and
                    // the intrinsic aspect, and the height spec is kept.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (((availableHeight * intrinsicWidth) / intrinsicHeight) + 0.5d)) + padding, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
