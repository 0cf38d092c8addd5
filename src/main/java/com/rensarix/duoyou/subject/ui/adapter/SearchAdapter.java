/*
 * Shows ConvertBean.ListDTO items as exchange cards. Each ViewHolder finds its views once in its
 * constructor, and onBindView refills them for the item at the given position. The icon is loaded
 * through GlideApp, the title and both prices are written as text, the old price is struck
 * through, and a line shows how many items have been redeemed.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;

public final class SearchAdapter extends AppAdapter<ConvertBean.ListDTO>{
    public SearchAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row is built from the same mjb_item_exchange
        // layout.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder{

        private final ImageView item_exchange_im;
        private final TextView item_exchange_name, item_exchange_jiage, item_exchange_qjg, item_exchange_duihuan;
        private final TextView item_exchange_ydh;


        private ViewHolder() {
            super(R.layout.mjb_item_exchange);
            item_exchange_im = findViewById(R.id.item_exchange_im);
            item_exchange_name = findViewById(R.id.item_exchange_name);
            item_exchange_jiage = findViewById(R.id.item_exchange_jiage);
            item_exchange_qjg = findViewById(R.id.item_exchange_qjg);
            item_exchange_duihuan = findViewById(R.id.item_exchange_duihuan);
            item_exchange_ydh = findViewById(R.id.item_exchange_ydh);
        }

        @Override
        public void onBindView(int position) {
            ConvertBean.ListDTO convertBean = getItem(position);
            GlideApp.with(getContext()).load(convertBean.getIcon()).into(item_exchange_im);
            item_exchange_name.setText(convertBean.getTitle());
            // The concatenation turns the price into a String, so the CharSequence form of setText
            // is used and an int value is never looked up as a resource id.
            item_exchange_jiage.setText(convertBean.getPrice()+"");
            item_exchange_qjg.setText(convertBean.getOldPrice()+"");
            // OR-ing the strike-through flag into the current paint flags keeps the flags already
            // set. Repeating it each time a reused holder is rebound leaves the flags unchanged.
            item_exchange_qjg.getPaint().setFlags(item_exchange_qjg.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            item_exchange_ydh.setText("已兑换"+convertBean.getConvert()+"件");
        }
    }
}
