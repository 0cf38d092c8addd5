/*
 * Logs homepage_earned_today with a fixed channel value, then opens the same detail page as
 * DetailClickListener with "?type=2" appended, using the fragment's activity at tap time;
 * HomeFragment attaches it to the today_zhuan text.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.util.HashMap;
import java.util.Map;

class EarnedTodayClickListener implements View.OnClickListener   {
    final HomeFragment homeFragment;

    EarnedTodayClickListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("channel", "debugtest");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_earned_today", eventData);
        WebPageActivity.start(homeFragment.getActivity(), SPConfig.H5_DETAIL + "?type=2");
    }
}
