/*
 * Binds home-page new-game items into cells that show the name, the new-game price with a plus
 * sign and 元, and the icon in a rounded image view. There is one holder type, and every view is
 * set on each bind.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

public class Rv5Adapter extends MyAdapter<HomeDataBean.DataBean.NewGameBean> {

    public Rv5Adapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {

        private RoundedImageView rv5_rim = findViewById(R.id.rv5_rim);
        private TextView rv5_tv1 = findViewById(R.id.rv5_tv1);
        private TextView rv5_tv2 = findViewById(R.id.rv5_tv2);

        ViewHolder() {
            super(R.layout.item_rv5);
        }

        @Override
        public void onBindView(int position) {
            HomeDataBean.DataBean.NewGameBean newGameBean = getItem(position);
            rv5_tv1.setText(newGameBean.getProduct_name());
            // Built by concatenation, so a price of 0.3 shows +0.3元 and a null value shows +null元.
            rv5_tv2.setText("+" + newGameBean.getIndex_new_price_show() + "元");
            // Placeholder and error image are the same drawable, so the rounded view is filled
            // even when the icon URL fails.
            GlideApp.with(getContext()).load(newGameBean.getProduct_icon())
                    .placeholder(R.drawable.icon_floorplan3)
                    .error(R.drawable.icon_floorplan3)
                    .into(rv5_rim);


        }
    }
}
