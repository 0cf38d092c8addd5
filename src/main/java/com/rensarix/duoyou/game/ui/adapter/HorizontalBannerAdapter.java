/*
 * A MyAdapter over HotBean items whose holder inflates horizontal_banner_item and keeps references
 * to its banner image, background, avatar images, text views and rounded layout. It looks up the
 * same view ids that ImageHolder binds for ImageAdapter.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.duoyou.base.BaseAdapter;
import com.minminaya.widget.GeneralRoundLinearLayout;

public class HorizontalBannerAdapter extends MyAdapter<HomeDataBean.DataBean.HotBean> {

    public HorizontalBannerAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The holder inflates its own layout, so the parent and view type go unused.
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder{
        /**
         * Field initializers run only after the super constructor has inflated the layout, which
         * is what lets findViewById succeed here.
         */
        private ImageView banner_rll = findViewById(R.id.banner_rll);
        private View banner_bg=findViewById(R.id.banner_bg);
        private LinearLayout horizontal_banner_ll=findViewById(R.id.horizontal_banner_ll);


        private ImageView horizontal_banner_im1=findViewById(R.id.horizontal_banner_im1);
        private ImageView horizontal_banner_im2=findViewById(R.id.horizontal_banner_im2);
        private ImageView horizontal_banner_im3=findViewById(R.id.horizontal_banner_im3);
        private ImageView horizontal_banner_im4=findViewById(R.id.horizontal_banner_im4);
        private ImageView horizontal_banner_im5=findViewById(R.id.horizontal_banner_im5);
        private ImageView horizontal_banner_im6=findViewById(R.id.horizontal_banner_im6);

        private TextView horizontal_banner_tv1=findViewById(R.id.horizontal_banner_tv1);
        private TextView horizontal_banner_tv2=findViewById(R.id.horizontal_banner_tv2);
        private TextView horizontal_banner_tv3=findViewById(R.id.horizontal_banner_tv3);

        /**
         * Any of these ids absent from horizontal_banner_item leaves its field null.
         */
        private GeneralRoundLinearLayout GRFl=findViewById(R.id.GRFl);

        ViewHolder() {
            // Inflating here must happen before the field lookups, which Java's constructor order
            // guarantees.
            super(R.layout.horizontal_banner_item);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
