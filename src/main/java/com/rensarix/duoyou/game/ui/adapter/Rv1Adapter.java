/*
 * Binds home-page entry items into cells that show an icon, a title and an optional tips line.
 * There is one holder type, and each bind sets every view from the item at that position.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;

public class Rv1Adapter extends MyAdapter<HomeDataBean.DataBean.Entry4Bean> {

    public Rv1Adapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Field initializers run after the constructor's super call, so each lookup happens once
         * per holder.
         */
        private ImageView rv1_im = findViewById(R.id.rv1_im);
        private TextView rv1_tv = findViewById(R.id.rv1_tv);
        private TextView rv1_tv2 = findViewById(R.id.rv1_tv2);

        ViewHolder() {
            super(R.layout.item_rv1);
        }

        @Override
        public void onBindView(int position) {

            HomeDataBean.DataBean.Entry4Bean beans=getItem(position);
            String url=beans.getIcon();
            GlideApp.with(getContext()).load(url).into(rv1_im);
            // The title goes to rv1_tv2 and the tips to rv1_tv.
            rv1_tv2.setText(beans.getTitle());
            rv1_tv.setText(beans.getTips());
            // The tips text is set first, then the view is hidden when tips is null or empty and
            // shown otherwise. Both branches set the visibility, so a reused cell never keeps an
            // earlier hidden state.
            if (StringUtils.isEmpty(beans.getTips())){
                rv1_tv.setVisibility(View.GONE);
            }else {
                rv1_tv.setVisibility(View.VISIBLE);
            }
        }
    }
}
