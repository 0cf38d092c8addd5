/*
 * Shows one row per coin record: the record title, a date text built from its creation time, and
 * the change amount followed by 金币. The holder looks up its three text views once and rebinds all
 * three from the bean at each position.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.subject.data.entity.CoinDetailsBean;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.duoyou.base.BaseAdapter;

public final class CoinDetailsAdapter extends AppAdapter<CoinDetailsBean> {

    public CoinDetailsAdapter(Context context) {
        super(context);
    }
    @Override
    public CoinDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinDetailsAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter< BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView coin_details_tv1;
        private final TextView coin_details_tv2;
        private final TextView coin_details_tv3;

        private ViewHolder() {
            super(R.layout.item_coin_details);
            coin_details_tv1 = findViewById(R.id.coin_details_tv1);
            coin_details_tv2 = findViewById(R.id.coin_details_tv2);
            coin_details_tv3 = findViewById(R.id.coin_details_tv3);

        }

        @Override
        public void onBindView(int position) {
            CoinDetailsBean item = getItem(position);
            coin_details_tv1.setText(item.getTitle());
            // getCreated must hold a decimal number that fits in a long. An empty, null or
            // non-numeric value makes Long.parseLong throw NumberFormatException while the row
            // binds. The parsed number is handed to ToolUtils.getFetureDate to produce the shown
            // text.
            coin_details_tv2.setText(ToolUtils.getFetureDate(Long.parseLong(item.getCreated())));
            // String concatenation turns the change value into text, so a change of 50 shows as
            // 50金币.
            coin_details_tv3.setText(item.getChanges()+"金币");
        }
    }

}
