/*
 * Binds home-page quick-earn items into cards that combine a rotating background image with the
 * product icon, name and earn amount. The background depends only on the row position, while the
 * other views come from the item at that position.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;

public class Rv3Adapter extends MyAdapter<HomeDataBean.DataBean.FastEarnBean> {

    public Rv3Adapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView rv3_im2 = findViewById(R.id.rv3_im2);
        private ImageView rv3_im1 = findViewById(R.id.rv3_im1);
        private TextView tv1 = findViewById(R.id.tv1);
        private TextView tv2 = findViewById(R.id.tv2);

        ViewHolder() {
            super(R.layout.item_rv3);
        }

        @Override
        public void onBindView(int position) {
            // background image cycles through three drawables
            int i = position % 3;
            if (i == 0) {
                GlideApp.with(getContext()).load(R.drawable.wan1).into(rv3_im1);
            }
            if (i == 1) {
                GlideApp.with(getContext()).load(R.drawable.wan2).into(rv3_im1);
            }
            if (i == 2) {
                GlideApp.with(getContext()).load(R.drawable.wan3).into(rv3_im1);
            }
            HomeDataBean.DataBean.FastEarnBean fastEarnBean = getItem(position);
            // icon_floorplan3 fills rv3_im2 while loading and when the load fails.
            GlideApp.with(getContext()).load(fastEarnBean.getProduct_icon())
                    .placeholder(R.drawable.icon_floorplan3)
                    .error(R.drawable.icon_floorplan3)
                    .into(rv3_im2);

            tv1.setText(fastEarnBean.getProduct_name());
            // Built by concatenation, so fast_earn_price 3 shows +3元.
            tv2.setText("+" + fastEarnBean.getFast_earn_price() + "元");

        }
    }
}
