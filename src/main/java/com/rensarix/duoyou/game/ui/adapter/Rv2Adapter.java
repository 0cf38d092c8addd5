/*
 * Binds home-page now-playing items into cells that show the product icon, the remaining price and
 * the product name. There is a single holder type, and nothing carries over from one bind to the
 * next.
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

public class Rv2Adapter extends MyAdapter<HomeDataBean.DataBean.NowPlayBean> {

    public Rv2Adapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView rv2_tv1 = findViewById(R.id.rv2_tv1);
        private TextView rv2_tv2 = findViewById(R.id.rv2_tv2);
        private ImageView rv2_im = findViewById(R.id.rv2_im);

        ViewHolder() {
            super(R.layout.item_rv2);
        }

        @Override
        public void onBindView(int position) {
            HomeDataBean.DataBean.NowPlayBean nowPlayBean=getItem(position);
            // The same drawable serves as placeholder and error image, so rv2_im shows something
            // even when the icon URL is missing or fails.
            GlideApp.with(getContext()).load(nowPlayBean.getProduct_icon())
                    .placeholder(R.drawable.icon_floorplan3)
                    .error(R.drawable.icon_floorplan3)
                    .into(rv2_im);
            // Concatenating with "" converts the value to text, so a null shows as the word null
            // instead of reaching setText as null.
            rv2_tv1.setText(""+nowPlayBean.getPrice_remaining());
            rv2_tv2.setText(""+nowPlayBean.getProduct_name());

        }
    }
}
