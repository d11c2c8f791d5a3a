package net.mivorio.dev707482.app816626;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An even gap between the items of a grid: half of it on each side of every item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfGap;

    public SpacingDecoration(Context context, float dp) {
        // Half the gap per side, so neighbours add up to one whole gap; e.g. 8 dp at density 2
        // gives 8 px per side.
        halfGap = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
