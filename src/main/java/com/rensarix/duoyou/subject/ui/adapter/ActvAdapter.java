/*
 * Fills a list of at most four activity rows from a list of strings, one string per row.
 * onCreateViewHolder makes a holder for the item_actv layout. onBindView picks a fixed button
 * label, title and bundled image by row position, and inserts the string at that position into the
 * content text as a count. getItemCount caps the rows at four, so positions outside 0 to 3, which
 * have no fixed texts, are never bound.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;

public class ActvAdapter extends AppAdapter<String> {

    public ActvAdapter(Context context) {
        super(context);
    }

    @Override
    public ActvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Parent and view type are ignored, so every row uses the same holder and layout.
        return new ActvAdapter.ViewHolder();
    }

    // Always shows the four fixed activity entries
    @Override
    public int getItemCount() {
        // At most four rows, and no more than the data holds (onBindView reads getItem).
        return Math.min(getCount(), 4);
    }


    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView item_actv_title;

        private final ImageView item_actv_im;
        private final TextView item_actv_content;
        private final TextView item_actv_bt;

        private ViewHolder() {
            // The row layout resource is passed to the base holder. The four views below are
            // looked up from it once and kept while the holder is reused.
            super(R.layout.item_actv);

            item_actv_title = findViewById(R.id.item_actv_title);
            item_actv_im = findViewById(R.id.item_actv_im);
            item_actv_content = findViewById(R.id.item_actv_content);
            item_actv_bt = findViewById(R.id.item_actv_bt);
        }

        @Override
        public void onBindView(int position) {

            // The item string is used only as text: "120" at position 0 gives the content
            // 今日已有120人完成, and a null item gives "null" inside the text.
            String item = getItem(position);
            // Each branch sets the button, title, content and image, so a reused holder shows
            // nothing from its previous position.
            if (position==0){
                item_actv_bt.setText("去签到");
                item_actv_title.setText("每日签到送金币");
                item_actv_content.setText("今日已有"+item+"人完成");

                // Glide loads a bundled drawable here rather than a remote image, and ties the
                // request to the holder's context.
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_item_actv_im1)
                        .into(item_actv_im);
            }
            if (position==1){
                item_actv_bt.setText("去答题");
                item_actv_content.setText("今日已有"+item+"人完成");
                item_actv_title.setText("趣味答题得金币");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_item_actv_im2)
                        .into(item_actv_im);
            }
            if (position==2){
                item_actv_bt.setText("去挖宝");
                item_actv_content.setText("今日已有"+item+"人完成");
                item_actv_title.setText("幸运挖宝抢宝箱");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_item_actv_im3)
                        .into(item_actv_im);
            }
            if (position==3){
                item_actv_bt.setText("去闯关");
                item_actv_content.setText("今日已有"+item+"人完成");
                item_actv_title.setText("机智闯关赢金币");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_item_actv_im4)
                        .into(item_actv_im);
            }
        }
    }

}
