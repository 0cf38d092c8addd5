/*
 * Shows three fixed tool entries, each a label and a bundled icon chosen by row position. The
 * Integer data list is never read: getItemCount returns 3 whatever the list holds, and onBindView
 * uses only the position.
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

/**
 * 我的
 */

public class MeToolAdapter extends AppAdapter<Integer> {

    public MeToolAdapter(Context context) {
        super(context);
    }

    @Override
    public MeToolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeToolAdapter.ViewHolder();
    }

    // Always shows the three fixed tool entries
    @Override
    public int getItemCount() {
        return 3;
    }


    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView me_tool_im;
        private final TextView me_tool_tv;

        private ViewHolder() {
            super(R.layout.item_me_tool);

            me_tool_im = findViewById(R.id.me_tool_im);
            me_tool_tv = findViewById(R.id.me_tool_tv);

        }

        @Override
        public void onBindView(int position) {

            // Only positions 0, 1 and 2 have branches, and a count of 3 never yields a higher one.
            // Each branch sets both the label and the icon, so a reused holder keeps nothing from
            // its previous position.
            if (position == 0) {

                me_tool_tv.setText("兑换记录");

                GlideApp.with(getContext())
                        .load(R.drawable.mjb_me_tool_im2)
                        .into(me_tool_im);
            }
            if (position == 1) {
                me_tool_tv.setText("联系客服");

                GlideApp.with(getContext())
                        .load(R.drawable.mjb_me_tool_im3)
                        .into(me_tool_im);
            }
            if (position == 2) {
                me_tool_tv.setText("意见反馈");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_me_tool_im4)
                        .into(me_tool_im);
            }

        }
    }

}
