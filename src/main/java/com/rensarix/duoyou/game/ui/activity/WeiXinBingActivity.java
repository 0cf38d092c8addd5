/*
 * Shows an account name and avatar read from SPUtils preferences and makes one view open
 * CommonUtils.QQKeFu when clicked. initData uses the views bound in initView, so initView has to
 * run before initData.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.makeramen.roundedimageview.RoundedImageView;

public final class WeiXinBingActivity extends MyActivity {

    private RoundedImageView wei_xin_bing_rim;
    private TextView wei_xin_bing_name;
    private TextView wei_xin_bing_kefu;

    @Override
    protected void initView() {
        // These lookups need the layout from getLayoutId to be in place already; an id missing
        // from that layout gives null and the later setText would fail.
        wei_xin_bing_rim =findViewById(R.id.wei_xin_bing_rim);
        wei_xin_bing_name =findViewById(R.id.wei_xin_bing_name);
        wei_xin_bing_kefu =findViewById(R.id.wei_xin_bing_kefu);
    }

    @Override
    protected void initData() {
        // When the key is absent, blankj's SPUtils returns an empty string, so the name view is
        // left blank rather than failing.
        wei_xin_bing_name.setText(SPUtils.getInstance().getString("wechetname "));
        // Loading with this activity stops the request when the activity is destroyed.
        GlideApp.with(this).load(SPUtils.getInstance().getString("wx_headerpic "))
                .placeholder(R.drawable.alwxerr)//图片加载出来前，显示的图片
                .error(R.drawable.alwxerr)//图片加载失败后，显示的图片
                .circleCrop()
                .into(wei_xin_bing_rim);

        wei_xin_bing_kefu.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The activity itself is passed as the context for the customer-service action.
                CommonUtils.QQKeFu(getActivity());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout whose ids initView looks up.
        return R.layout.wei_xin_bing_activity;
    }

}
