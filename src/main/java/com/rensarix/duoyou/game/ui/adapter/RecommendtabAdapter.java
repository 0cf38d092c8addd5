/*
 * Binds a list of earning-task entries into recycler rows that all use one ViewHolder type.
 * onBindView reads the item at the bound position and sets the name, icon, card bonus, price,
 * status text, colours and badges. The item's type picks one of two paths. Type 4 shows a price
 * with an ended or active state and greys out ended items. Any other type shows a countdown to
 * serve_end plus the attending and H5 badges. Holders are reused, so each branch sets every view
 * it touches in both of its states.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.ZhuanQianBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;
import com.minminaya.widget.GeneralRoundFrameLayout;

public class RecommendtabAdapter extends MyAdapter<ZhuanQianBean.DataBean.ListBean> {

    public RecommendtabAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Field initializers run after the constructor's super call returns, so each lookup
         * happens once per holder rather than on every bind.
         */
        private TextView game_name = findViewById(R.id.game_name);
        private TextView game_card = findViewById(R.id.game_card);
        private TextView game_bag = findViewById(R.id.game_bag);
        private TextView game_yuan = findViewById(R.id.game_yuan);
        private TextView time = findViewById(R.id.time);
        private ImageView game_im = findViewById(R.id.game_im);
        private ImageView item_recommen_hand = findViewById(R.id.item_recommen_hand);
        private ImageView game_Installation_free = findViewById(R.id.game_Installation_free);
        private ImageView game_return = findViewById(R.id.game_return);
        private TextView game_price = findViewById(R.id.game_price);
        private TextView game_qishu = findViewById(R.id.game_qishu);
        private TextView game_xinyou = findViewById(R.id.game_xinyou);
        private TextView game_tx_yl = findViewById(R.id.game_tx_yl);
        private View game_view = findViewById(R.id.game_view);
        private GeneralRoundFrameLayout recommend_tab_tcfml = findViewById(R.id.recommend_tab_tcfml);

        private ViewHolder() {
            super(R.layout.recommend_tab_adapter);
        }

        @Override
        public void onBindView(int position) {
            ZhuanQianBean.DataBean.ListBean listBean = getItem(position);
            // Prefixing with "" turns the value into text, so a null product name shows as the
            // word null instead of reaching setText as null.
            game_name.setText("" + listBean.getProduct_name());
            // The same drawable serves as placeholder while loading and as fallback on error, so
            // game_im is filled even when the URL is missing or fails.
            GlideApp.with(getContext()).load(listBean.getProduct_icon())
                    .placeholder(R.drawable.icon_floorplan3)
                    .error(R.drawable.icon_floorplan3)
                    .into(game_im);

            // The card bonus line is shown only when use_card_status is 1 and hidden for any other
            // value; for example, card_earn 2 gives (含卡劵奖励2元).
            if (listBean.getUse_card_status() == 1) {
                game_card.setVisibility(View.VISIBLE);
                game_card.setText("(含卡劵奖励" + listBean.getCard_earn() + "元)");
            } else {
                game_card.setVisibility(View.GONE);
            }
            // The type 4 path shows game_return and game_tx_yl, hides the hand and install-free
            // badges, and lets getOverdue choose between ended and active styling.
            if (listBean.getType()==4){
                game_return.setVisibility(View.VISIBLE);
                game_price.setText("" + listBean.getPrice_desc());
                game_tx_yl.setVisibility(View.VISIBLE);
                item_recommen_hand.setVisibility(View.GONE);
                game_Installation_free.setVisibility(View.GONE);
                if (listBean.getOverdue()) {
                    // Ended items turn the name and price texts the same grey as the time label,
                    // and the time label reads 已结束.
                    game_bag.setTextColor(Color.parseColor("#888888"));
                    game_name.setTextColor(Color.parseColor("#888888"));
                    game_price.setTextColor(Color.parseColor("#888888"));
                    game_yuan.setTextColor(Color.parseColor("#888888"));
                    time.setTextColor(Color.parseColor("#888888"));
                    time.setText("已结束");
                    try{
                        // grey out the icon of an ended item
                        ColorMatrix colorMatrix = new ColorMatrix();
                        // The active branch below clears this filter again, so a reused holder
                        // does not stay grey.
                        colorMatrix.setSaturation(0);
                        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                        game_im.setColorFilter(colorMatrixColorFilter);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    game_bag.setTextColor(Color.parseColor("#3CA600"));
                    game_name.setTextColor(Color.parseColor("#333333"));
                    game_price.setTextColor(Color.parseColor("#3CA600"));
                    game_yuan.setTextColor(Color.parseColor("#3CA600"));
                    time.setTextColor(Color.parseColor("#888888"));
                    time.setText(listBean.getEndTime());
                    try{
                        game_im.setColorFilter(null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }else {
                // serve_end is compared with the clock in whole seconds, so it is treated as a
                // Unix time in seconds; an end in the past gives a negative value.
                long deletime = listBean.getServe_end() - System.currentTimeMillis() / 1000;

                // Integer division truncates: 172800 s gives 2 days and 90000 s gives 1 day.
                long days = deletime / 60 / 60 / 24;

                // This is total hours, not hours within the day, but it is only shown when days is
                // 0, so it stays below 24. For example, 7200 s gives 2, and 1800 s gives 0, which
                // prints 剩余0时.
                long hour = deletime / 60 / 60;

                game_bag.setTextColor(Color.parseColor("#FD7029"));
                game_name.setTextColor(Color.parseColor("#333333"));
                game_price.setTextColor(Color.parseColor("#FD7029"));
                game_yuan.setTextColor(Color.parseColor("#FD7029"));
                time.setTextColor(Color.parseColor("#888888"));
                // Clears any grey filter left on this reused holder by an earlier overdue type 4
                // item.
                game_im.setColorFilter(null);

                game_tx_yl.setVisibility(View.GONE);
                game_price.setText("" + listBean.getPrice_desc());
                game_return.setVisibility(View.GONE);
                // Days are shown while at least one full day remains; under a day it switches to
                // hours, so 86399 s shows 剩余23时. A passed end shows 已结束.
                if (days > 0) {
                    time.setText("剩余" + days + "天");
                } else if (deletime > 0) {
                    time.setText("剩余" + hour + "时");
                } else {
                    time.setText("已结束");
                }



                if (listBean.getAttending() == 1) {
                    item_recommen_hand.setVisibility(View.VISIBLE);
                } else {
                    item_recommen_hand.setVisibility(View.GONE);
                }

                // The install-free badge shows whenever an H5 game URL is present;
                // StringUtils.isEmpty treats null and "" alike.
                if (StringUtils.isEmpty(listBean.getH5_game_url())) {
                    game_Installation_free.setVisibility(View.GONE);
                } else {
                    game_Installation_free.setVisibility(View.VISIBLE);
                }
            }
            // An empty period shows the xinyou badge. A numeric period above 1 shows, for example,
            // 3期 instead, while 0 or 1 falls back to the xinyou badge.
            if (StringUtils.isEmpty(listBean.getPeriod())) {
                game_qishu.setVisibility(View.GONE);
                game_xinyou.setVisibility(View.VISIBLE);
            } else {
                // parseInt throws NumberFormatException for a non-empty period that is not a plain
                // integer, and the exception leaves onBindView.
                int period = Integer.parseInt(listBean.getPeriod());
                if (period > 1) {
                    game_qishu.setVisibility(View.VISIBLE);
                    game_xinyou.setVisibility(View.GONE);
                    game_qishu.setText(listBean.getPeriod() + "期");
                } else {
                    game_qishu.setVisibility(View.GONE);
                    game_xinyou.setVisibility(View.VISIBLE);
                }


            }


        }
    }
}
