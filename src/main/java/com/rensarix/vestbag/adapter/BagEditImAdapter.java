/*
 * Shows a fixed grid of eight avatar drawables. getItemCount returns the array length, so counting
 * and binding never use any data given to the adapter. Each bind reads BAG_POSITION through
 * SPUtils and compares it, as a string, with the item's position, so the stored value must be the
 * decimal index.
 */
package com.rensarix.vestbag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.other.SPConfig;
import com.duoyou.base.BaseAdapter;

/**
 * The eight avatars of EditImDialog (bag_edit_im1..8), fixed, with no data set. The one whose
 * position is stored under BAG_POSITION is shown selected.
 */
public class BagEditImAdapter extends MyAdapter<Integer> {

    private static final int[] AVATARS = {
            R.drawable.bag_edit_im1, R.drawable.bag_edit_im2, R.drawable.bag_edit_im3,
            R.drawable.bag_edit_im4, R.drawable.bag_edit_im5, R.drawable.bag_edit_im6,
            R.drawable.bag_edit_im7, R.drawable.bag_edit_im8};

    public BagEditImAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return AVATARS.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Looked up in a field initializer, which runs after the super constructor has inflated
         * bag_edit_im_item.
         */
        private ImageView bag_edit_item_im = findViewById(R.id.bag_edit_item_im);

        private ViewHolder() {
            super(R.layout.bag_edit_im_item);
        }

        @Override
        public void onBindView(int position) {
            bag_edit_item_im.setImageResource(AVATARS[position]);
            // Example: a stored "3" frames the fourth avatar. A value that is not a position from
            // 0 to 7 frames none.
            boolean selected = String.valueOf(position)
                    .equals(SPUtils.getInstance().getString(SPConfig.BAG_POSITION));
            // The selected avatar gets a coloured frame; the others none.
            bag_edit_item_im.setBackgroundColor(selected ? Color.parseColor("#FD7029") : Color.TRANSPARENT);
        }
    }
}
