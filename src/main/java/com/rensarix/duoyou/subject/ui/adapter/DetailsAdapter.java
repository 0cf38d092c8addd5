/*
 * Shows one image per string in the data list; each string is passed to Glide as the load source
 * for the row's single ImageView.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;

/**
 * 游戏详情轮播图
 */
public class DetailsAdapter extends AppAdapter<String> {

    public DetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public DetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailsAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter< BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView mjb_item_details_adim;

        private ViewHolder() {
            super(R.layout.item_details_adim);
            mjb_item_details_adim = findViewById(R.id.mjb_item_details_adim);

        }

        @Override
        public void onBindView(int position) {
            String item = getItem(position);
            // Glide ties the request to the holder's context and replaces any earlier request on
            // the same view. A recycled page therefore ends with the image for its current
            // position.
            GlideApp.with(getContext())
                    .load(item)
                    .into(mjb_item_details_adim);
        }
    }

}
