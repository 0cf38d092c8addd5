/*
 * Gives the app's RecyclerView adapters one base over MyAdapter, passing the context straight
 * through.
 */
package com.rensarix.duoyou.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.game.common.MyAdapter;

/**
 *    desc   : 业务 RecyclerView 适配器基类
 */
public abstract class AppAdapter<T> extends MyAdapter<T> {

    public AppAdapter(@NonNull Context context) {
        super(context);
    }
}
