/*
 * Click handler for the avatar entry. It records the my_access analytics event and starts
 * SetActivity through the fragment's startActivity helper, the same event and target the profile
 * header uses in MeFragment.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.ui.activity.SetActivity;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.util.HashMap;
import java.util.Map;

class SetActivityClickListener implements View.OnClickListener {
    final MeFragment fragment;

    @SingleClick
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", "debugtest");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("my_access", map);
        fragment.startActivity(SetActivity.class);
    }

    SetActivityClickListener(MeFragment meFragment) {
        super();
        fragment = meFragment;
    }
}
