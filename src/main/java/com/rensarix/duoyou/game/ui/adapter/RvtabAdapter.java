/*
 * Binds MakeMoneyBean items into a fixed row of five tabs, using the same row layout as
 * RecordAdapter. Each row's look follows its select flag, and only the third tab shows the second
 * label.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.MakeMoneyBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.duoyou.base.BaseAdapter;

public class RvtabAdapter extends MyAdapter<MakeMoneyBean> {


    public RvtabAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Always reports five rows whatever the data size, so the backing list must hold at least five
     * items for getItem at positions 0 to 4.
     */
    @Override
    public int getItemCount() {
        return 5;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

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
            Log.e("onBindView1", "" + position);

            tab_adpater_tv1.setText(makeMoneyBean.getTitle());
            // Only position 2, the third tab, shows tab_adpater_tv2; every other position hides it
            // so a recycled row does not carry it over.
            if (position == 2) {
                tab_adpater_tv2.setVisibility(View.VISIBLE);
            } else {
                tab_adpater_tv2.setVisibility(View.GONE);
            }
            Log.e("onBindView1", "" + makeMoneyBean.getSelect());
            // Selected styling also colours and bolds the second label. The unselected branch
            // reverts all six properties, including the background, so reused rows never mix
            // styles.
            if (makeMoneyBean.getSelect()) {
                tab_adpater_ll.setBackgroundResource(R.color.white);
                tab_adpater_tv1.setTextColor(Color.parseColor("#FD7029"));
                tab_adpater_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab_adpater_v1.setVisibility(View.VISIBLE);
                tab_adpater_tv2.setTextColor(Color.parseColor("#FD7029"));
                tab_adpater_tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tab_adpater_tv1.setTextColor(Color.parseColor("#888888"));
                tab_adpater_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tab_adpater_v1.setVisibility(View.GONE);
                tab_adpater_ll.setBackgroundResource(R.color.tabcolor);
                tab_adpater_tv2.setTextColor(Color.parseColor("#888888"));
                tab_adpater_tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }
    }
}
