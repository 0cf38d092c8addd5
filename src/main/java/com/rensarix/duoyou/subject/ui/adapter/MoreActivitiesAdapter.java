/*
 * Shows four fixed activity tiles, all chosen by row position. Each tile has a title, a short
 * reward text in its own colour, a tinted background on the rounded layout, and a bundled picture.
 * The Integer data list is never read; getItemCount fixes the count at four, and onBindView uses
 * only the position.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.duoyou.base.BaseAdapter;
import com.minminaya.widget.GeneralRoundLinearLayout;

public final class MoreActivitiesAdapter extends AppAdapter<Integer> {

    public MoreActivitiesAdapter(Context context) {
        super(context);
    }

    @Override
    public MoreActivitiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreActivitiesAdapter.ViewHolder();
    }

    // Always shows the four fixed activity entries
    @Override
    public int getItemCount() {
        return 4;
    }


    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * The rounded container takes the tile's background colour on every bind.
         */
        private final GeneralRoundLinearLayout item_more_ll;
        private final TextView more_activities_title;
        private final TextView more_activities_conent;
        private final ImageView more_activities_im;

        private ViewHolder() {
            super(R.layout.item_more_activities);

            item_more_ll = findViewById(R.id.item_more_ll);
            more_activities_title = findViewById(R.id.more_activities_title);
            more_activities_conent = findViewById(R.id.more_activities_conent);
            more_activities_im = findViewById(R.id.more_activities_im);

        }

        @Override
        public void onBindView(int position) {
            // Each branch sets five values: title, content text, content colour, container
            // background and picture. A reused holder therefore keeps nothing from its previous
            // position. Color.parseColor reads each "#RRGGBB" string as an opaque colour and
            // throws IllegalArgumentException on a malformed one.
            if (position == 0) {
                more_activities_title.setText("每日签到");
                more_activities_conent.setText("送金币");
                more_activities_conent.setTextColor(Color.parseColor("#E35454"));
                item_more_ll.setBackgroundColor(Color.parseColor("#FFF6F6"));
                // The picture is set as the ImageView background, not its source image, so it is
                // stretched to the view bounds and the view's scale type does not apply.
                more_activities_im.setBackgroundResource(R.drawable.mjb_more_activities1);
            }

            if (position == 1) {
                more_activities_title.setText("趣味答题");
                more_activities_conent.setText("得金币");
                more_activities_conent.setTextColor(Color.parseColor("#3889DB"));
                item_more_ll.setBackgroundColor(Color.parseColor("#F0F6FF"));
                more_activities_im.setBackgroundResource(R.drawable.mjb_more_activities2);
            }

            if (position == 2) {
                more_activities_title.setText("幸运挖宝");
                more_activities_conent.setText("抢宝箱");
                more_activities_conent.setTextColor(Color.parseColor("#F57129"));
                item_more_ll.setBackgroundColor(Color.parseColor("#FEF9E4"));
                more_activities_im.setBackgroundResource(R.drawable.mjb_more_activities3);
            }

            if (position == 3) {
                more_activities_title.setText("机智闯关");
                more_activities_conent.setText("赢金币");
                more_activities_conent.setTextColor(Color.parseColor("#674CD0"));
                item_more_ll.setBackgroundColor(Color.parseColor("#F3F0FF"));
                more_activities_im.setBackgroundResource(R.drawable.mjb_more_activities4);
            }
        }
    }

}
