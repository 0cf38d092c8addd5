/*
 * Drives the login screen, which offers three ways in: WeChat through UmengClient, a one-tap phone
 * login through SecVerify, and a visitor login. Tap handlers in sibling classes record the chosen
 * path in tag. They check Agreement and either start that path directly or open the policy dialog,
 * whose confirm button sets Agreement and resumes the recorded path. A successful server login
 * writes the session fields into SPUtils, sends an analytics event and opens HomeActivity while
 * finishing the other activities. In debug builds, rapid taps on the image open a server picker
 * whose choice, read back in initData, selects the debug badge.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.LoginBean;
import com.rensarix.duoyou.game.bean.data.LoginLandBean;
import com.rensarix.duoyou.game.bean.data.QQqunBean;
import com.rensarix.duoyou.game.bean.httpApi.BasicApi;
import com.rensarix.duoyou.game.bean.httpApi.LoginWeiXinApi;
import com.rensarix.duoyou.game.bean.httpApi.SecVerifyApi;
import com.rensarix.duoyou.game.bean.httpApi.VisitorDataApi;
import com.rensarix.duoyou.game.bean.httpApi.getQQqunApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.dialog.LandingInterceptionDialog;
import com.rensarix.duoyou.game.ui.dialog.PolicyDialog;
import com.rensarix.duoyou.game.ui.dialog.SelectDialog;
import com.hjq.umeng.Platform;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.duoyou.base.BaseDialog;
import com.duoyou.widget.view.SlantedTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeiXinLungActivity extends MyActivity {
    private SlantedTextView mDebugView;
    /**
     * Holds the account-link dialog while it is open. It is non-null only between ShowLandInter
     * creating it and its dismiss listener resetting it.
     */
    private LandingInterceptionDialog.Builder landingIntercep;
    private ImageView ladin_im;
    private LinearLayout weixin_login, weixin_login_iphone, weixin_login_user;
    private TextView weixin_login_kf, weixin_login_yhxy, weixin_login_yszc;
    /**
     * Stays false until the policy dialog's confirm button sets it. It lives only in this activity
     * instance, so a new instance asks for consent again.
     */
    Boolean Agreement = false;
    /**
     * Stores the login path the user tapped: 1 for WeChat, 2 for one-tap phone, 3 for visitor. It
     * keeps the default 0 until a login button is tapped.
     */
    int tag = 0;
    /**
     * Non-null only while the server picker is open. This stops repeated taps from stacking a
     * second picker.
     */
    private BaseDialog serverDialog;
    /**
     * Stores the timestamps of the last 9 taps on the image, oldest first. GoSystemSetting reads
     * it to detect a rapid tap burst.
     */
    long[] counts = new long[9];

    @Override
    protected int getLayoutId() {
        return R.layout.weixin_lung_activity;
    }

    @Override
    protected void initView() {
        weixin_login = findViewById(R.id.weixin_login);
        mDebugView = findViewById(R.id.iv_splash_debug);
        ladin_im = findViewById(R.id.ladin_im);
        weixin_login_iphone = findViewById(R.id.weixin_login_iphone);
        weixin_login_user = findViewById(R.id.weixin_login_user);
        weixin_login_kf = findViewById(R.id.weixin_login_kf);
        weixin_login_yhxy = findViewById(R.id.weixin_login_yhxy);
        weixin_login_yszc = findViewById(R.id.weixin_login_yszc);
    }

    @Override
    protected void initData() {
        // Utlis.load runs before the line code is read, so the badge reflects the stored server
        // choice.
        Utlis.load(this);
        // With the line code, -1 hides the badge, 0 shows it blue and 1 shows it green.
        // SPUtils.getInt returns -1 for a missing key, so a fresh install hides the badge. Any
        // other value leaves the badge as the layout defines it.
        if (SPUtils.getInstance().getInt("serverserver") == -1) {
            mDebugView.setVisibility(View.GONE);
        } else if (SPUtils.getInstance().getInt("serverserver") == 0) {
            mDebugView.setVisibility(View.VISIBLE);
            mDebugView.setColorBackground(Color.parseColor("#3392F8"));
        } else if (SPUtils.getInstance().getInt("serverserver") == 1) {
            mDebugView.setColorBackground(Color.parseColor("#A5F717"));
            mDebugView.setVisibility(View.VISIBLE);
        }
        weixin_login.setOnClickListener(new WeChatLoginClick(this));
        weixin_login_iphone.setOnClickListener(new PhoneLoginClick(this));
        weixin_login_user.setOnClickListener(new UserLoginClick(this));
        weixin_login_kf.setOnClickListener(new ServiceContactClick(this));
        weixin_login_yhxy.setOnClickListener(new AgreementPageClick(this));
        weixin_login_yszc.setOnClickListener(new PrivacyPageClick(this));
        // Fetches the QQ group details in the background while the screen is shown. A failed
        // request is ignored, so the screen works without them.
        EasyHttp.post(this).api(new getQQqunApi()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                Log.e("QQ_TGA", result);
                String code = JSONUtils.getCode(result);
                // Only a "200" code with a non-null data object stores anything. Any other reply
                // leaves the earlier stored values in place.
                if (code.equals("200")) {
                    QQqunBean qqqunBean = JSONUtils.fromJsonObject(result, QQqunBean.class);
                    QQqunBean.DataBean dataBean = qqqunBean == null ? null : qqqunBean.getData();
                    if (dataBean == null) {
                        return;
                    }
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
        // In release builds the tap does nothing. In debug builds each tap feeds the tap counter
        // in GoSystemSetting.
        ladin_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isDebug()) {
                    GoSystemSetting();
                }
            }
        });
    }

    //直接登录
    final void setUser() {
        // Sends a login-start analytics event before the request, so a visitor attempt is counted
        // even if it later fails.
        Map<String, String> loginStartMap = new HashMap<>();
        loginStartMap.put("login_type", "点击游客登录");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginStartMap);
        EasyHttp.post(this).api(new BasicApi()).request(new OnHttpListener<String>() {

            @Override
            public void onSucceed(String result) {
                // Hides the loading dialog once the request answers, whatever code comes back.
                hideDialog();
                String code = JSONUtils.getCode(result);
                if (code.equals("200")) {
                    // A "200" reply with no data object returns quietly, without storing anything
                    // or leaving the screen.
                    LoginBean.DataBean userInfoEntity = JSONUtils.fromJsonObject(result, LoginBean.class).getData();
                    if (userInfoEntity == null) {
                        return;
                    }
                    // Saves the session fields the rest of the app reads from SPUtils, including
                    // the access token and the first-entry step.
                    SPUtils share = SPUtils.getInstance();
                    share.put("ACCESS_TOKEN", userInfoEntity.getAccess_token());
                    share.put("my_invite", userInfoEntity.getMy_invite());
                    share.put("Userpwdset", userInfoEntity.getPwd_set());
                    share.put("UserUid", userInfoEntity.getUid());
                    share.put("UserNickname", userInfoEntity.getNickname());
                    share.put("UserMobile", userInfoEntity.getMobile());
                    share.put("alipayname", userInfoEntity.getAlipayname());
                    share.put("alipayIm", userInfoEntity.getAli_avatar());
                    share.put("FIRST_ENTRY", userInfoEntity.getStep());
                    share.put("less_red_bag", userInfoEntity.getLess_red_bag());
                    Map<String, String> loginSuccessMap = new HashMap<>();
                    loginSuccessMap.put("login_success", "点击游客登录成功");
                    ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginSuccessMap);
                    // Starts HomeActivity first and then finishes every activity, so the login
                    // screen does not stay behind it.
                    startActivity(HomeActivity.class);
                    ActivityUtils.finishAllActivities();

                } else {
                    // Any non-"200" code shows the server's own message as a toast.
                    String message = JSONUtils.getMessage(result);
                    ToastUtils.showLong(message);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Network or parse failures show the exception message as a toast.
                String message = e.getMessage();
                ToastUtils.showLong(message);
            }
        });

    }

    /**
     * Runs the one-tap phone login. It sends an analytics event, sets up the SecVerify page and
     * its extra button, and starts verification. The operator tokens from SecVerify are then
     * exchanged for a session through SecVerifyApi.
     */
    final void setSecVerifyUI() {
        Map<String, String> loginStartMap = new HashMap<>();
        loginStartMap.put("login_type", "点击本机一键登录");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginStartMap);
        // The UI settings and the custom view are registered before verify, so the authorization
        // page opens with them.
        SecVerifyUI();
        addCustomView();
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                // A null result does nothing. The authorization page then stays open until the
                // user acts on it.
                if (data != null) {
                    // Sends the operator token, operator and token from SecVerify to the server
                    // for login.
                    EasyHttp.post(WeiXinLungActivity.this)
                            .api(new SecVerifyApi(data.getOpToken(), data.getOperator(), data.getToken()))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onSucceed(String result) {
                                    String code = JSONUtils.getCode(result);
                                    // The success path stores the same session fields as the other
                                    // logins. It finishes all activities before starting
                                    // HomeActivity.
                                    if (code.equals("200")) {
                                        LoginBean.DataBean userInfoEntity = JSONUtils.fromJsonObject(result, LoginBean.class).getData();
                                        if (userInfoEntity == null) {
                                            return;
                                        }
                                        SPUtils share = SPUtils.getInstance();
                                        share.put("ACCESS_TOKEN", userInfoEntity.getAccess_token());
                                        share.put("Userpwdset", userInfoEntity.getPwd_set());
                                        share.put("UserUid", userInfoEntity.getUid());
                                        share.put("UserNickname", userInfoEntity.getNickname());
                                        share.put("UserMobile", userInfoEntity.getMobile());
                                        share.put("alipayname", userInfoEntity.getAlipayname());
                                        share.put("alipayIm", userInfoEntity.getAli_avatar());
                                        share.put("less_red_bag", userInfoEntity.getLess_red_bag());
                                        share.put("FIRST_ENTRY", userInfoEntity.getStep());
                                        share.put("my_invite", userInfoEntity.getMy_invite());
                                        Map<String, String> loginSuccessMap = new HashMap<>();
                                        loginSuccessMap.put("login_success", "点击本机一键登录成功");
                                        ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginSuccessMap);
                                        ActivityUtils.finishAllActivities();
                                        ActivityUtils.startActivity(HomeActivity.class);
                                    } else {
                                        // A non-"200" code closes the authorization page without a
                                        // message, so the user is back on this screen.
                                        SecVerify.finishOAuthPage();
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    ToastUtils.showLong(e.getMessage());
                                    SecVerify.finishOAuthPage();
                                }
                            });
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                // If the operator check fails, the user moves to the SMS code login page, and the
                // authorization page is closed.
                ActivityUtils.startActivity(VerificationCodeLoginActivity.class);
                SecVerify.finishOAuthPage();
            }

            @Override
            public void onUserCanceled() {
                // A user cancel only closes the authorization page. Agreement and tag keep their
                // values.
                SecVerify.finishOAuthPage();
            }

            // Left empty, so the SDK's other-login signal starts nothing here. The custom
            // "other_login" button covers that route instead.
            @Override
            public void onOtherLogin() {

            }
        });
    }

    /**
     * Runs the WeChat login. UmengClient authorizes the user, LoginWeiXinApi logs in with the
     * profile it returns, and the reply decides between entering the app, the account-link dialog,
     * or a toast.
     */
    final void setUmengClient() {

        // Closes any open account-link dialog first. ShowLandInter's confirm button calls back
        // into this method, so that dialog is dismissed before the new login starts.
        if (landingIntercep != null) {
            landingIntercep.dismiss();
        }
        Map<String, String> loginStartMap = new HashMap<>();
        loginStartMap.put("login_type", "点击微信登录");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginStartMap);
        UmengClient.login(getActivity(), Platform.WECHAT, new UmengLogin.OnLoginListener() {
            @Override
            public void onSucceed(Platform platform, UmengLogin.LoginData data) {
                // The sex value "男" is sent as 0 and any other value as 1, so "女" becomes 1. The
                // final argument is always 1.
                EasyHttp.post(WeiXinLungActivity.this)
                        .api(new LoginWeiXinApi(data.getAvatar(), !data.getSex().equals("男") ? 1 : 0, data.getName(), data.getOpenid(), data.getUnionid(), 1))
                        .request(new OnHttpListener<String>() {
                            @Override
                            public void onSucceed(String result) {
                                hideDialog();
                                String code = JSONUtils.getCode(result);
                                // A "200" reply stores the session and goes to HomeActivity,
                                // following the same steps as the visitor login.
                                if (code.equals("200")) {
                                    LoginBean.DataBean userInfoEntity = JSONUtils.fromJsonObject(result, LoginBean.class).getData();
                                    if (userInfoEntity == null) {
                                        return;
                                    }
                                    SPUtils share = SPUtils.getInstance();
                                    share.put("ACCESS_TOKEN", userInfoEntity.getAccess_token());
                                    share.put("Userpwdset", userInfoEntity.getPwd_set());
                                    share.put("UserUid", userInfoEntity.getUid());
                                    share.put("UserNickname", userInfoEntity.getNickname());
                                    share.put("UserMobile", userInfoEntity.getMobile());
                                    share.put("alipayname", userInfoEntity.getAlipayname());
                                    share.put("alipayIm", userInfoEntity.getAli_avatar());
                                    share.put("FIRST_ENTRY", userInfoEntity.getStep());
                                    share.put("my_invite", userInfoEntity.getMy_invite());
                                    share.put("less_red_bag", userInfoEntity.getLess_red_bag());
                                    Map<String, String> loginSuccessMap = new HashMap<>();
                                    loginSuccessMap.put("login_success", "点击微信登录成功");
                                    ThinkingAnalyticsSDKUtils.TDFirstEvent("login", loginSuccessMap);

                                    startActivity(HomeActivity.class);
                                    ActivityUtils.finishAllActivities();
                                } else if (code.equals("300004")) {
                                    LoginLandBean.DataBean userInfoEntity = JSONUtils.fromJsonObject(result,
                                            LoginLandBean.class).getData();
                                    if (userInfoEntity == null) {
                                        ToastUtils.showLong(JSONUtils.getMessage(result));
                                        return;
                                    }
                                    LoginLandBean.DataBean.FatherBean father = userInfoEntity.getFather();
                                    String uid = father.getUid();
                                    ShowLandInter(uid);
                                } else {
                                    // Any other code shows the server's message.
                                    ToastUtils.showLong(JSONUtils.getMessage(result));
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.showLong(e.getMessage());
                            }
                        });
            }

            // Umeng errors and cancels are only logged. The user stays on this screen with no
            // toast.
            @Override
            public void onError(Platform platform, Throwable t) {
                Log.e("UMLog", String.valueOf(t.getMessage()));
            }

            @Override
            public void onCancel(Platform platform) {
                Log.e("UMLog", "您取消了授权");
            }
        });
    }

    /**
     * Shows the consent dialog that every login button opens while Agreement is false. The
     * agreement and privacy links open web pages and keep the dialog open. The "no" button
     * dismisses it, and "yes" records consent and resumes the tapped login.
     */
    final void ShowPolicyDialog() {
        new PolicyDialog.Builder(getActivity())
                .setOnClickListener(R.id.policy_yhxy, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        WebPageActivity.start(getActivity(), SPConfig.HOME_AGREEMENT);
                    }
                })
                .setOnClickListener(R.id.policy_ysxy, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        WebPageActivity.start(getActivity(), SPConfig.HOME_PRIVACY);
                    }
                })
                .setOnClickListener(R.id.policy_no, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Refusing leaves Agreement false, so the next login tap shows this dialog
                        // again.
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.policy_yes, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Agreement is set before the login resumes, because the resumed path can
                        // lead back into a login button while this screen stays up.
                        Agreement = true;
                        // The tag picks the path: for example, tag 2 from PhoneLoginClick runs
                        // setSecVerifyUI. A tag of 0 starts nothing and just closes the dialog.
                        if (tag == 1) {
                            setUmengClient();
                        }
                        if (tag == 2) {
                            setSecVerifyUI();
                        }
                        if (tag == 3) {
                            setUser();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UmengClient, so authorization flows started through
        // UmengClient.login on this activity can complete.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Builds a full-width, centred text view with id other_login and registers it on the SecVerify
     * page. Tapping it moves the user to the SMS code login.
     */
    private void addCustomView() {
        TextView other_login = new TextView(this);
        other_login.setId(R.id.other_login);
        other_login.setBackground(getResources().getDrawable(R.drawable.my_yamdl));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins come from dimension resources. CENTER_HORIZONTAL is added after
        // setLayoutParams on the same params object, which the view already holds, so the rule
        // still applies.
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.my_7), getResources().getDimensionPixelSize(R.dimen.my_5), getResources().getDimensionPixelSize(R.dimen.my_7), 0);
        other_login.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        other_login.setGravity(Gravity.CENTER);
        List<View> list = new ArrayList<>();
        list.add(other_login);
        // The listener checks the view id, so only the other_login view opens
        // VerificationCodeLoginActivity and closes the authorization page.
        CustomUIRegister.addCustomizedUi(list, new CustomViewClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.other_login) {
                    ActivityUtils.startActivity(VerificationCodeLoginActivity.class);
                    SecVerify.finishOAuthPage();
                }
            }
        });
    }

    private void SecVerifyUI() {
        // Sets the look of the authorization page: logo, number, login button, agreement links and
        // slogan. Dimension values are passed as resource ids, while button height, button text
        // size and slogan size are passed as raw numbers. The consent checkbox is hidden and
        // pre-checked, so the page adds no tick of its own.
        UiSettings uiSettings = new UiSettings.Builder()
                .setImmersiveTheme(true)
                .setLogoImgId(R.drawable.iphone_icon)
                .setLogoWidth(R.dimen.my_8)
                .setLogoHeight(R.dimen.my_8)
                .setLogoOffsetY(R.dimen.my_9)
                .setImmersiveStatusTextColorBlack(true)
                .setNavCloseImgHidden(false)
                .setNumberSizeId(R.dimen.sec_verify_number_size)
                .setNumberOffsetY(R.dimen.my_1)
                .setLoginBtnImgId(R.drawable.mybjzhdl)
                .setLoginBtnHeight(50)
                .setLoginBtnTextId(R.string.other_coment)
                .setLoginBtnTextSize(20)
                .setSwitchAccHidden(true)
                .setSwitchAccTextSize(R.dimen.sec_verify_demo_text_size_xs1)
                .setCheckboxDefaultState(true)
                .setCheckboxHidden(true)
                .setAgreementColorId(R.color.splash_xieyi)
                .setCusAgreementNameId1(R.string.setting_user)
                .setCusAgreementUrl1(SPConfig.HOME_PRIVACY)
                .setCusAgreementNameId2(R.string.setting_agreement)
                .setCusAgreementUrl2(SPConfig.HOME_AGREEMENT)
                .setAgreementOffsetBottomY(R.dimen.my_2)
                .setAgreementOffsetX(R.dimen.my_3)
                .setAgreementOffsetRightX(R.dimen.my_3)
                .setSloganTextSize(14)
                .setSloganTextColor(R.color.rzwz)
                .setSloganOffsetY(R.dimen.my_4)
                .build();

        // SecVerify reads these settings when verify opens the page, so this call must come before
        // SecVerify.verify.
        SecVerify.setUiSettings(uiSettings);
    }

    /**
     * Opens the server picker after 9 taps within 2500 ms, using counts as a sliding window of the
     * most recent tap times.
     */
    public void GoSystemSetting() {
        // Shifts every timestamp one slot toward index 0, dropping the oldest, and then writes the
        // current uptime into the last slot.
        System.arraycopy(counts, 1, counts, 0, counts.length - 1);
        counts[counts.length - 1] = SystemClock.uptimeMillis();
        // The picker opens when the oldest of the 9 stored taps is newer than now minus 2500 ms.
        // For example, taps at 10000, 10200 up to 11600 give counts[0]=10000, which is greater
        // than 11600-2500=9100, so the picker opens.
        if (counts[0] > SystemClock.uptimeMillis() - 2500) {
            // Taps that keep arriving while the picker is open do not build a second one.
            if (serverDialog == null) {
                serverDialog = new SelectDialog.Builder(this)
                        .setTitle("请选择服务器")
                        .setList("正式", "测试", "预发布")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new ServerSelectListener(this))
                        .addOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(BaseDialog dialog) {
                                // Clearing the reference on dismiss lets a later tap burst open
                                // the picker again.
                                serverDialog = null;
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Shows the dialog for code "300004", offering to link this WeChat login to the account with
     * the given uid.
     */
    private void ShowLandInter(String uid) {
        // Returns at once if the dialog is already showing, so a repeated reply cannot stack a
        // second one.
        if (landingIntercep != null) {
            return;
        }
        // The builder is kept in landingIntercep, so setUmengClient can dismiss it and the dismiss
        // listener can reset it.
        landingIntercep = new LandingInterceptionDialog.Builder(this);
        landingIntercep
                .setOnClickListener(R.id.landing_interception_qx, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.landing_interception_qd, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Confirming posts the uid to VisitorDataApi. Failures show a toast and
                        // leave the dialog open.
                        EasyHttp.post(WeiXinLungActivity.this)
                                .api(new VisitorDataApi(uid))
                                .request(new OnHttpListener<String>() {
                                    @Override
                                    public void onSucceed(String result) {

                                        String code = JSONUtils.getCode(result);
                                        if (code.equals("200")) {
                                            // After a "200" reply the WeChat login runs again, and
                                            // setUmengClient first dismisses this dialog.
                                            setUmengClient();
                                        } else {
                                            ToastUtils.showLong(JSONUtils.getMessage(result));
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        ToastUtils.showLong(e.getMessage());
                                    }
                                });
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Resetting the reference lets a later "300004" reply show the dialog
                        // again.
                        landingIntercep = null;
                    }
                })
                .show();
    }

}
