/*
 * A GridLayoutManager that, on attach, may raise its span count to fit the RecyclerView's width
 * when ScreenUtils reports adaptive columns. The RecyclerView is held weakly between attach and
 * detach. If its width is still zero at attach, a one-shot global layout listener recomputes once
 * layout is done. Each recalculation uses the current span count as its minimum, so the count
 * never drops below it.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
	protected WeakReference<RecyclerView> recyclerViewRef;
	/**
	 * Mirrors the last value passed to setSpanCount.
	 */
	protected int spanCount;

	public ColumnGridLayoutManager(Context context, int spanCount)
	{
		super(context, spanCount);
		recyclerViewRef = new WeakReference<>(null);
	}

	@Override
    public void setSpanCount(int spanCount)
	{
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

	@Override
    public void onAttachedToWindow(RecyclerView recyclerView)
	{
		super.onAttachedToWindow(recyclerView);
		recyclerViewRef = new WeakReference<>(recyclerView);
		setSpanCount(calculateSpanCount(spanCount));
	}

	@Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(recyclerView, recycler);
		recyclerViewRef = new WeakReference<> (null);
	}

	protected final int calculateSpanCount(int minimumSpanCount)
	{
		RecyclerView recyclerView = recyclerViewRef.get();
		if (recyclerView != null)
		{
			if (recyclerView.getWidth() != 0)
			{
				Context context = recyclerView.getContext();
				if (ScreenUtils.hasAdaptiveColumns(context))
				{
					int totalWidth = recyclerView.getWidth();
					// The target column width is the ScreenUtils grid width split over the minimum
					// span; minimumSpanCount must be positive because it is a divisor.
					int targetWidth = ScreenUtils.getGridWidth(context) / minimumSpanCount;
					int spanCount = minimumSpanCount;
					int minDispValue = Integer.MAX_VALUE;
					int previousDispValue = Integer.MAX_VALUE;
					final int HEURISTIC = 9;
					// Pick the span count whose column width is closest to the target width
					for (int i = 0; i < HEURISTIC; i++)
					{
						int candidateSpanCount = minimumSpanCount + i;
						// For example, 1080 wide, grid width 600, minimum 2: target 300, and
						// candidates 2, 3 and 4 give gaps of 240, 60 and 30. Candidate 5 gives 84,
						// which is worse than the previous gap, so the loop stops and 4 is chosen.
						int dispValue = Math.abs(totalWidth / candidateSpanCount - targetWidth);
						if (dispValue < minDispValue)
						{
							spanCount = candidateSpanCount;
							minDispValue = dispValue;
						}
						else if (dispValue > previousDispValue)
						{
							break;
						}
						previousDispValue = dispValue;
					}
					return spanCount;
				}
				return minimumSpanCount;
			}
			// Zero width means the view has not been laid out yet, so the minimum is used for now.
			// Each such call registers another listener.
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
		}
		return minimumSpanCount;
	}

	protected final class SpanCountLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public SpanCountLayoutListener(RecyclerView recyclerView)
		{
			this.recyclerView = recyclerView;
		}

        @Override
        public final void onGlobalLayout()
		{
			// The listener is removed before recalculating so it fires once; below Jelly Bean only
			// the older method name exists.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			else
			{
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
			// Applies to whatever manager the view holds now, using this manager's spanCount as
			// the minimum.
			layoutManager.setSpanCount(calculateSpanCount(spanCount));
		}
	}
}
