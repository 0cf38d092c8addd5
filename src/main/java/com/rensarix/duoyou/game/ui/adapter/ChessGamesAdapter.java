/*
 * Binds a ranked list of ChessGamesBean rank entries into item_chess_games rows. The first three
 * positions show a medal drawable in place of the rank number, and every later row shows its
 * 1-based rank as text. Each row also loads an icon with Glide and shows the name, compliance
 * value and award value as text.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.ChessGamesBean;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.duoyou.base.BaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChessGamesAdapter extends MyAdapter<ChessGamesBean.DataBean.RankBean> {

    public ChessGamesAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each holder inflates its own row layout in its constructor, so no parent or view type is
        // needed here.
        return new ViewHolder();
    }


    final class ViewHolder extends BaseAdapter.ViewHolder{
        /**
         * Field initializers run after the super constructor returns, so the row layout is already
         * inflated when these lookups run.
         */
        private RoundedImageView item_chess_games_im = findViewById(R.id.item_chess_games_im);
        private ImageView chess_im = findViewById(R.id.chess_im);

        private TextView chess_games_tv1 = findViewById(R.id.chess_games_tv1);
        private TextView chess_games_tv2 = findViewById(R.id.chess_games_tv2);
        private TextView chess_games_tv3 = findViewById(R.id.chess_games_tv3);
        private TextView chess_games_tv4 = findViewById(R.id.chess_games_tv4);

        ViewHolder() {
            super(R.layout.item_chess_games);
        }

        @Override
        public void onBindView(int position) {
            ChessGamesBean.DataBean.RankBean itemData = getItem(position);
            // Rows are recycled, so every branch sets the visibility of both the medal and the
            // number view; skipping one would let a reused row show both or neither.
            if(position == 0){
                chess_im.setBackgroundResource(R.drawable.chess_games1);
                chess_games_tv1.setVisibility(View.GONE);
                chess_im.setVisibility(View.VISIBLE);
            }
            else if(position == 1){
                chess_im.setBackgroundResource(R.drawable.chess_games2);
                chess_games_tv1.setVisibility(View.GONE) ;
                chess_im.setVisibility(View.VISIBLE);
            }
            else if(position == 2){
                chess_im.setBackgroundResource(R.drawable.chess_games3);
                chess_games_tv1.setVisibility(View.GONE);
                chess_im.setVisibility(View.VISIBLE);
            }
            else {
                // Concatenating with an empty string turns the rank into text, since setText with
                // an int would be read as a resource id; position 3 shows "4".
                chess_games_tv1.setText(""+(position+1));
                chess_games_tv1.setVisibility(View.VISIBLE);
                chess_im.setVisibility(View.GONE);
            }

            // No placeholder is set, so a recycled row keeps its old icon until the new one
            // arrives.
            GlideApp.with(getContext())
                    .load(itemData.getIcon())
                    .into(item_chess_games_im);
            // Concatenation turns each value into text whatever its type; a null value shows as
            // the word null.
            chess_games_tv2.setText(""+itemData.getName());
            chess_games_tv3.setText(""+itemData.getCompliance_value());
            chess_games_tv4.setText(""+itemData.getAward_value());

        }
    }
}
