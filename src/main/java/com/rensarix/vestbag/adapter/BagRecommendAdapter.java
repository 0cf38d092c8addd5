/*
 * Binds article rows to item views and passes the two counter taps on by adapter position.
 * onCreateViewHolder builds a holder that inflates bag_recommend_item and wires both button
 * listeners once, and onBindView then refills the same views for each reused row. A tap reaches
 * mActionListener with the row position and a type string. The listener's owner,
 * BagRecommendFragment, sends the request and then calls notifyItemChanged, which runs onBindView
 * again with the updated counts.
 */
package com.rensarix.vestbag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.vestbag.http.ArticleLikeApi;
import com.rensarix.vestbag.http.data.ArticleDetailBean;
import com.duoyou.base.BaseAdapter;

/**
 * Article rows of BagRecommendFragment: title, time, first picture, and the like (点赞) and
 * favourite (收藏) counts with the user's own state. Taps on those two go to the
 * OnActionListener with ArticleLikeApi.TYPE_LIKE or TYPE_FAVORITE.
 */
public class BagRecommendAdapter extends MyAdapter<ArticleDetailBean.DataBean> {

    /**
     * Receives the row position and ArticleLikeApi.TYPE_LIKE or TYPE_FAVORITE; the adapter itself
     * changes no data.
     */
    public interface OnActionListener {
        void onAction(int position, String type);
    }

    /**
     * May stay null; taps are then dropped in ActionClick.onClick.
     */
    private OnActionListener mActionListener;

    public BagRecommendAdapter(@NonNull Context context) {
        super(context);
    }

    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses the same holder and layout whatever viewType is.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Field initializers run after the super constructor call, so the layout inflated by
         * super(R.layout.bag_recommend_item) already exists when these lookups run.
         */
        private TextView recommend_title = findViewById(R.id.recommend_title);
        private TextView recommend_time = findViewById(R.id.recommend_time);
        private ImageView recommend_im = findViewById(R.id.recommend_im);
        private LinearLayout recommend_dianzan = findViewById(R.id.recommend_dianzan);
        private ImageView recommend_dianzan_im = findViewById(R.id.recommend_dianzan_im);
        private TextView recommend_dianzan_number = findViewById(R.id.recommend_dianzan_number);
        private LinearLayout recommend_like = findViewById(R.id.recommend_like);
        private ImageView recommend_like_im = findViewById(R.id.recommend_like_im);
        private TextView recommend_like_number = findViewById(R.id.recommend_like_number);

        private ViewHolder() {
            super(R.layout.bag_recommend_item);
            // Listeners are set once per holder, not in onBindView; the position is read at tap
            // time, so a recycled holder reports its current row.
            recommend_dianzan.setOnClickListener(new ActionClick(ArticleLikeApi.TYPE_LIKE));
            recommend_like.setOnClickListener(new ActionClick(ArticleLikeApi.TYPE_FAVORITE));
        }

        @Override
        public void onBindView(int position) {
            ArticleDetailBean.DataBean article = getItem(position);
            recommend_title.setText(article.getTitle() + "");
            recommend_time.setText(article.getTime_str() + "");
            // A null list and an empty list both hide the image; only the first URL of img_url is
            // loaded, with icon_floorplan3 shown while loading and on error.
            if (article.getImg_url() != null && !article.getImg_url().isEmpty()) {
                recommend_im.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(article.getImg_url().get(0))
                        .placeholder(R.drawable.icon_floorplan3)
                        .error(R.drawable.icon_floorplan3)
                        .into(recommend_im);
            } else {
                // GONE is set in this branch because a recycled row may still be VISIBLE from an
                // earlier article.
                recommend_im.setVisibility(View.GONE);
            }
            // 点赞: zan2 when liked; 收藏: like2 when in the favourites (as on the details page).
            recommend_dianzan_im.setImageResource(article.getLike_has() == 0
                    ? R.drawable.zzz_home_zan1 : R.drawable.zzz_home_zan2);
            // like_count is an int, and setText(int) would treat it as a string resource id, so +
            // "" turns it into text.
            recommend_dianzan_number.setText(article.getLike_count() + "");
            recommend_like_im.setImageResource(article.getFavorites_has() == 0
                    ? R.drawable.zzz_home_like1 : R.drawable.zzz_home_like2);
            recommend_like_number.setText(article.getFavorites_count() + "");
        }

        private final class ActionClick implements View.OnClickListener {

            private final String type;

            ActionClick(String type) {
                this.type = type;
            }

            @Override
            public void onClick(View view) {
                // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) while the row is being
                // laid out or removed; the check below drops such taps.
                int position = getLayoutPosition();
                if (mActionListener != null && position >= 0) {
                    mActionListener.onAction(position, type);
                }
            }
        }
    }
}
