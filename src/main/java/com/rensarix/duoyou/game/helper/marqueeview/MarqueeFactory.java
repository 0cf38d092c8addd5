package com.rensarix.duoyou.game.helper.marqueeview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 跑马灯条目工厂
 *
 * Turns a list of items into the views a MarqueeView flips through, one view per item.
 *
 * @param <T> the item view type
 * @param <E> the item type
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected final Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private final List<E> mData = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /**
     * Builds the view of one item.
     */
    protected abstract T generateMarqueeItemView(E data);

    /**
     * Replaces the items and builds their views.
     */
    public void setData(List<E> data) {
        mData.clear();
        mViews.clear();
        if (data == null) {
            return;
        }
        mData.addAll(data);
        for (E item : data) {
            mViews.add(generateMarqueeItemView(item));
        }
    }

    public List<E> getData() {
        return mData;
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }
}
