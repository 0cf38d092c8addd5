package com.rensarix.duoyou.game.helper;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the items of a list or grid, in dp: half the horizontal space on the left and on
 * the right of every item (so neighbours are the whole space apart), and the given space above and
 * below it. E.g. (0, 0, 10) puts 10 dp under each row of a vertical list, (10, 10, 0) keeps the
 * cells of a grid 10 dp apart sideways with 10 dp above each.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfHorizontal;
    private final int top;
    private final int bottom;

    public GridItemDecoration(float horizontalDp, float topDp, float bottomDp) {
        halfHorizontal = dp(horizontalDp / 2f);
        top = dp(topDp);
        bottom = dp(bottomDp);
    }

    private static int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(halfHorizontal, top, halfHorizontal, bottom);
    }
}
