/*
 * Settings screen with three rows. Logout confirms through a dialog, clears stored preferences and
 * restarts at the login screen. The other two rows each open a fixed web page through the shared
 * web-page activity.
 */
package com.rensarix.vestbag.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.vestbag.dialog.BagSetOutLoginDialog;
import com.duoyou.base.BaseDialog;
import com.duoyou.widget.layout.SettingBar;
import com.minminaya.widget.GeneralRoundLinearLayout;

public final class BagSetActivity extends MyActivity {

    /**
     * Public view fields, assigned in initView. They are null until then.
     */
    public GeneralRoundLinearLayout bag_set_out_login;
    public SettingBar bag_set_ysxy;
    public SettingBar bag_set_yhxy;

    @Override
    protected int getLayoutId() {
        return R.layout.bag_set_activity;
    }

    @Override
    protected void initView() {
        bag_set_out_login = findViewById(R.id.bag_set_out_login);
        bag_set_out_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BagSetOutLoginDialog.Builder(getContext())
                        .setOnClickListener(R.id.zzz_out_login_yes, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                // Clears every value saved through the static preferences helper,
                                // which includes the token and profile keys the login screen
                                // stored, so the next launch has no saved session.
                                SPStaticUtils.clear();
                                // The login screen is started from the application context, which
                                // is not an activity. Android requires FLAG_ACTIVITY_NEW_TASK in
                                // that case, or the start call throws.
                                Application mApplication = ActivityStackManager.getInstance().getApplication();
                                Intent intent = new Intent(mApplication, BagLoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mApplication.startActivity(intent);
                                // The login screen is started before the activity stack is
                                // cleared, with the login screen's class passed to the clearing
                                // call.
                                ActivityStackManager.getInstance().finishAllActivities(BagLoginActivity.class);
                            }
                        }).show();
            }
        });
        bag_set_ysxy = findViewById(R.id.bag_set_ysxy);
        bag_set_ysxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web page whose address is held in this config constant. The other row
                // below differs only in the constant it passes.
                WebPageActivity.start(getActivity(), SPConfig.H5_BAG_WESKITP);
            }
        });

        bag_set_yhxy = findViewById(R.id.bag_set_yhxy);
        bag_set_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageActivity.start(getActivity(), SPConfig.H5_BAG_WESKITINDEX);
            }
        });
    }

    @Override
    protected void initData() {

    }

}
