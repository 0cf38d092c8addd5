/*
 * Displays a saved nickname and avatar read from SPUtils preferences and opens customer service on
 * request. initData reads the view fields that initView assigns, so it must run after initView.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyApplication;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.makeramen.roundedimageview.RoundedImageView;

public final class AlipalyBingActivity extends MyActivity {
    private  RoundedImageView alipaly_bing_rim;
    private  TextView alipaly_bing_name;
    private  TextView alipaly_bing_kefu;


    @Override
    protected void initView() {
        alipaly_bing_rim=findViewById(R.id.alipaly_bing_rim);
        alipaly_bing_name=findViewById(R.id.alipaly_bing_name);
        alipaly_bing_kefu=findViewById(R.id.alipaly_bing_kefu);
    }

    @Override
    protected void initData() {
        alipaly_bing_name.setText(SPUtils.getInstance().getString("zfb_nickname "));
        // Glide loads the saved avatar address into the rounded view, showing the same drawable as
        // a placeholder while loading and as the fallback on error; circleCrop trims the bitmap to
        // a circle. The request is built on the application context, so it is not bound to this
        // activity's lifecycle.
        GlideApp.with(MyApplication.getApp()).load(SPUtils.getInstance().getString("zfb_headerpic "))
                .placeholder( R.drawable.alwxerr )
                .error( R.drawable.alwxerr )
                .circleCrop()
                .into(alipaly_bing_rim);
        alipaly_bing_kefu.setOnClickListener(new AlipalyBingKefuListener());
    }

    @Override
    protected int getLayoutId(){
        return R.layout.alipaly_bing_activity;
    }


    private final class AlipalyBingKefuListener implements View.OnClickListener{
        @SingleClick
        @Override
        public void onClick(View v) {
            // Delegates to CommonUtils.QQKeFu with this activity as the context.
            CommonUtils.QQKeFu(getActivity());
        }
    }
}
