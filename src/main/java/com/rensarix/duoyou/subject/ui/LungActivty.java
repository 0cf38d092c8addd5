/*
 * Login screen that either sends an already logged-in user to HomeActivity or offers WeChat login
 * and visitor login. On first launch, while the AGREE_USER_PROTOCOL preference is still false,
 * initView shows ProtocolDialog; agreeing runs OtherSdkInit.PrivacyAgreementInt and saves the
 * flag, and declining closes the screen. Both login buttons stay blocked until the lung_select
 * button is selected, and its own click handler toggles that state together with its image. WeChat
 * login goes through UmengClient and hands the returned data to NoPageHttp.MjbLogin; visitor login
 * shows a loading dialog and calls NoPageHttp.VisitorLogin.
 */
package com.rensarix.duoyou.subject.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.game.common.MyApplication;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.Data_UseInfo;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.init_sdk.OtherSdkInit;
import com.rensarix.duoyou.subject.webutils.X5WebAcitivty;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;

/**
 * 登录页面
 */
public final class LungActivty  extends AppActivity {


    private LinearLayout lung_login, lung_visitor;
    private TextView lung_yhxy, lung_yszc;
    /**
     * Its selected state stands for the agreement tick. Both login handlers read it, and only its
     * own click handler changes it.
     */
    private ImageButton lung_select;


    @Override
    protected int getLayoutId() {
        return R.layout.lung_activity;
    }


    @Override
    protected void initView() {
        // Logged-in users go straight to HomeActivity and this screen finishes.
        if (Data_UseInfo.getInstance().isLogin()){
            HomeActivity.start(getActivity());
            finish();
        }
        lung_login = findViewById(R.id.lung_login);
        lung_yhxy = findViewById(R.id.lung_yhxy);
        lung_yszc = findViewById(R.id.lung_yszc);
        lung_visitor = findViewById(R.id.lung_visitor);
        lung_select = findViewById(R.id.lung_Select);

        // It starts unticked on every creation, so the user must tick agreement on each visit
        // before logging in.
        lung_select.setSelected(false);
        // The default of false makes the dialog appear until agreement has been saved once.
        if (!SPManager.getBoolean(SPManager.AGREE_USER_PROTOCOL, false)) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            protocolDialog.showUserProtocolDialog(getActivity(), 1, new ProtocolOperate() {
                @Override
                public void operateResult(boolean result) {
                    // Agreeing initialises the SDKs with the application context and stores the
                    // flag, so later launches skip the dialog; declining finishes this screen.
                    if (result) {
                        OtherSdkInit.PrivacyAgreementInt(MyApplication.getApp());
                        SPManager.putBoolean(SPManager.AGREE_USER_PROTOCOL, true);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        lung_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                X5WebAcitivty.start(getActivity(), "http://h5.vendor.example/protocol/user_protocol.html", "");
            }
        });
        lung_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                X5WebAcitivty.start(getActivity(), "http://h5.vendor.example/protocol/privacy.html", "");
            }
        });
        lung_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick, both login buttons only toast a prompt and stop here.
                if (!lung_select.isSelected()) {
                    MyUtils.toast("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // Only the success callback is handled here; the login data returned by WeChat is
                // passed on to MjbLogin for the server login.
                UmengClient.login(getActivity(), Platform.WECHAT, new UmengLogin.OnLoginListener() {
                    @Override
                    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
                        //第三方登录验证返回信息,接口请求
                        new NoPageHttp().MjbLogin(getActivity(), data);
                    }
                });
            }
        });
        lung_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lung_select.isSelected()) {
                    MyUtils.toast("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // The loading dialog is shown before the visitor login request is sent.
                showDialog();
                new NoPageHttp().VisitorLogin(getActivity());
            }
        });
        lung_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected state and image change together, so the picture always matches what the
                // login handlers check.
                if (lung_select.isSelected()) {
                    lung_select.setSelected(false);
                    lung_select.setImageResource(R.drawable.lung_normal_btn);
                } else {
                    lung_select.setSelected(true);
                    lung_select.setImageResource(R.drawable.lung_select_btn);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
