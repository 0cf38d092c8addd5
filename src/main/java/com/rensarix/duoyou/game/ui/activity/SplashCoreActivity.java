/*
 * Writes default preference values, then starts three calls from onCreate: a SecVerify pre-verify
 * when no ACCESS_TOKEN is stored, the SbzhcxApi request and a DyIdApi risk check. Only the
 * SbzhcxApi callback moves the screen on, either to BagLoginActivity or by sending getQQqunApi.
 * That second callback opens TopOnSplashActivity whether it succeeds or fails, unless Jump_vest is
 * "1". The risk check writes riskmanagement on its own, and nothing here waits for it.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.game.bean.data.QQqunBean;
import com.rensarix.duoyou.game.bean.data.SbzhcxBean;
import com.rensarix.duoyou.game.bean.httpApi.SbzhcxApi;
import com.rensarix.duoyou.game.bean.httpApi.getQQqunApi;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.vestbag.activity.BagLoginActivity;
import com.duoyou.dyid.sdk.openapi.DyIdApi;
import com.duoyou.dyid.sdk.openapi.OnRiskCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;

/**
 * Splash screen that runs the startup requests, stores their results in SPUtils and then hands on
 * to TopOnSplashActivity (or to BagLoginActivity when the server says jump_vest "1").
 */
public class SplashCoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //全屏并保持全屏
        hideBottomUIMenu();
        // Defaults are written before the async calls, so readers see riskmanagement "200",
        // dyidid "0" and Jump_vest "0" until the callbacks overwrite them.
        SPUtils.getInstance().put("riskmanagement", "200");
        SPUtils.getInstance().put("dyidid", "0");
        SPUtils.getInstance().put("Jump_vest", "0");
        // Pre-verification starts only when no access token is stored; both callbacks are empty,
        // so its result is not used here.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("ACCESS_TOKEN"))) {
            SecVerify.preVerify(new OperationCallback() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onFailure(VerifyException e) {

                }
            });
        }

        // Its callback picks the route; getQQqunData is called from both onSucceed and onFail, so
        // the second request waits for this one to finish.
        EasyHttp.post(this)
                .api(new SbzhcxApi())
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        // A code other than "200", a body that does not parse, or a missing data
                        // object leaves dyidid at "0".
                        String code = JSONUtils.getCode(result);
                        if (code.equals("200")) {
                            SbzhcxBean objResultBen = JSONUtils.fromJsonObject(result, SbzhcxBean.class);
                            if (objResultBen != null) {
                                SbzhcxBean.DataBean data = objResultBen.getData();
                                // Jump_vest "1" stores the flag, opens BagLoginActivity and
                                // finishes with no transition animation; the return skips
                                // getQQqunData, so TopOnSplashActivity is not opened on this path.
                                if (data != null && !StringUtils.isEmpty(data.getJump_vest()) && data.getJump_vest().equals("1")) {
                                    SPUtils.getInstance().put("Jump_vest", data.getJump_vest());
                                    ActivityUtils.startActivity(BagLoginActivity.class);
                                    SplashCoreActivity.this.finish();
                                    SplashCoreActivity.this.overridePendingTransition(0, 0);
                                    return;
                                }
                                // When isWeixin is true the member's nickname, header picture and
                                // unionid are copied into SPUtils and dyidid becomes "200";
                                // otherwise dyidid is "0".
                                if (data != null && data.isWeixin()) {
                                    SPUtils instance = SPUtils.getInstance();
                                    instance.put("UserNickname", data.getMember().getNickname());
                                    instance.put("headerpic", data.getMember().getHeaderpic());
                                    instance.put("unionid", data.getMember().getUnionid());
                                    SPUtils.getInstance().put("dyidid", "200");
                                } else {
                                    SPUtils.getInstance().put("dyidid", "0");
                                }

                            } else {
                                SPUtils.getInstance().put("dyidid", "0");
                            }
                        } else {
                            SPUtils.getInstance().put("dyidid", "0");
                        }
                        // The config request goes out once the vest choice and dyidid are known.
                        getQQqunData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        SPUtils.getInstance().put("dyidid", "0");
                        getQQqunData();
                    }
                });

        // riskmanagement ends as "200" only when code is 200 and riskCode is 200 or 100; for
        // example code 200 with riskCode 300 stores "0", as does any code other than 200.
        DyIdApi.getApi().checkRisk(new OnRiskCallback() {
            @Override
            public void onRiskCallback(int code, int riskCode) {
                if (code == 200) {
                    if (riskCode == 200 || riskCode == 100) {
                        SPUtils.getInstance().put("riskmanagement", "200");
                    } else {
                        SPUtils.getInstance().put("riskmanagement", "0");
                    }

                } else {
                    SPUtils.getInstance().put("riskmanagement", "0");
                }
            }
        });
    }

    /**
     * Sent only from the first request's callbacks, after the vest route has been ruled out.
     */
    private void getQQqunData() {

        EasyHttp.post(this)
                .api(new getQQqunApi())
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        if(SPUtils.getInstance().getString("Jump_vest").equals("1")){
                            return;
                        }
                        // Both branches end in startTopOnSplash; a code other than "200" only
                        // skips storing the config fields.
                        String code = JSONUtils.getCode(result);
                        if (code.equals("200")) {
                            QQqunBean objResultBen = JSONUtils.fromJsonObject(result, QQqunBean.class);
                            QQqunBean.DataBean data = objResultBen == null ? null : objResultBen.getData();
                            // The group and version fields are stored only when data is present;
                            // the splash hands on either way.
                            if (data != null) {
                                SPUtils.getInstance().put("qq_group_url ", data.getQq_group_url());
                                SPUtils.getInstance().put("qq_group_hao ", data.getQq_group());
                                SPUtils.getInstance().put("video_play ", data.getAd_type());
                                SPUtils.getInstance().put("app_version ", data.getApp_version());
                            }
                            startTopOnSplash();
                        } else {
                            startTopOnSplash();
                        }

                    }

                    // A failed request still hands on so startup does not stop here.
                    @Override
                    public void onFail(Exception e) {
                        startTopOnSplash();
                    }
                });
    }

    /**
     * Opens TopOnSplashActivity and closes this screen; overridePendingTransition(0, 0) must
     * follow startActivity and finish to suppress the animation.
     */
    private void startTopOnSplash() {
        ActivityUtils.startActivity(TopOnSplashActivity.class);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * API 12 to 18 only hide the navigation bar; API 19 and above add sticky immersive and
     * fullscreen flags, so bars swiped into view hide again by themselves. Below API 12 nothing is
     * set.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            /**
             * Build.VERSION.SDK_INT也就是安卓4.0以上的版本可以用，
             * View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY是安卓4.4以上版本才可以用
             */
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            //上面的是沉浸式菜单栏的规则
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
