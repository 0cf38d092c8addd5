/*
 * Fills bag_integral_item rows from points log entries; each bind writes the title, the time and
 * the change, and colours the change by its sign.
 */
package com.rensarix.vestbag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.vestbag.http.data.IntegralLogsBean;
import com.duoyou.base.BaseAdapter;

/**
 * Rows of the points history: title and time on the left, the signed change on the right.
 */
public class IntegralDetailedAdapter extends MyAdapter<IntegralLogsBean.DataBean.LogsBean> {

    public IntegralDetailedAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView integral_item_title = findViewById(R.id.integral_item_title);
        private TextView integral_item_time = findViewById(R.id.integral_item_time);
        private TextView integral_item_number = findViewById(R.id.integral_item_number);

        private ViewHolder() {
            // super inflates the layout before the field initializers above run, so their
            // findViewById calls find the views.
            super(R.layout.bag_integral_item);
        }

        @Override
        public void onBindView(int position) {
            IntegralLogsBean.DataBean.LogsBean log = getItem(position);
            integral_item_title.setText(log.getTitle() + "");
            integral_item_time.setText(log.getTime() + "");
            // The colour test below works on this text: a change of -20 reads "-20" and turns
            // grey, while 15 or 0 has no minus sign and turns orange.
            String number = log.getIntegral() + "";
            integral_item_number.setText(number);
            // Spending shows grey, earning orange.
            integral_item_number.setTextColor(Color.parseColor(number.startsWith("-") ? "#999999" : "#FD7029"));
        }
    }
}
