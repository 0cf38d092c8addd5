/*
 * Binds a list of MakeMoneyBean items as tabs. Each tab shows getTitle and is styled by the bean's
 * own getSelect flag, not by a position held in the adapter. Callers change the selection by
 * updating the beans and refreshing the adapter. If more than one bean is marked selected, more
 * than one tab is highlighted.
 */
package com.rensarix.vestbag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.MakeMoneyBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.duoyou.base.BaseAdapter;

/**
 * Horizontal tab strip of BagHomeFragmen: one title per item, the selected one bold with an
 * underline.
 */
public class BagHomeAdapter extends MyAdapter<MakeMoneyBean> {

    public BagHomeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView bag_tab_tv = findViewById(R.id.bag_tab_tv);
        private View bag_tab_line = findViewById(R.id.bag_tab_line);

        private ViewHolder() {
            super(R.layout.bag_home_tab_item);
        }

        @Override
        public void onBindView(int position) {
            // Both branches set colour, size, typeface and underline, so a recycled view never
            // keeps the other state's look.
            MakeMoneyBean itemData = getItem(position);
            bag_tab_tv.setText(itemData.getTitle());
            if (itemData.getSelect()) {
                bag_tab_tv.setTextColor(Color.parseColor("#333333"));
                bag_tab_tv.setTextSize(18);
                bag_tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bag_tab_line.setVisibility(View.VISIBLE);
            } else {
                bag_tab_tv.setTextColor(Color.parseColor("#666666"));
                bag_tab_tv.setTextSize(16);
                bag_tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // INVISIBLE rather than GONE keeps the underline's space, so tab heights stay
                // equal whether a tab is selected or not.
                bag_tab_line.setVisibility(View.INVISIBLE);
            }
        }
    }
}
