package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the H5_PAY web page from the home header and logs a homepage_withdraw event first. Holds
 * the fragment so that getActivity is read at tap time.
 */
class WithdrawClickListener implements View.OnClickListener   {
    final HomeFragment homeFragment;

    WithdrawClickListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("channel", "debugtest");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_withdraw", eventData);
        WebPageActivity.start(homeFragment.getActivity(), SPConfig.H5_PAY);
    }
}
