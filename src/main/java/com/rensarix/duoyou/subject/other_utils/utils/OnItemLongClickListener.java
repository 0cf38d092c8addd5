/*
 * Callback for a long press on a RecyclerView row, given holder, position and view.
 */
package com.rensarix.duoyou.subject.other_utils.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View v);
}
