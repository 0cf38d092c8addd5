/*
 * Click handler for the account details link. It logs an analytics event, then opens the details
 * web page with a type query parameter appended to the configured address.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.util.HashMap;
import java.util.Map;

class WithdrawDetailsClickListener implements View.OnClickListener {
    final MeFragment fragment;

    @SingleClick
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", "debugtest");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("my_account_details", map);
        // The query is added with "?", so type=1 becomes the page's first parameter only if
        // H5_DETAIL carries no query of its own.
        WebPageActivity.start(fragment.getActivity(), SPConfig.H5_DETAIL + "?type=1");
    }

    WithdrawDetailsClickListener(MeFragment meFragment) {
        super();
        fragment = meFragment;
    }
}
