/*
 * Routes taps on the home entry grid by the tapped entry's id, turned into a string and compared
 * with "0" to "4". Id 2 logs an event and shows MakeProfitDiaog, whose button logs again and
 * passes builder.id to DyAdApi.jumpAdDetail. Ids 0 and 3 open WebPageActivity with H5_REDPAPER and
 * H5_COUPON, id 4 opens SignInActivity with H5_SIGNIN, and id 1 starts NewRemActivity; ids 1, 3
 * and 4 log an event first. Any other id does nothing.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.NewRemActivity;
import com.rensarix.duoyou.game.ui.activity.SignInActivity;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.ui.dialog.MakeProfitDiaog;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseDialog;
import com.duoyou.task.openapi.DyAdApi;

import java.util.HashMap;
import java.util.Map;

class ItemClickListener implements BaseAdapter.OnItemClickListener   {
    /**
     * Read at tap time, both for the adapter data and for the host activity or context.
     */
    final HomeFragment homeFragment;

    ItemClickListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    @SingleClick
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Example: an entry whose getId() is 2 yields "2"; the position indexes the entry4 list
        // HomeFragment last loaded into its adapter.
        String action = homeFragment.adapter.getData().get(position).getId() + "";
        // The checks are separate ifs, but the ids differ, so at most one branch runs per tap.
        if (action.equals("2")) {        //id 2
            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("earn_button_type", "赚一下");
            ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_earn", eventData);
            MakeProfitDiaog.Builder builder = new MakeProfitDiaog.Builder(homeFragment.getContext());
            builder.setOnClickListener(R.id.make_profit_ljzq, new BaseDialog.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    Map<String, Object> eventData = new HashMap<String, Object>();
                    eventData.put("earn_button_type", "立刻赚钱");
                    ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_earn", eventData);
                    // builder.id is read when the button is tapped, not when the dialog is built.
                    DyAdApi.getDyAdApi().jumpAdDetail(homeFragment.getContext(), SPUtils.getInstance().getString("UserUid"), builder.id + "");
                }
            });
            builder.show();
        }
        if (action.equals("3")) {  //id 3
            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("channel", "debugtest");
            ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_mycoupons", eventData);
            WebPageActivity.start(homeFragment.getActivity(), SPConfig.H5_COUPON);
        }
        if (action.equals("0")) {//id 0
            WebPageActivity.start(homeFragment.getActivity(), SPConfig.H5_REDPAPER);

        }
        if (action.equals("1")) {//id 1
            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("channel", "debugtest");
            ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_new_withdraw", eventData);
            homeFragment.startActivity(NewRemActivity.class);
        }
        if (action.equals("4")) {//id 4 签到
            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("channel", "debugtest");
            ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_signIn", eventData);
            SignInActivity.start(homeFragment.getActivity(), SPConfig.H5_SIGNIN);
        }
    }
}
