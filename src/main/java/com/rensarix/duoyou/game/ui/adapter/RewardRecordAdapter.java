/*
 * Binds a sectioned reward history in which each PinnedSectionBean is either a date header or a
 * reward entry. getItemViewType maps type 1 to TWO_VIEW and any other value to ONE_VIEW.
 * onCreateViewHolder reads that value back to build the header holder or the entry holder, each
 * with its own layout. Both holders read the RewardBean held in the item's messages field. Entries
 * show the game, amount, reward kind and period; headers show the day and the day's total.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.PinnedSectionBean;
import com.rensarix.duoyou.game.bean.data.RewardBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.helper.TimeManagement;
import com.rensarix.duoyou.game.helper.TimeUtils;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class RewardRecordAdapter extends MyAdapter<PinnedSectionBean> {

    /**
     * These view type codes are returned by getItemViewType and read back in onCreateViewHolder.
     */
    private final int ONE_VIEW = 1;
    private final int TWO_VIEW = 2;
    private Context context;

    public RewardRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {

        PinnedSectionBean pinnedSectionBean = getItem(position);
        // Type 1 marks a section header; every other type value, including 0, renders as a reward
        // entry.
        if (pinnedSectionBean.type == 1) {
            return TWO_VIEW;
        } else {
            return ONE_VIEW;
        }

    }

    @Override
    public void setData(List<PinnedSectionBean> data) {

        // Only passes the list to the base class; the header and entry split comes from each
        // item's type field.
        super.setData(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TWO_VIEW) {
            return new TWOViewHolder();
        } else {
            return new ONEViewHolder();
        }

    }

    final class ONEViewHolder extends BaseAdapter.ViewHolder {

        private TextView game_name = findViewById(R.id.game_name);
        private TextView item_reward1_card = findViewById(R.id.item_reward1_card);
        private TextView game_bag = findViewById(R.id.game_bag);
        private TextView time = findViewById(R.id.time);
        private ImageView game_im = findViewById(R.id.game_im);
        private TextView game_price = findViewById(R.id.game_price);
        private TextView game_qishu = findViewById(R.id.game_qishu);
        private TextView game_xinyou = findViewById(R.id.game_xinyou);
        private View item_reward1_tag;
        private TextView item_reward1_time = findViewById(R.id.item_reward1_time);

        ONEViewHolder() {
            super(R.layout.item_reward1);
        }

        @Override
        public void onBindView(int position) {
            PinnedSectionBean pinnedSectionBean = getItem(position);
            RewardBean messages = pinnedSectionBean.messages;

            game_name.setText("" + messages.getProduct_name());
            GlideApp.with(getContext()).load(messages.getProduct_icon()).into(game_im);
            game_bag.setText("+");
            game_price.setText("" + messages.getPrice());

            if (messages.getUse_card_status() == 1) {
                item_reward1_card.setVisibility(View.VISIBLE);
                item_reward1_card.setText("(含卡劵奖励" + messages.getCard_earn() + "元)");
            } else {
                item_reward1_card.setVisibility(View.GONE);
            }
            // A cid of "1" labels a recharge reward and any other value a trial-play reward;
            // getCid() is dereferenced, so it must not be null.
            if (messages.getCid().equals("1")) {
                time.setText("充值奖励");
            } else {
                time.setText("试玩奖励");
            }
            // Any non-empty period is shown as is, with no numeric parse: "1" gives 1期.
            if (StringUtils.isEmpty(messages.getPeriod())) {
                game_qishu.setVisibility(View.GONE);
                game_xinyou.setVisibility(View.VISIBLE);
            } else {
                game_qishu.setVisibility(View.VISIBLE);
                game_xinyou.setVisibility(View.GONE);
                game_qishu.setText(messages.getPeriod() + "期");
            }
            if (!StringUtils.isEmpty(messages.getTime())) {
                item_reward1_time.setText(messages.getTime());
            } else {
                // Clears the text so a reused holder does not keep the previous entry's time.
                item_reward1_time.setText("");
            }
            Log.e("GsonName", messages.getProduct_name());
        }
    }

    final class TWOViewHolder extends BaseAdapter.ViewHolder {

        private TextView reward2_time = findViewById(R.id.reward2_time);
        private TextView reward2_money = findViewById(R.id.reward2_money);

        TWOViewHolder() {
            super(R.layout.item_reward2);
        }

        @Override
        public void onBindView(int position) {

            PinnedSectionBean pinnedSectionBean = getItem(position);
            RewardBean messages = pinnedSectionBean.messages;
            // created is compared as a plain string, so it only matches when it has exactly the
            // text the date helpers below return.
            String created = messages.getCreated();


            try {
                // The current time in milliseconds is passed as text through the TimeUtils helpers
                // and then TimeManagement. A result equal to created labels the header 今天 in
                // orange; otherwise the header shows created in grey.
                String date = TimeManagement.exchangeStringDate(TimeUtils.getFetureDate(TimeUtils.getSecondTimestamp("" + new Date().getTime())));
                if (date.equals(created)) {
                    reward2_time.setText("今天");
                    reward2_time.setTextColor(Color.parseColor("#FD7029"));
                } else {
                    reward2_time.setText(created);
                    reward2_time.setTextColor(Color.parseColor("#666666"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Built by concatenation, so total_sum 12.5 shows +12.5元.
            reward2_money.setText("+" + messages.getTotal_sum() + "元");

        }
    }
}
