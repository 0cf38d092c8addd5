/*
 * Binds message-centre entries to item_news rows. Each holder looks up its four views once when it
 * is created, and onBindView fills them from the item at that position. The dot is switched to
 * VISIBLE or GONE on every bind, so a recycled row never keeps the dot of an earlier message.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.MeaasgeBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.duoyou.base.BaseAdapter;

/**
 * Message centre rows: title, time and text, with a dot while the message is unread
 * (status other than 0).
 */
public final class NewAdapter extends MyAdapter<MeaasgeBean.DataBean> {

    public NewAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Java runs these field initialisers after super(R.layout.item_news) returns, so the row
         * layout is already inflated when the lookups run.
         */
        private final View news_item_dot = findViewById(R.id.news_item_dot);
        private final TextView news_item_title = findViewById(R.id.news_item_title);
        private final TextView news_item_time = findViewById(R.id.news_item_time);
        private final TextView news_item_content = findViewById(R.id.news_item_content);

        private ViewHolder() {
            super(R.layout.item_news);
        }

        @Override
        public void onBindView(int position) {
            MeaasgeBean.DataBean item = getItem(position);
            news_item_title.setText(item.getTitle());
            news_item_time.setText(item.getTime());
            news_item_content.setText(item.getContent());
            // Example: status 1 shows the dot, and status 0 hides it without leaving an empty gap.
            news_item_dot.setVisibility(item.getStatus() != 0 ? View.VISIBLE : View.GONE);
        }
    }
}
