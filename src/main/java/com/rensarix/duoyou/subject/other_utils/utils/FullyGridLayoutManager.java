package com.rensarix.duoyou.subject.other_utils.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout for the feedback picture grid. The list sits in a wrap_content RecyclerView, which
 * GridLayoutManager already measures to its full content height.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
