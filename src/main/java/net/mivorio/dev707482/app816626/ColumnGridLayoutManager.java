/*
 * Grid layout manager that, once attached to a RecyclerView, may raise its span count so each
 * column's width stays close to a reference column width. onAttachedToWindow stores a weak
 * reference to the view and recalculates from the current span count. If the view has not been
 * laid out yet, a one-shot global layout listener repeats the calculation after layout. The
 * reference is cleared on detach, and spanCount mirrors every value passed through setSpanCount.
 */
package net.mivorio.dev707482.app816626;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns defaultCount unchanged when no view is attached or column fitting is off. Otherwise
     * it tries defaultCount through defaultCount + 8 columns and keeps the count whose column
     * width is closest to the reference width divided by defaultCount, so the result is never
     * below defaultCount.
     */
    protected final int calculateSpanCount(int defaultCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        int columns = defaultCount;
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Width 0 means no layout yet, so the current count is kept and the listener
                // recalculates after layout.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.shouldFitColumns(context)) {
                    int requiredWidth = recyclerView.getWidth();
                    int columnWidth = DisplayUtils.getReferenceWidth(context) / defaultCount;
                    int bestThatPassed = Integer.MAX_VALUE;
                    int lastDiff = Integer.MAX_VALUE;
                    int factor = defaultCount;
                    for(int scale = 0; scale < 9; scale++) {
                        int scaledFactor = defaultCount + scale;
                        int totalcolumnWidth = requiredWidth / scaledFactor;
                        // Example: view 1080 px, reference 720 px, defaultCount 2 gives a target
                        // of 360; 2 columns differ by 180 and 3 by 0, while 4 differ by 90, worse
                        // than the previous diff, so the search stops at 3.
                        int diff = Math.abs(totalcolumnWidth - columnWidth);
                        if(diff < bestThatPassed) {
                            // smaller is better, see if we get even smaller
                            bestThatPassed = diff;
                            factor = scaledFactor;
                        } else if(diff > lastDiff) {
                            // it has started to get worse, stop searching
                            break;
                        }
                        lastDiff = diff;
                    }
                    columns = factor;
                }
            }
        }
        return columns;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        int spans = calculateSpanCount(spanCount);
        setSpanCount(spans);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView view;
        public SpanCountListener(RecyclerView view) {
            this.view = view;
        }
        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
            layoutManager.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
