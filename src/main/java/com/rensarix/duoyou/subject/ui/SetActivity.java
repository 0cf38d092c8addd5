/*
 * Shows the settings screen and handles its rows: the stored avatar, nickname, bound phone number
 * and cache size are displayed. Taps open the nickname dialog, phone binding, two web pages or
 * cache clearing. Stored values come from SPManager; onResume rereads nickname and phone so values
 * saved while the screen was away show on return. initView registers the row ids with
 * setOnClickListener, which routes taps into onClick.
 */
package com.rensarix.duoyou.subject.ui;

import android.view.View;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.manager.CacheDataManager;
import com.rensarix.duoyou.manager.ThreadPoolManager;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.rensarix.duoyou.subject.other_utils.utils.SetBar;
import com.rensarix.duoyou.subject.ui.dialog.EditingMaterialsDialog;
import com.rensarix.duoyou.subject.webutils.X5WebAcitivty;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @explain 设置
 */
public final class SetActivity extends AppActivity {
    /**
     * Package-private so NicknameReplyListener can write the new nickname into its right view.
     */
    SetBar sb_set2;//设置昵称
    private SetBar sb_set4;//绑定号码
    private RoundedImageView sb_rim;//头像
    private SetBar sb_set7, sb_set8;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        sb_set8 = findViewById(R.id.sb_set8);
        sb_set7 = findViewById(R.id.sb_set7);
        sb_set2 = findViewById(R.id.sb_set2);
        sb_set4 = findViewById(R.id.sb_set4);
        sb_rim = findViewById(R.id.sb_rim);
        // The avatar URL is the DY_headerpic preference; if loading fails, icon_logo is shown.
        GlideApp.with(this).load(SPManager.getString("DY_headerpic")).error(R.drawable.icon_logo).into(sb_rim);

        setOnClickListener(R.id.sb_set1, R.id.sb_set2, R.id.sb_set3, R.id.sb_set4, R.id.sb_set5, R.id.sb_set6, R.id.sb_set7, R.id.sb_set8);

        // Cache size is measured here once and afterwards only after a clear.
        sb_set7.setRightText(CacheDataManager.getTotalCacheSize(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //设置昵称
            case R.id.sb_set2:
                EditingMaterialsDialog.Builder builder = new EditingMaterialsDialog.Builder(getContext());
                // Each listener holds this activity, which the confirm path uses for the request's
                // context and the nickname row.
                builder.setOnClickListener(R.id.edit_wancheng, new NicknameConfirmListener(this))
                        .setOnClickListener(R.id.edit_quxiao, new NicknameCancelListener(this))
                        .setTitle("设置昵称").show();
                break;
            //设置手机号
            case R.id.sb_set4:
                // The bind screen opens only when ToolUtils.StringUtils returns true for the
                // stored UserMobile; otherwise a toast says a number is already bound.
                if (!ToolUtils.StringUtils(SPManager.getString("UserMobile"))) {
                    MyUtils.toast("您已绑定了手机号");
                } else {
                    startActivity(BindMobileNumberActivitty.class);
                }
                break;
            //用户协议
            case R.id.sb_set5:
                X5WebAcitivty.start(getActivity(), "http://h5.example/protocol/protocol.html", "");
                break;
            //隐私政策
            case R.id.sb_set6:
                X5WebAcitivty.start(getActivity(), "http://h5.example/protocol/privacy.html", "");
                break;
            //清理缓存
            case R.id.sb_set7:
                //清除内存缓存（必须在UI线程中调用）
                GlideApp.get(getActivity()).clearMemory();
                // The lambda captures this activity, so it stays reachable until the task ends.
                ThreadPoolManager.getInstance().execute(() -> {
                    //清除本地缓存（必须在后台线程中调用）
                    CacheDataManager.clearAllCache(this);
                    GlideApp.get(getActivity()).clearDiskCache();
                    // The size is re-read only after both clears return, then applied through
                    // post.
                    post(() -> {
                        sb_set7.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
                    });
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sb_set2.getRightView().setText(SPManager.getString("DY_NICKNAME"));
        // Uses the same StringUtils test as the sb_set4 tap: with a number stored, it is shown and
        // the right icon becomes the white color resource; otherwise the arrow icon is shown.
        if (!ToolUtils.StringUtils(SPManager.getString("UserMobile"))) {
            sb_set4.getRightView().setText(SPManager.getString("UserMobile"));
            sb_set4.setRightIcon(R.color.white);
        } else {
            sb_set4.setRightIcon(R.drawable.arrows_right_ic);
        }
    }
}
