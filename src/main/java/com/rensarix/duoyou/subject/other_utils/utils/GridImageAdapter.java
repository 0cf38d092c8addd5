/*
 * Shows the picked feedback pictures in a RecyclerView grid, with an add cell after them while
 * fewer than mSelectMax are picked. getItemCount and getItemViewType both count from mList, so the
 * add cell, when present, is the position just past the last picture. Each holder wires its clicks
 * when it is created. The add cell calls the caller's listener, and a picture's delete mark
 * removes that entry from the shared list and redraws the grid. All cells are SquareLayouts, so
 * their height follows the column width.
 */
package com.rensarix.duoyou.subject.other_utils.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures picked for feedback: one square cell per picture with a delete mark, then an
 * "add" cell while fewer than the maximum are picked. The list handed in is kept (not copied), so
 * a deletion also shows in the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Empty until setList is called, so a new adapter shows only the add cell.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Default limit of nine; once the list reaches it, the add cell is no longer counted.
     */
    private int mSelectMax = 9;

    /** Tapping the "add" cell calls this. */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mContext = context;
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // A null list becomes a new empty list that the caller doesn't hold, so later deletions
        // don't reach the caller.
        mList = list != null ? list : new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // e.g. 3 pictures with a maximum of 9 give 4 items; 9 pictures give 9 items and no add
        // cell.
        return mList.size() < mSelectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size exists only while the add cell is counted, so when the
        // grid is full every position is a picture.
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new SquareLayout(mContext);
        // MATCH_PARENT width fills the grid span, and SquareLayout then gives the cell the same
        // height.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(mContext);
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new AddHolder(cell);
        }
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView delete = new ImageView(mContext);
        delete.setImageResource(R.drawable.picture_icon_delete);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
        // A 20 dp delete mark pinned to the top end corner; it is added after the picture, so it
        // draws above it.
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return new PictureHolder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add cell needs no binding, because its content and click are fixed when it is
        // created.
        if (holder instanceof PictureHolder) {
            PictureHolder pictureHolder = (PictureHolder) holder;
            LocalMedia media = mList.get(position);
            // Uses the compressed file when the media says it is compressed and has a compressed
            // path, and the original path otherwise.
            String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                    ? media.getCompressPath() : media.getPath();
            GlideApp.with(mContext).load(path).centerCrop().into(pictureHolder.image);
        }
    }

    private final class AddHolder extends RecyclerView.ViewHolder {

        AddHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // The listener may be null, and then a tap does nothing.
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        }
    }

    private final class PictureHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        PictureHolder(View itemView, ImageView image, View delete) {
            super(itemView);
            this.image = image;
            delete.setOnClickListener(v -> {
                // The position is read at tap time, not when the holder is created, because
                // holders are reused and positions shift after each deletion.
                int position = getAdapterPosition();
                // Ignores taps on a cell that has no adapter position or that points past the
                // list, e.g. while the grid is being redrawn.
                if (position == RecyclerView.NO_POSITION || position >= mList.size()) {
                    return;
                }
                mList.remove(position);
                // A full refresh also brings back the add cell when the count drops below
                // mSelectMax.
                notifyDataSetChanged();
            });
        }
    }

    /** A cell as high as it is wide. */
    private static final class SquareLayout extends FrameLayout {

        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec as the height spec too, so the measured height equals the
            // width; a 300 px column gives a 300 × 300 cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
