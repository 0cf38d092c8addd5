/*
 * Feeds the home list of top earners to a RecyclerView from the adapter's own list, which is
 * filled from the constructor argument and replaced as a whole by refresh(). Each holder gets its
 * click handler once, at creation, and the handler reads the holder's current position on each
 * tap. Binding loads the avatar with Glide, falling back to a default picture, and builds the two
 * text lines from the item.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.helper.banner.base.RecyclerViewHolder;
import com.rensarix.duoyou.game.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of the home 牛人 list (a vertical BannerLayout): avatar, who earned in which game, and how
 * much.
 */
public final class VerticalBannerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context mContext;
    /**
     * A separate list: later changes to the list passed in do not reach the adapter. getData()
     * hands out this same list, so edits made through it need a notify call before they show.
     */
    private final List<HomeDataBean.DataBean.NiuPersonBean> mData = new ArrayList<>();
    private RecyclerViewHolder.OnItemClickListener<HomeDataBean.DataBean.NiuPersonBean> mItemClickListener;

    public VerticalBannerAdapter(Context context, List<HomeDataBean.DataBean.NiuPersonBean> list) {
        mContext = context;
        if (list != null) {
            mData.addAll(list);
        }
    }

    public List<HomeDataBean.DataBean.NiuPersonBean> getData() {
        return mData;
    }

    public HomeDataBean.DataBean.NiuPersonBean getItem(int position) {
        return mData.get(position);
    }

    /**
     * Replaces the rows with the given ones.
     */
    public void refresh(Collection<HomeDataBean.DataBean.NiuPersonBean> list) {
        // Clearing comes first, so a null argument leaves the list empty.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewHolder.OnItemClickListener<HomeDataBean.DataBean.NiuPersonBean> listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_vertical_banner, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every tap rather than captured when the holder is created, because the
                // holder is reused for other positions; NO_POSITION means the row no longer maps
                // to an item.
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, mData.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        HomeDataBean.DataBean.NiuPersonBean item = mData.get(position);
        ImageView head = holder.findView(R.id.vertical_banner_head);
        TextView name = holder.findView(R.id.vertical_banner_name);
        TextView income = holder.findView(R.id.vertical_banner_income);
        // The placeholder shows while the image loads, so a recycled row shows the default picture
        // rather than the previous avatar.
        GlideApp.with(mContext)
                .load(item.getHeaderpic())
                .placeholder(R.drawable.zzz_me_mrtx)
                .error(R.drawable.zzz_me_mrtx)
                .into(head);
        // A null nickname gives no leading text; otherwise a space follows the name, e.g. "Tom"
        // and game "X" give "Tom 玩《X》".
        String nickname = item.getNickname() == null ? "" : item.getNickname() + " ";
        name.setText(nickname + "玩《" + item.getGame_name() + "》");
        // The income is appended as it is, e.g. 1.5 gives "赚了1.5元".
        income.setText("赚了" + item.getMember_income() + "元");
    }
}
