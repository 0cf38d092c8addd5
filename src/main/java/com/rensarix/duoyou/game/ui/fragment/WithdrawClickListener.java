/*
 * Serves the withdraw button for two hosts: each constructor sets one fragment field and leaves
 * the other null, and onClick picks its path by checking meFragment. The home path opens the pay
 * page with no status check.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.ui.dialog.WithdrawalProhibitedDiolog;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the H5_PAY web page from the home header and logs a homepage_withdraw event first. Holds
 * the fragment so that getActivity is read at tap time.
 * Built with the MeFragment, it gates withdrawal on the "mestatus" flag cached by
 * MeFragment.initData instead.
 */
class WithdrawClickListener implements View.OnClickListener   {
    final HomeFragment homeFragment;
    final MeFragment meFragment;

    WithdrawClickListener(HomeFragment fragment) {
        homeFragment = fragment;
        meFragment = null;
    }

    WithdrawClickListener(MeFragment meFragment) {
        super();
        homeFragment = null;
        this.meFragment = meFragment;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // A non-null meFragment selects the gated path; the home path below never reads mestatus.
        if (meFragment != null) {
            Map<String, String> map = new HashMap<>();
            map.put("channel", "debugtest");
            // This path logs my_go_withdraw with a Map<String, String>, unlike the Object maps
            // used by the home path.
            ThinkingAnalyticsSDKUtils.TDFirstEvent("my_go_withdraw", map);
            // Example: mestatus "1" opens H5_PAY and returns; "0", any other value or an empty
            // string shows WithdrawalProhibitedDiolog instead. HomeFragment's MeIndexApi callback
            // also writes this key.
            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("mestatus")) && SPUtils.getInstance().getString("mestatus").equals("1")) {
                WebPageActivity.start(meFragment.getActivity(), SPConfig.H5_PAY);
                return;
            }
            // Each of the three dialog buttons gets its own listener, built with this listener as
            // its argument.
            new WithdrawalProhibitedDiolog.Builder(meFragment.getActivity()).setOnClickListener(R.id.withdrawal_prohibited_close, new CloseDialogClickListener(this)).setOnClickListener(R.id.withdrawal_prohibited_zdl, new ZdlDialogClickListener(this)).setOnClickListener(R.id.withdrawal_prohibited_lxkf, new ContactServiceClickListener(this)).show();
            return;
        }
        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("channel", "debugtest");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_withdraw", eventData);
        WebPageActivity.start(homeFragment.getActivity(), SPConfig.H5_PAY);
    }
}
