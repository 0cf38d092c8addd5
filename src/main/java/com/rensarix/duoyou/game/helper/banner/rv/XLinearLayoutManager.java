package com.rensarix.duoyou.game.helper.banner.rv;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 纵向列表布局管理器
 *
 * A vertical LinearLayoutManager that survives a layout pass run while the adapter's data has
 * changed without a matching notify: RecyclerView then throws IndexOutOfBoundsException
 * ("Inconsistency detected"), which is logged here instead of ending the app.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("XLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
