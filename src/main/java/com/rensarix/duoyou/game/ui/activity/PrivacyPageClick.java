/*
 * Opens the privacy policy page (SPConfig.HOME_PRIVACY) in WebPageActivity when its view is
 * tapped. It launches from the login screen passed to it.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;

class PrivacyPageClick implements View.OnClickListener {
    final WeiXinLungActivity activity;
    @SingleClick
    @Override
    public void onClick(View v) {
        WebPageActivity.start(activity.getActivity(), SPConfig.HOME_PRIVACY);
    }
    PrivacyPageClick(WeiXinLungActivity weiXinLungActivity) {
        this.activity = weiXinLungActivity;
    }
}
