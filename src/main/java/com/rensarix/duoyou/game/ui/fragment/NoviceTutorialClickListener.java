/*
 * Click handler for the tutorial entry. It logs a first-time analytics event with a channel
 * property, then opens the tutorial web page in WebPageActivity using the activity of the
 * MeFragment passed in.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.util.HashMap;
import java.util.Map;

class NoviceTutorialClickListener implements View.OnClickListener {
    final MeFragment fragment;

    @SingleClick
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", "debugtest");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("my_novice_tutorial", map);
        // If the fragment is detached, getActivity() gives null and that null is passed on.
        WebPageActivity.start(fragment.getActivity(), SPConfig.H5_TUTORIAL);
    }

    NoviceTutorialClickListener(MeFragment meFragment) {
        super();
        fragment = meFragment;
    }
}
