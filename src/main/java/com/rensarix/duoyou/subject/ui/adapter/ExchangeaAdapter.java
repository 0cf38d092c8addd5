/*
 * Shows one row per exchange log entry: its title, its creation text as given, and its price
 * followed by 金币. Unlike the coin records list, the created value is not parsed, so any text there
 * is accepted.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.subject.data.entity.ConvertLogBean;
import com.duoyou.base.BaseAdapter;

public class ExchangeaAdapter extends AppAdapter<ConvertLogBean> {

    public ExchangeaAdapter(Context context) {
        super(context);
    }

    @Override
    public ExchangeaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeaAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView exchangea_details_tv1;
        private final TextView exchangea_details_tv2;
        private final TextView exchangea_details_tv3;

        private ViewHolder() {
            super(R.layout.item_exchangea);
            exchangea_details_tv1 = findViewById(R.id.exchangea_details_tv1);
            exchangea_details_tv2 = findViewById(R.id.exchangea_details_tv2);
            exchangea_details_tv3 = findViewById(R.id.exchangea_details_tv3);

        }
        @Override
        public void onBindView(int position) {
            ConvertLogBean item = getItem(position);
            exchangea_details_tv1.setText(item.getTitle());
            // No conversion is applied, so the view shows exactly the string the bean holds.
            exchangea_details_tv2.setText(item.getCreated());
            // A price of 300 is shown as 300金币.
            exchangea_details_tv3.setText(item.getPrice() +"金币");
        }
    }

}
