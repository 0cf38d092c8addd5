/*
 * Shows the contact screen: two setting rows display values read from SPUtils and, when tapped,
 * open a QQ group or QQ customer service through CommonUtils, while a rounded image acts as a
 * hidden switch in debug builds. Each tap on that image goes to GoSystemSetting, which keeps the
 * times of the last nine taps in counts and opens a single-choice server dialog once nine taps
 * fall within 2.5 seconds. Choosing an entry saves a code through Utlis.save, clears Glide's
 * caches, sends the task to the background and, 300 ms later, clears SPStaticUtils and asks the
 * user to kill and restart the process.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.ui.dialog.MessageDialog;
import com.rensarix.duoyou.game.ui.dialog.SelectDialog;
import com.duoyou.base.BaseDialog;
import com.duoyou.widget.layout.SettingBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

public final class ContactUsActivity extends MyActivity {


    private boolean aBoolean;
    private SettingBar contact_gffs;
    private RoundedImageView contact_rimlx;
    private SettingBar contact_qqkf;

    @Override
    protected int getLayoutId() {
        return R.layout.contact_us_activity;
    }

    @Override
    protected void initView() {
        contact_gffs = findViewById(R.id.contact_gffs);
        contact_rimlx = findViewById(R.id.contact_rimlx);
        // The row texts are filled once, when the view is created, so later changes to these
        // preference values show only after the screen is rebuilt.
        contact_gffs.getRightView().setText(SPUtils.getInstance().getString("qq_group_hao "));
        contact_qqkf = findViewById(R.id.contact_qqkf);
        contact_qqkf.getRightView().setText(SPUtils.getInstance().getString("QQ"));
        contact_gffs.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                CommonUtils.joinQQGroup();
            }


        });

        contact_qqkf.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                CommonUtils.QQKeFu(getActivity());
            }
        });


        // Unlike the two rows, this listener has no @SingleClick, so every tap reaches the
        // counter; outside debug builds the taps do nothing.
        contact_rimlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (AppConfig.isDebug()){

                        GoSystemSetting();

                    }

            }
        });



    }

    /**
     * Non-null while the server dialog is open; the dismiss listener resets it, so further bursts
     * of taps cannot open a second dialog on top of the first.
     */
    private BaseDialog serverDialog;

    /**
     * Times of the last nine taps, oldest at index 0. The array starts as zeros, so once uptime is
     * past 2.5 s the check in GoSystemSetting cannot pass until nine taps have been recorded.
     */
    long[] counts = new long[9];

    /**
     * Example: taps at uptime 1000, 1200, ..., 2600 ms leave counts[0] = 1000, and 1000 > 2600 -
     * 2500 = 100, so the dialog opens. If the oldest of those nine taps had come at 90 ms instead,
     * the check fails and the user has to keep tapping.
     */
    public void GoSystemSetting() {
        // 把从第2位至第9位的数字向前平移一位：
        System.arraycopy(counts, 1, counts, 0, counts.length-1);
        // 为数组最后一位赋值：
        counts[counts.length-1] = SystemClock.uptimeMillis();
        // 判断第一位和最后一位之间的时间是否小于指定时间，如果小于则产生连击事件
        if (counts[0] > (SystemClock.uptimeMillis() - 2500)) {
            if (serverDialog == null) {


                String defaultItem = "正式";


                serverDialog = new SelectDialog.Builder(this)
                        .setTitle("请选择服务器")
                        .setList(new String[]{defaultItem, "测试", "预发布"})
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new SelectDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // Each selected label maps to a code: the default entry to "-1",
                                // the test entry to "0" and the pre-release entry to "1"; a value
                                // that matches none of them is skipped.
                                for (String text : data.values()) {
                                    if (text.equals(defaultItem)) {
                                        Utlis.save(getActivity(), "-1");
                                    } else if (text.equals("测试")) {
                                        Utlis.save(getActivity(), "0");
                                    } else if (text.equals("预发布")) {
                                        Utlis.save(getActivity(), "1");
                                    }
                                }

                                GlideApp.get(getActivity()).clearMemory();


                                // Glide requires its disk cache to be cleared off the main thread,
                                // so this runs on a new thread, whereas clearMemory above has to
                                // run on the main thread.
                                new Thread(() -> GlideApp.get(getActivity()).clearDiskCache()).start();


                                // With false, Android moves the task back only when this activity
                                // is the root of its task; otherwise the call does nothing.
                                moveTaskToBack(false);

                                // After 300 ms the stored preferences are wiped and a dialog that
                                // cannot be cancelled or auto-dismissed tells the user to restart;
                                // its empty listeners leave it on screen.
                                postDelayed(() -> {
                                    SPStaticUtils.clear();
                                    new MessageDialog.Builder(getContext())
                                            .setTitle("切换线路")
                                            .setMessage("请手动杀掉当前进程并重新启动")
                                            .setConfirm(getString(R.string.common_confirm))
                                            .setCancelable(false)
                                            .setCancel(null)
                                            .setAutoDismiss(false)
                                            .setListener(new MessageDialog.OnListener() {

                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }

                                                @Override
                                                public void onConfirm(BaseDialog dialog) {

                                                }
                                            })

                                            .show();
                                }, 300);

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                                ToastUtils.showLong("取消了");
                            }
                        })
                        .addOnDismissListener(new BaseDialog.OnDismissListener() {

                            @Override
                            public void onDismiss(BaseDialog dialog) {
                                serverDialog = null;
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    protected void initData() {

    }
}
