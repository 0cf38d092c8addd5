/*
 * Applies the server line picked in the debug server dialog opened by GoSystemSetting. It saves a
 * line code through Utlis and empties Glide's memory and disk caches. After a short delay it
 * clears the preferences and shows a restart prompt, whose buttons go to ServerSwitchListener. The
 * codes "-1", "0" and "1" match the three values that initData checks when it picks the debug
 * badge.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.game.ui.dialog.MessageDialog;
import com.rensarix.duoyou.game.ui.dialog.SelectDialog;
import com.duoyou.base.BaseDialog;

import java.util.HashMap;

class ServerSelectListener implements SelectDialog.OnListener<String> {
    final WeiXinLungActivity activity;
    ServerSelectListener(WeiXinLungActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
        // Each recognised label saves its code, for example "测试" saves "0". A label outside the
        // three is skipped and saves nothing.
        for (String type : data.values()) {
            if (type.equals("正式")) {
                Utlis.save(activity.getActivity(), "-1");
            } else if (type.equals("测试")) {
                Utlis.save(activity.getActivity(), "0");
            } else if (type.equals("预发布")) {
                Utlis.save(activity.getActivity(), "1");
            }
        }
        // Glide's memory cache is cleared on the calling thread. Its disk cache is cleared on a
        // new thread, because Glide rejects disk clearing on the main thread.
        GlideApp.get(activity.getActivity()).clearMemory();
        new Thread(() -> {
            GlideApp.get(activity.getActivity()).clearDiskCache();
        }).start();
        // This runs 300 ms later, through the activity's postDelayed. It wipes the default
        // preferences used by SPStaticUtils, then shows a restart prompt that cannot be cancelled.
        activity.postDelayed(() -> {
            SPStaticUtils.clear();
            new MessageDialog.Builder(activity.getContext())
                    .setTitle("切换线路")
                    .setMessage("请手动杀掉当前进程并重新启动")
                    .setConfirm(activity.getString(R.string.common_confirm))
                    .setCancelable(false)
                    .setCancel(null)
                    .setAutoDismiss(false)
                    .setListener(new ServerSwitchListener(this))
                    .show();
        }, 300);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        ToastUtils.showLong("取消了");
    }
}
