/*
 * Binds MakeMoneyBean items into tab rows that show the title and style themselves as selected or
 * not from each item's select flag. The caller changes which tab looks active by updating the
 * flags and rebinding.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.MakeMoneyBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.duoyou.base.BaseAdapter;

public class RecordAdapter extends MyAdapter<MakeMoneyBean> {

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Field initializers run after the constructor's super call, so these lookups happen once
         * per holder.
         */
        private TextView tab_adpater_tv1 = findViewById(R.id.tab_adpater_tv1);
        private TextView tab_adpater_tv2 = findViewById(R.id.tab_adpater_tv2);
        private View tab_adpater_v1 = findViewById(R.id.tab_adpater_v1);
        private LinearLayout tab_adpater_ll = findViewById(R.id.tab_adpater_ll);

        private ViewHolder() {
            super(R.layout.item_rv_tab_adapter);
        }

        @Override
        public void onBindView(int position) {
            MakeMoneyBean makeMoneyBean = getItem(position);
            tab_adpater_tv1.setText(makeMoneyBean.getTitle());
            // A selected row gets a white background, an orange bold title and the indicator view.
            // The else branch reverts all four, so a reused holder never keeps an earlier row's
            // highlight.
            if (makeMoneyBean.getSelect()) {
                tab_adpater_ll.setBackgroundResource(R.color.white);
                tab_adpater_tv1.setTextColor(Color.parseColor("#FD7029"));
                tab_adpater_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab_adpater_v1.setVisibility(View.VISIBLE);
            } else {
                tab_adpater_tv1.setTextColor(Color.parseColor("#888888"));
                tab_adpater_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tab_adpater_v1.setVisibility(View.GONE);
                tab_adpater_ll.setBackgroundResource(R.color.tabcolor);
            }

        }
    }
}
