/*
 * Click handler for the Me screen's feedback entry. It records a first-time analytics event tagged
 * with a channel, then opens the feedback web page in WebPageActivity from the owning fragment's
 * activity.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.util.HashMap;
import java.util.Map;

class FeedbackClickListener implements View.OnClickListener {
    final MeFragment fragment;

    @SingleClick
    public void onClick(View view) {
        // A new map is built on each click to carry the event properties.
        Map<String, String> map = new HashMap<>();
        map.put("channel", "debugtest");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("my_feedback", map);
        WebPageActivity.start(fragment.getActivity(), SPConfig.H5_UGGEST);
    }

    FeedbackClickListener(MeFragment meFragment) {
        super();
        fragment = meFragment;
    }
}
