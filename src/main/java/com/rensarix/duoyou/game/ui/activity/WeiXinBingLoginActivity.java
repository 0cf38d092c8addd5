/*
 * Login screen offering WeChat login, one-tap phone number login, and links to support, the user
 * agreement and the privacy page. initView binds the views and shows the cached avatar and
 * nickname; initData wires the click handlers and fetches QQ group settings into preferences. Both
 * login paths end the same way on a 200 response: ten session fields are written to SPUtils, a
 * success event is tracked, and HomeActivity is started while all activities are finished.
 * Failures fall back to a toast, a retry dialog for code 10016, or VerificationCodeLoginActivity.
 * A nine-tap gesture on the avatar, active only when AppConfig.isDebug() is true, switches the
 * server line and wipes caches and preferences.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.LoginBean;
import com.rensarix.duoyou.game.bean.data.QQqunBean;
import com.rensarix.duoyou.game.bean.httpApi.LoginWeiXinApi;
import com.rensarix.duoyou.game.bean.httpApi.SecVerifyApi;
import com.rensarix.duoyou.game.bean.httpApi.getQQqunApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.dialog.ContactKeFuDialog;
import com.rensarix.duoyou.game.ui.dialog.MessageDialog;
import com.rensarix.duoyou.game.ui.dialog.OtherWeiXinLoginDialog;
import com.rensarix.duoyou.game.ui.dialog.SelectDialog;
import com.hjq.umeng.Platform;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.duoyou.base.BaseDialog;
import com.duoyou.widget.view.SlantedTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeiXinBingLoginActivity extends MyActivity {

    /**
     * View references are bound in initView and used by the listeners that initData attaches, so
     * they must be bound before initData runs.
     */
    private LinearLayout weixin_bing_login_aty;
    private RoundedImageView home_me_rim;
    private SlantedTextView mDebugView;
    private RoundedImageView weixin_bing_rim;
    private TextView weixin_bing_name;
    private TextView weixin_bing_sjhdl_aty;
    private TextView weixin_bing_lxkf;
    private TextView weixin_bing_yhxy;
    private TextView weixin_bing_yszc;

    @Override
    protected int getLayoutId() {
        return R.layout.weixin_bing_login_activity;
    }

    @Override
    protected void initView() {
        weixin_bing_login_aty = findViewById(R.id.weixin_bing_login_aty);
        home_me_rim = findViewById(R.id.home_me_rim);
        mDebugView = findViewById(R.id.iv_bing_debug);
        weixin_bing_rim = findViewById(R.id.weixin_bing_rim);
        weixin_bing_name = findViewById(R.id.weixin_bing_name);
        weixin_bing_sjhdl_aty = findViewById(R.id.weixin_bing_sjhdl_aty);
        weixin_bing_lxkf = findViewById(R.id.weixin_bing_lxkf);
        weixin_bing_yhxy = findViewById(R.id.weixin_bing_yhxy);
        weixin_bing_yszc = findViewById(R.id.weixin_bing_yszc);

        // These show values stored by an earlier login; both login paths in this class write
        // UserNickname, but neither writes headerpic.
        GlideApp.with(WeiXinBingLoginActivity.this)
                .load(SPUtils.getInstance().getString("headerpic"))
                .into(weixin_bing_rim);
        weixin_bing_name.setText(SPUtils.getInstance().getString("UserNickname"));

        // Starts number pre-fetch ahead of the verify call in PhoneNumberLogin; both callbacks are
        // empty, so a failure here is ignored and PhoneNumberLogin still calls verify later.
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                // 预取号成功
            }

            @Override
            public void onFailure(VerifyException e) {
                // 预取号失败
            }
        });

        Utlis.load(this);

        // The stored line picks the badge: -1 hides it, 0 shows it blue and 1 shows it green.
        // SPUtils.getInt returns -1 for a missing key, so a fresh install hides it; any other
        // value leaves the layout's own visibility untouched.
        if (SPUtils.getInstance().getInt("serverserver") == -1) {
            mDebugView.setVisibility(View.GONE);
        } else if (SPUtils.getInstance().getInt("serverserver") == 0) {
            mDebugView.setVisibility(View.VISIBLE);
            mDebugView.setColorBackground(Color.parseColor("#3392F8"));
        } else if (SPUtils.getInstance().getInt("serverserver") == 1) {
            mDebugView.setColorBackground(Color.parseColor("#A5F717"));
            mDebugView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Avatar taps feed the nine-tap counter in GoSystemSetting only when AppConfig.isDebug()
        // is true; otherwise they do nothing.
        home_me_rim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isDebug()) {
                    GoSystemSetting();
                }
            }
        });

        // The main login view and the WeChat button of the 10016 retry dialog both lead to
        // UmengClientLogin.
        weixin_bing_login_aty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClientLogin();
            }
        });

        weixin_bing_sjhdl_aty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneNumberLogin();
            }
        });

        // The support dialog handles two buttons: the QQ one calls CommonUtils.joinQQGroup and
        // then dismisses, and the close one only dismisses.
        weixin_bing_lxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ContactKeFuDialog.Builder(WeiXinBingLoginActivity.this)
                        .setOnClickListener(R.id.lianxikefu_qq, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                CommonUtils.joinQQGroup();
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.QQ_rule_close, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Both links open WebPageActivity with a URL constant from SPConfig; PhoneNumberLogin
        // passes the same two constants to the SecVerify agreement settings.
        weixin_bing_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivity.start(getActivity(), SPConfig.HOME_AGREEMENT);
            }
        });

        weixin_bing_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivity.start(getActivity(), SPConfig.HOME_PRIVACY);
            }
        });

        // Runs on every initData call; values are stored only for a 200 code with a non-null data
        // object, and onFail drops errors silently.
        EasyHttp.post(this)
                .api(new getQQqunApi())
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        Log.e("QQ_TGA", result);
                        if (JSONUtils.getCode(result).equals("200")) {
                            QQqunBean qQqunBean = JSONUtils.fromJsonObject(result, QQqunBean.class);
                            QQqunBean.DataBean dataBean = qQqunBean == null ? null : qQqunBean.getData();
                            if (dataBean == null) return;
                            // The keys written here end in a space, so any reader must use exactly
                            // these strings to find the values.
                            SPUtils.getInstance().put("qq_group_url ", dataBean.getQq_group_url());
                            SPUtils.getInstance().put("qq_group_hao ", dataBean.getQq_group());
                            SPUtils.getInstance().put("video_play ", dataBean.getAd_type());
                            SPUtils.getInstance().put("app_version ", dataBean.getApp_version());

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });


    }

    /**
     * 点击微信登录
     */
    final void UmengClientLogin() {
        // The tap is tracked before WeChat authorization starts, so the event is logged even when
        // authorization is cancelled or fails.
        Map<String, Object> map = new HashMap<>();
        map.put("login_type", "点击微信登录");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("login", map);

        // 第三方登录
        UmengClient.login(getActivity(), Platform.WECHAT, new UmengLogin.OnLoginListener() {
            @Override
            public void onSucceed(Platform platform, UmengLogin.LoginData data) {

                // Sends the WeChat profile to the server; sex maps to 0 for 男 (male) and to 1 for
                // any other value, so 女 gives 1.
                EasyHttp.post(WeiXinBingLoginActivity.this)
                        .api(new LoginWeiXinApi(data.getAvatar()
                                , data.getSex().equals("男") ? 0 : 1
                                , data.getName()
                                , data.getOpenid()
                                , data.getUnionid()
                                , 1))
                        .request(new OnHttpListener<String>() {
                            @Override
                            public void onSucceed(String result) {
                                // Code 200 logs the user in; any other code shows the server
                                // message, and code 10016 may also open the retry dialog.
                                String code = JSONUtils.getCode(result);
                                if (code.equals("200")) {
                                    LoginBean loginBean = JSONUtils.fromJsonObject(result, LoginBean.class);
                                    LoginBean.DataBean dataBean = loginBean.getData();
                                    // A 200 response with no data only calls hideDialog and stays
                                    // on this screen, with no toast.
                                    if (dataBean == null) {
                                        hideDialog();
                                        return;
                                    }
                                    // The one-tap path in PhoneNumberLogin writes the same ten
                                    // keys from the same LoginBean fields, so keep the two lists
                                    // in step.
                                    SPUtils spUtils = SPUtils.getInstance();
                                    spUtils.put("ACCESS_TOKEN", dataBean.getAccess_token());
                                    spUtils.put("less_red_bag", dataBean.getLess_red_bag());
                                    spUtils.put("Userpwdset", dataBean.getPwd_set());
                                    spUtils.put("UserUid", dataBean.getUid());
                                    spUtils.put("UserNickname", dataBean.getNickname());
                                    spUtils.put("UserMobile", dataBean.getMobile());
                                    spUtils.put("alipayname", dataBean.getAlipayname());
                                    spUtils.put("alipayIm", dataBean.getAli_avatar());
                                    spUtils.put("FIRST_ENTRY", dataBean.getStep());
                                    spUtils.put("my_invite", dataBean.getMy_invite());
                                    Map<String, Object> loginSuccessMap = new HashMap<>();
                                    loginSuccessMap.put("login_success", "点击微信登录成功");
                                    ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginSuccessMap);
                                    // HomeActivity is started before finishAllActivities here,
                                    // while the one-tap path finishes all activities first and
                                    // then starts HomeActivity.
                                    startActivity(HomeActivity.class);
                                    ActivityUtils.finishAllActivities();
                                } else {
                                    // weiXinLogin is assigned only here and never reset, so the
                                    // retry dialog appears at most once per activity instance;
                                    // later 10016 responses only show the toast.
                                    if (code.equals("10016") && weiXinLogin == null) {
                                        weiXinLogin = new OtherWeiXinLoginDialog.Builder(WeiXinBingLoginActivity.this)
                                                .setOnClickListener(R.id.weixin_bing_login_dialog, new WeiXinLoginClickListener(WeiXinBingLoginActivity.this))
                                                .setOnClickListener(R.id.weixin_bing_iphone_dialog, new PhoneLoginClickListener(WeiXinBingLoginActivity.this))
                                                .show();
                                    }
                                    ToastUtils.showLong(JSONUtils.getMessage(result));
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // Request failures toast the exception message and leave the user
                                // on this screen.
                                ToastUtils.showLong(e.getMessage());
                            }
                        });
            }

            @Override
            public void onError(Platform platform, Throwable t) {
                // 第三方登录错误
                ToastUtils.showLong(t.getMessage());
            }

            @Override
            public void onCancel(Platform platform) {
                // 取消第三方登录
                ToastUtils.showLong("您取消了授权");
            }
        });

    }

    /**
     * Retry dialog from the 10016 branch; it stays null until that dialog is first shown.
     */
    BaseDialog weiXinLogin;

    /**
     * 手机号码登录
     */
    final void PhoneNumberLogin() {
        // Auth page look. setUiSettings and addCustomizedUi are both applied before verify below
        // opens the page. Several sizes take dimension resource ids, while the login button height
        // and text size take raw numbers.
        UiSettings settings = new UiSettings.Builder()
                //设置全面屏沉浸式主题
                .setImmersiveTheme(true)
                //设置授权页面Logo图标
                .setLogoImgId(R.drawable.iphone_icon)
                //logo宽度
                .setLogoWidth(R.dimen.my_8)
                //logo高度
                .setLogoHeight(R.dimen.my_8)
                //logo的Y偏移
                .setLogoOffsetY(R.dimen.my_9)
                //沉浸式主题下状态栏文字为黑色
                .setImmersiveStatusTextColorBlack(true)
                //设置授权页退出按钮图片隐藏：
                //设置为false，显示；设置为true，不显示
                .setNavCloseImgHidden(false)
                //设置授权页本机电话号码字体大小：
                .setNumberSizeId(R.dimen.sec_verify_number_size)
                //修改授权页的号码栏位置：
                .setNumberOffsetY(R.dimen.my_1)
                //登录按钮背景：
                .setLoginBtnImgId(R.drawable.mybjzhdl)
                //登录按钮高度：
                .setLoginBtnHeight(50)
                //登录按钮文字内容：
                .setLoginBtnTextId(R.string.other_coment)
                //登录按钮文字大小：
                .setLoginBtnTextSize(20)
                //隐藏切换账号按钮：
                //设置为false，显示；设置为true，不显示
                .setSwitchAccHidden(true)
                //设置切换至账号登录字体的字体大小
                .setSwitchAccTextSize(R.dimen.sec_verify_demo_text_size_xs1)
                //checkbox选中状态的默认值
                .setCheckboxDefaultState(true)
                //隐藏checkbox
                .setCheckboxHidden(true)
                //协议文字颜色
                .setAgreementColorId(R.color.splash_xieyi)
                //自定义协议
                .setCusAgreementNameId1(R.string.setting_user).setCusAgreementUrl1(SPConfig.HOME_PRIVACY)
                .setCusAgreementNameId2(R.string.setting_agreement).setCusAgreementUrl2(SPConfig.HOME_AGREEMENT)
                //协议位置偏移
                .setAgreementOffsetBottomY(R.dimen.my_2)
                .setAgreementOffsetX(R.dimen.my_3)
                .setAgreementOffsetRightX(R.dimen.my_3)
                //Slogan文字大小和颜色
                .setSloganTextSize(14).setSloganTextColor(R.color.rzwz)
                //Slogan文字Y偏移
                .setSloganOffsetY(R.dimen.my_4)
                //构建并且设置
                .build();
        SecVerify.setUiSettings(settings);

        // Extra button on the auth page; the click listener below tests for the id other_login, so
        // the id set here and that check must stay equal.
        TextView otherLogin = new TextView(this);
        otherLogin.setId(R.id.other_login);
        otherLogin.setBackground(getResources().getDrawable(R.drawable.my_yamdl));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.my_7)
                , getResources().getDimensionPixelSize(R.dimen.my_5)
                , getResources().getDimensionPixelSize(R.dimen.my_7)
                , 0);
        otherLogin.setLayoutParams(params);
        // params is the same object already passed to setLayoutParams, so this rule still applies
        // to the view.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setGravity(Gravity.CENTER);
        List<View> viewList = new ArrayList<>();
        viewList.add(otherLogin);
        // A tap on the extra button closes the auth page and opens VerificationCodeLoginActivity;
        // the id check ignores taps on any other view.
        CustomUIRegister.addCustomizedUi(viewList, new CustomViewClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.other_login) {
                    SecVerify.finishOAuthPage();
                    ActivityUtils.startActivity(VerificationCodeLoginActivity.class);
                }
            }
        });

        // Logged before verify, so every tap is counted whatever the outcome.
        Map<String, Object> map = new HashMap<>();
        map.put("login_type", "点击本机一键登录");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("login", map);

        // 一键登录开始授权
        SecVerify.verify(new VerifyCallback() {

            // Does nothing; the alternate route is the custom other_login button registered above.
            @Override
            public void onOtherLogin() {
                // 用户点击切换为其他登录方式
            }

            @Override
            public void onUserCanceled() {
                // 用户点击关闭按钮或者用户点击物理返回键取消登录
                SecVerify.finishOAuthPage();
            }

            @Override
            public void onComplete(VerifyResult data) {
                // A null result ends here, with no request, no toast and no finishOAuthPage call.
                if (data != null) {
                    // Exchanges the operator tokens from the verify result for a session through
                    // SecVerifyApi.
                    EasyHttp.post(WeiXinBingLoginActivity.this)
                            .api(new SecVerifyApi(data.getOpToken(), data.getOperator(), data.getToken()))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onSucceed(String result) {

                                    // If dataBean is null the method returns before the toast below.
                                    // Otherwise the server message is shown on both success and
                                    // failure.
                                    if (JSONUtils.getCode(result).equals("200")) {
                                        LoginBean loginBean = JSONUtils.fromJsonObject(result, LoginBean.class);
                                        LoginBean.DataBean dataBean = loginBean.getData();
                                        if (dataBean == null) return;
                                        SPUtils spUtils = SPUtils.getInstance();
                                        spUtils.put("ACCESS_TOKEN", dataBean.getAccess_token());
                                        spUtils.put("less_red_bag", dataBean.getLess_red_bag());
                                        spUtils.put("Userpwdset", dataBean.getPwd_set());
                                        spUtils.put("UserUid", dataBean.getUid());
                                        spUtils.put("UserNickname", dataBean.getNickname());
                                        spUtils.put("UserMobile", dataBean.getMobile());
                                        spUtils.put("alipayname", dataBean.getAlipayname());
                                        spUtils.put("alipayIm", dataBean.getAli_avatar());
                                        spUtils.put("FIRST_ENTRY", dataBean.getStep());
                                        spUtils.put("my_invite", dataBean.getMy_invite());
                                        Map<String, Object> loginSuccessMap = new HashMap<>();
                                        loginSuccessMap.put("login_success", "点击本机一键登录成功");
                                        ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginSuccessMap);

                                        // Here all activities are finished before HomeActivity
                                        // starts, and this success branch does not call
                                        // finishOAuthPage.
                                        ActivityUtils.finishAllActivities();
                                        ActivityUtils.startActivity(HomeActivity.class);

                                    } else {
                                        //调用授权页close方法
                                        SecVerify.finishOAuthPage();
                                    }
                                    ToastUtils.showLong(JSONUtils.getMessage(result));
                                }

                                @Override
                                public void onFail(Exception e) {
                                    // A failed request toasts the exception message and closes the
                                    // auth page, leaving this screen visible.
                                    ToastUtils.showLong(e.getMessage());
                                    //调用授权页close方法
                                    SecVerify.finishOAuthPage();

                                }
                            });

                }
            }

            @Override
            public void onFailure(VerifyException e) {
                // When one-tap verification fails, VerificationCodeLoginActivity opens as the
                // fallback, and then the auth page is closed.
                ActivityUtils.startActivity(VerificationCodeLoginActivity.class);
                //调用授权页close方法
                SecVerify.finishOAuthPage();
            }
        });

    }

    /**
     * Every result is forwarded to UmengClient after super, so UmengClient sees results returned
     * to this activity, such as the one from the WeChat authorization started in UmengClientLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Uptime stamps of the last nine avatar taps, oldest first; slots stay at 0 until enough taps
     * have been made.
     */
    long[] counts = new long[9];

    /**
     * Opens the server picker after nine taps within 2.5 seconds. Each call shifts counts one slot
     * left and stores the current uptime at the end, so counts[0] holds the ninth-latest tap.
     * Example: taps every 200 ms from 10000 to 11600 leave counts[0] at 10000, which is greater
     * than 11600 − 2500 = 9100, so the picker opens; at 400 ms spacing the last tap is at 13200,
     * and 10000 is not greater than 10700.
     */
    public void GoSystemSetting() {

        //src  源数组|srcPos 源数组开始复制的元素位置|dst  目标数组|dstPos 目标数组开始复制的元素位置|length 要复制的元素数量
        System.arraycopy(counts, 1, counts, 0, counts.length - 1);

        // 每次点击后更新数组最后一位元素为开机到现在的毫秒数
        counts[counts.length - 1] = SystemClock.uptimeMillis();

        // After a trigger, each further quick tap passes this test again; a non-null serverDialog
        // stops a second picker from opening.
        if (counts[0] > SystemClock.uptimeMillis() - 2500) {
            // 2.5秒内连续点击了9下
            if (serverDialog == null) {
                // Single-select list preset to 正式 (production), with 测试 (test) and 预发布
                // (pre-release) as the other choices.
                serverDialog = new SelectDialog.Builder(this)
                        .setTitle("请选择服务器")
                        .setList("正式", "测试", "预发布")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> map) {
                                // With single select the map holds one entry; its label is turned
                                // into the code -1, 0 or 1 that is passed to Utlis.save.
                                for (String data : map.values()) {
                                    if (data.equals("正式")) {
                                        Utlis.save(getActivity(), "-1");
                                    } else if (data.equals("测试")) {
                                        Utlis.save(getActivity(), "0");
                                    } else if (data.equals("预发布")) {
                                        Utlis.save(getActivity(), "1");
                                    }
                                }
                                // Glide's memory cache is cleared on the main thread and its disk
                                // cache on a new thread, because Glide requires clearDiskCache to
                                // run off the main thread.
                                GlideApp.get(getActivity()).clearMemory();
                                // 耗时的操作，放到子线程
                                new Thread(() -> GlideApp.get(getActivity()).clearDiskCache()).start();
                                // After 300 ms the default preferences are cleared through
                                // SPStaticUtils, and a dialog asks the user to kill and restart
                                // the process by hand.
                                postDelayed(() -> {
                                    //清除所有数据
                                    SPStaticUtils.clear();
                                    // The dialog is not cancelable, auto-dismiss is off and both
                                    // listeners are empty, so it stays on screen until the process
                                    // ends.
                                    new MessageDialog.Builder(getContext())
                                            .setTitle("切换线路")
                                            .setMessage("请手动杀掉当前进程并重新启动")
                                            // 确定按钮文本
                                            .setConfirm(getString(R.string.common_confirm))
                                            // 设置不可取消
                                            .setCancelable(false)
                                            // 取消按钮
                                            .setCancel(null)
                                            // 设置点击按钮后不关闭对话框
                                            .setAutoDismiss(false)
                                            .setListener(new MessageDialog.OnListener() {

                                                @Override
                                                public void onConfirm(BaseDialog dialog) {

                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }
                                            })
                                            .show();
                                }, 300);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Cancelling shows a toast and saves nothing, so the current
                                // server line is kept.
                                ToastUtils.showLong("取消了");
                            }
                        }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Clearing the reference on dismiss lets the next nine-tap burst open a
                        // new picker.
                        serverDialog = null;
                    }
                }).show();
            }
        }
    }

    /**
     * The open server picker; it is non-null while shown, which stops repeated tap bursts from
     * stacking pickers.
     */
    private BaseDialog serverDialog;
}
