package com.duoyou.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the RecyclerView adapters. Holders are inner classes: a holder built from a layout id
 * inflates it at once into the RecyclerView this adapter is attached to, so its fields can look
 * up their views right after the super constructor. Taps on a row's item view go to the
 * {@link OnItemClickListener}.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;

    /** The RecyclerView this adapter is attached to, null while detached. */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
        if (mContext == null) {
            throw new IllegalArgumentException("context must not be null");
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** Sets the listener for taps on a row; rows bound before keep working with the new one. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /**
     * A row of this adapter.
     */
    public abstract class ViewHolder extends ItemHolder {

        /** Inflates the layout now, with the attached RecyclerView as the parent for its params. */
        public ViewHolder(@LayoutRes int layoutId) {
            this(LayoutInflater.from(getContext()).inflate(layoutId, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(mRecyclerView, view, position);
                    }
                }
            });
        }

        /** Binds the row at this position. */
        public abstract void onBindView(int position);
    }

    /**
     * Holds findViewById outside the adapter's type parameter, so that holders extending the raw
     * {@code BaseAdapter.ViewHolder} still get a typed result without a cast.
     */
    abstract static class ItemHolder extends RecyclerView.ViewHolder {

        ItemHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(@IdRes int id) {
            return (V) itemView.findViewById(id);
        }
    }

    /**
     * Tap on a row.
     */
    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
