// Stand-in for the support library's RecyclerView (com.android.support is not served here): only
// the members this app calls. It creates and binds one holder per item, with no recycling or
// scrolling, and lays the items out in rows of the layout manager's span count.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    /** Where each item goes, worked out when the items are measured. */
    private final ArrayList<Rect> frames = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        swapAdapter(adapter, true);
    }

    /**
     * removeAndRecycleExistingViews is ignored, and viewType is always 0, because the adapter is
     * never asked for item view types, unlike the support library, which calls getItemViewType.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            for (int position = 0; position < adapter.getItemCount(); position++) {
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                holders.add(holder);
                addView(holder.itemView);
            }
        }
    }

    /**
     * No check is made that the new layout manager already belongs to another RecyclerView, which
     * the support library rejects with IllegalArgumentException.
     */
    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null && isAttachedToWindow()) {
            layoutManager.onDetachedFromWindow(this, new Recycler());
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
            if (isAttachedToWindow()) {
                layout.onAttachedToWindow(this);
            }
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every item is laid out in full on each pass, so the hint changes nothing here.
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, new Recycler());
        }
    }

    private int spanCount() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.getSpanCount());
    }

    /**
     * Measuring stays in this view and reads only the span count from the layout manager, whereas
     * the support library hands measuring to the layout manager itself.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int span = spanCount();
        int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / span;
        int columnSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        frames.clear();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offset = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect r = new Rect();
                decoration.getItemOffsets(r, child, this, state);
                offset.left += r.left;
                offset.top += r.top;
                offset.right += r.right;
                offset.bottom += r.bottom;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(columnSpec, offset.left + offset.right, lp.width),
                    getChildMeasureSpec(unspecified, offset.top + offset.bottom, lp.height));
            int left = getPaddingLeft() + (i % span) * columnWidth + offset.left;
            frames.add(new Rect(left, top + offset.top, left + child.getMeasuredWidth(),
                    top + offset.top + child.getMeasuredHeight()));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offset.top + offset.bottom);
            if (i % span == span - 1 || i == getChildCount() - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(top + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            Rect frame = frames.get(i);
            getChildAt(i).layout(frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int getSpanCount() {
            return 1;
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    public static final class Recycler {
    }

    public static final class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }
}
