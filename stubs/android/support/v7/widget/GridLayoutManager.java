// Stand-in for the support library's GridLayoutManager: RecyclerView lays its items out in rows
// of the span count.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        // This accepts spans below 1, while the support class throws.
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}
