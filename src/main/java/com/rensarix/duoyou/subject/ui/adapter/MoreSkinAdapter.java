/*
 * Shows one row per ConvertBean: the bean's game text and a cover image loaded by Glide. Each bind
 * takes the bean at that position and overwrites both views, so reused holders show only the
 * current item.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;
import com.duoyou.base.BaseAdapter;

public final class MoreSkinAdapter extends AppAdapter<ConvertBean> {

    public MoreSkinAdapter(Context context) {
        super(context);
    }

    @Override
    public MoreSkinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreSkinAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter< BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView more_skin_tv;
        private final ImageView more_skin_im;

        private ViewHolder() {
            super(R.layout.item_more_skin);
            more_skin_tv = findViewById(R.id.more_skin_tv);
            more_skin_im = findViewById(R.id.more_skin_im);

        }

        @Override
        public void onBindView(int position) {
            ConvertBean item = getItem(position);
            more_skin_tv.setText(item.getGame());
            // The cover value goes straight to Glide as its load source. Glide replaces any
            // earlier request on this ImageView, so a recycled row ends with its own cover.
            GlideApp.with(getContext())
                    .load(item.getCover())
                    .into(more_skin_im);
        }
    }

}
