/*
 * Lets a screen show loading, empty, error and done states through the HintLayout it returns. Each
 * default method fetches the layout afresh on every call, so whichever layout the implementer
 * returns at that moment is the one changed.
 */
package com.rensarix.duoyou.game.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.annotation.StringRes;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.widget.HintLayout;

/**
 *    desc   : 状态布局意图
 *
 * Every default does nothing when getHintLayout() returns null.
 */
public interface StatusAction {

    /**
     * 获取提示布局
     */
    HintLayout getHintLayout();

    /**
     * 显示加载中
     */
    default void showLoading() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.showLoading(layout.getContext().getString(R.string.common_loading));
    }

    /**
     * 显示加载完成
     */
    default void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.hide();
    }

    /**
     * 显示空提示
     */
    default void showEmpty(View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        // Unlike showTypeEmpty, this text is a fixed literal, not a string resource.
        layout.showHint("暂无数据", listener);
    }

    /**
     * 显示某一类的空提示
     */
    default void showTypeEmpty(@StringRes int id, View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.showHint(layout.getContext().getString(id), listener);
    }

    /**
     * 显示错误提示，点击时回调 listener
     */
    default void showError(View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        Context context = layout.getContext();
        // The service can come back null, which counts the same as having no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A null network info means no active network, so both null and not connected show the
        // no-network hint; only a connected network shows the other message.
        if (info == null || !info.isConnected()) {
            // 没有网络
            layout.showHint(context.getString(R.string.common_network_hint), listener);
            return;
        }
        layout.showHint(context.getString(R.string.common_network), listener);
    }
}
