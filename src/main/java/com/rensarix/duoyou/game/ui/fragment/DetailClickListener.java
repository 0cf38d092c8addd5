/*
 * Opens SPConfig.H5_DETAIL in WebPageActivity when HomeFragment's home_head_return view is tapped,
 * taking the activity from the held fragment at tap time.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;

class DetailClickListener implements View.OnClickListener   {
    final HomeFragment homeFragment;



    DetailClickListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        WebPageActivity.start(homeFragment.getActivity(), SPConfig.H5_DETAIL);
    }
}
