/*
 * Shows exchangeable goods from ConvertBean.ListDTO entries. Each row has an icon loaded by Glide,
 * the title, the current price, the old price drawn struck through, and how many have been
 * exchanged. Each bind overwrites all five of these from the item at that position, so reused
 * holders carry no values from earlier rows.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;
import com.duoyou.base.BaseAdapter;

public class ExchangeAdapter extends AppAdapter<ConvertBean.ListDTO> {

    public ExchangeAdapter(Context context) {
        super(context);
    }

    @Override
    public ExchangeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView item_exchange_im;
        private final TextView item_exchange_name;
        private final TextView item_exchange_jiage;
        private final TextView item_exchange_qjg;
        private final TextView item_exchange_duihuan;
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

            ConvertBean.ListDTO item = getItem(position);
            // Glide replaces any pending request on the same ImageView, so a quickly recycled row
            // ends with the icon of its current item.
            GlideApp.with(getContext())
                    .load(item.getIcon())
                    .into(item_exchange_im);

            item_exchange_name.setText(item.getTitle());
            // Prefixing "" makes the value a String, so the CharSequence form of setText runs. An
            // int passed on its own would be read as a string resource id.
            item_exchange_jiage.setText(""+item.getPrice());
            item_exchange_qjg.setText(""+item.getOldPrice());
            // Strike-through is added to the view's paint flags. It runs on every bind, so reused
            // rows keep the strike-through.
            item_exchange_qjg.getPaint().setFlags(item_exchange_qjg.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The exchange count is wrapped in fixed text, so 12 gives 已兑换12件.
            item_exchange_ydh.setText("已兑换"+item.getConvert()+"件");
        }
    }

}
