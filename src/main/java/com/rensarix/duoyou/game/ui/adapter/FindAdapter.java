/*
 * Draws a fixed pair of tabs from MakeMoneyBean items, where the selected tab gets larger, darker,
 * bold text and a visible indicator view.
 */
package com.rensarix.duoyou.game.ui.adapter;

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

public class FindAdapter extends MyAdapter<MakeMoneyBean> {

    @Override
    public int getItemCount() {
        // The count is always 2, whatever the data size, so the data set must hold at least two
        // items for positions 0 and 1 to bind.
        return 2;
    }

    public FindAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tab_find_tv1 = findViewById(R.id.tab_find_tv1);
        private View tab_find_tv2 = findViewById(R.id.tab_find_tv2);

        private ViewHolder() {
            super(R.layout.item_find_adapter);
        }

        @Override
        public void onBindView(int position) {
            MakeMoneyBean itemData = getItem(position);
            tab_find_tv1.setText(itemData.getTitle());
            // Both branches set color, size, typeface and indicator visibility, so a recycled row
            // never keeps the other state's style; sizes are in sp, 18 when selected and 16
            // otherwise.
            if(itemData.getSelect()){
                tab_find_tv1.setTextColor(Color.parseColor("#333333"));
                tab_find_tv1.setTextSize(18);
                tab_find_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab_find_tv2.setVisibility(View.VISIBLE);
            }
            else {
                tab_find_tv1.setTextColor(Color.parseColor("#666666"));
                tab_find_tv1.setTextSize(16);
                tab_find_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tab_find_tv2.setVisibility(View.GONE);
            }

        }
    }
}
