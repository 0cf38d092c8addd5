package com.rensarix.duoyou.game.helper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 *    desc   : 列表布局管理器
 *
 * The int given to the constructor is the number of items per row (or per column once the
 * orientation is set to horizontal). With 1 it lays items out as a plain list in either
 * orientation; with more it is a grid, as in the avatar picker (4 per row).
 */
public class CustomLinearLayoutManager extends GridLayoutManager {

    public CustomLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
