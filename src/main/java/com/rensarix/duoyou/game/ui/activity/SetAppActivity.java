/*
 * Shows the account settings screen, with binding rows for phone, WeChat and Alipay, document
 * links, cache clearing, version check, contact and logout. initView fills the rows from values
 * kept in SPUtils, and initData fetches the QQ group info and attaches one click listener per row.
 * The WeChat and Alipay bind flows each post the third‑party login result to the server, then call
 * getMeData, which writes the fresh binding flags and nicknames back into SPUtils for the
 * listeners to read on the next click. Several SPUtils keys end in a space, and every read and
 * write must use the identical string.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.AlipayauthBean;
import com.rensarix.duoyou.game.bean.data.AlipayinfoBean;
import com.rensarix.duoyou.game.bean.data.LoginBean;
import com.rensarix.duoyou.game.bean.data.MeIndexBean;
import com.rensarix.duoyou.game.bean.data.PayResultBean;
import com.rensarix.duoyou.game.bean.data.QQqunBean;
import com.rensarix.duoyou.game.bean.data.VersionBean;
import com.rensarix.duoyou.game.bean.httpApi.AlipayauthApi;
import com.rensarix.duoyou.game.bean.httpApi.AlipayinfoApi;
import com.rensarix.duoyou.game.bean.httpApi.MeIndexApi;
import com.rensarix.duoyou.game.bean.httpApi.VersionApi;
import com.rensarix.duoyou.game.bean.httpApi.WxBingApi;
import com.rensarix.duoyou.game.bean.httpApi.getQQqunApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.manager.CacheDataManager;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.dialog.LogOutDialog;
import com.rensarix.duoyou.game.ui.dialog.UpdateDialog;
import com.hjq.umeng.Platform;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.duoyou.base.BaseDialog;
import com.duoyou.widget.layout.SettingBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.Map;

/**
 * Settings activity; each row's behaviour lives in one of the private listener classes below.
 */
public final class SetAppActivity extends MyActivity {

    /**
     * Row views bound in initView; they are null until then, so initData and the listeners depend
     * on initView having run first.
     */
    private SettingBar set_wxbd,set_zfb,set_yhxy,set_yszc,set_bbgx,set_lxwm;
    SettingBar set_sjbd,set_qlhc;
    private TextView set_tcdl;//退出登录
    /**
     * Binding flags read from SPUtils in initView; the value "1" means bound, anything else
     * (including the empty default) means not bound.
     */
    private String bindWx,bindZfb;

    /**
     * Read once when the activity object is created, so getMeData keeps sending this value even
     * after WechatBindHttpListener stores a new ACCESS_TOKEN.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    private boolean flag;
    @Override
    protected int getLayoutId() {
        return R.layout.set_app_activity;
    }

    @Override
    protected void initView() {
        set_sjbd = findViewById(R.id.set_sjbd);
        set_wxbd = findViewById(R.id.set_wxbd);
        set_zfb = findViewById(R.id.set_zfb);
        set_yhxy = findViewById(R.id.set_yhxy);
        set_yszc = findViewById(R.id.set_yszc);
        set_qlhc = findViewById(R.id.set_qlhc);
        set_bbgx = findViewById(R.id.set_bbgx);
        set_lxwm = findViewById(R.id.set_lxwm);
        set_tcdl = findViewById(R.id.set_tcdl);

        // Both third‑party rows start with the unbound label and are overwritten below only when
        // the stored flag equals "1".
        set_zfb.getRightView().setText("未绑定");
        set_wxbd.getRightView().setText("未绑定");
        set_bbgx.getRightView().setText("V"+ AppConfig.getVersionName());
        //获取本地手机号码
        String phone = SPUtils.getInstance().getString("UserMobile");
        if (!StringUtils.isEmpty(phone)) {
            set_sjbd.getRightView().setText(phone);
        }else {
            set_sjbd.getRightView().setText("请完善账号信息");
        }

        // The keys carry a trailing space, matching the keys getMeData writes; without it the read
        // returns the empty default and the row stays unbound.
        bindWx  = SPUtils.getInstance().getString("BIND_WX ");
        bindZfb = SPUtils.getInstance().getString("BIND_ZFB ");

        if (bindWx.equals("1")){//获取本地微信昵称
            set_wxbd.getRightView().setText(SPUtils.getInstance().getString("wechetname "));
        }
        if (bindZfb.equals("1")){//获取本地支付宝昵称
            set_zfb.getRightView().setText(SPUtils.getInstance().getString("zfb_nickname "));
        }
    }

    @Override
    protected void initData() {
        // Fetches the QQ group link and number and caches them in SPUtils; nothing on this screen
        // reads them back, and a failure only shows a toast.
        EasyHttp.post(this)
                .api(new getQQqunApi())
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        hideDialog();
                        // The success check compares the response code to "200"; any other code
                        // shows the server's message instead.
                        if (JSONUtils.getCode(result).equals("200")){
                            QQqunBean bean = JSONUtils.fromJsonObject(result,QQqunBean.class);
                            QQqunBean.DataBean dataBean = bean == null ? null : bean.getData();
                            if (dataBean == null){
                                return;
                            }

                            // Stored under keys ending in a space, so readers must use the same
                            // spelling.
                            SPUtils.getInstance().put("qq_group_url ",dataBean.getQq_group_url());
                            SPUtils.getInstance().put("qq_group_hao ",dataBean.getQq_group());

                        }else {
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.showLong(e.getMessage());
                    }
                });

        // Listeners are attached only after the views exist, which initView guarantees because it
        // runs before initData.
        set_sjbd.setOnClickListener(new PhoneBindClickListener());
        set_bbgx.setOnClickListener(new VersionClickListener());

        set_wxbd.setOnClickListener(new WechatBindClickListener());

        set_zfb.setOnClickListener(new AlipayBindClickListener());

        set_yhxy.setOnClickListener(new AgreementClickListener());

        set_yszc.setOnClickListener(new PrivacyClickListener());

        // Shows the current cache size; ClearCacheClickListener recomputes and reshows it after
        // clearing.
        set_qlhc.setRightText(CacheDataManager.getTotalCacheSize(this));
        set_qlhc.setOnClickListener(new ClearCacheClickListener());
        set_tcdl.setOnClickListener(new LogOutClickListener());

        set_lxwm.setOnClickListener(new ContactUsClickListener());



    }

    /**
     * Refreshes the user's status, binding flags and nicknames in SPUtils after a successful bind;
     * it updates no views, so new values appear on screen only when the rows are read again.
     */
    final void getMeData(){
        EasyHttp.post(this)
                .api(new MeIndexApi(token))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        if (JSONUtils.isResponseOK(result)){
                            MeIndexBean bean = JSONUtils.fromJsonObject(result, MeIndexBean.class);
                            if (bean == null) {
                                return;
                            }
                            MeIndexBean.DataBean data = bean.getData();
                            // These keys, trailing spaces included, are the ones initView and the
                            // bind click listeners read, so a later click on a just‑bound row
                            // opens its detail page instead of starting a new bind.
                            SPUtils.getInstance().put("mestatus",data.getStatus());
                            SPUtils.getInstance().put("BIND_ZFB ",data.getBind_zfb());
                            SPUtils.getInstance().put("BIND_WX ",data.getBind_wx());

                            SPUtils.getInstance().put("wechetname ",data.getWechetname());
                            SPUtils.getInstance().put("wx_headerpic ",data.getWx_headerpic());
                            SPUtils.getInstance().put("zfb_nickname ",data.getZfb_nickname());
                            SPUtils.getInstance().put("zfb_headerpic ",data.getZfb_headerpic());
                        }else {
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    //支付宝授权
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, because the handler is created while the activity is
            // constructed there; it receives the result map that AlipayAuthRunnable posts from its
            // worker thread.
            switch (msg.what) {
                case SPConfig.SDK_AUTH_FLAG :
                    //判断是否授权成功
                @SuppressWarnings("unchecked")
               PayResultBean resultTask = new PayResultBean((Map<String, String>) msg.obj, true);

                  // The server bind runs only when result status is "9000" and result code is
                  // "200"; every other combination shows the failure toast with the auth code.
                  if(TextUtils.equals(resultTask.getResultStatus(), "9000")&&TextUtils.equals(resultTask.getResultCode(), "200")){
                            //用授权码和支付宝用户标识调用服务器接口绑定支付宝
                         EasyHttp.post(SetAppActivity.this)
                                 .api(new AlipayinfoApi(resultTask.getAuthCode(),resultTask.getAlipayOpenId()))
                                 .request(new OnHttpListener<String>() {
                                     @Override
                                     public void onSucceed(String result) {
                                         if (JSONUtils.getCode(result).equals("200")){

                                             AlipayinfoBean bean = JSONUtils.fromJsonObject(result,AlipayinfoBean.class);
                                             if (bean == null){
                                                 return;
                                             }
                                             SPUtils sp = SPUtils.getInstance();
                                             // The nickname and avatar are saved before the row is
                                             // updated, and the row text is then read back from
                                             // SPUtils.
                                             sp.put("alipayname",bean.getData().getNick_name());
                                             sp.put("alipayIm",bean.getData().getAvatar());
                                             // getMeData follows so BIND_ZFB becomes "1" and the
                                             // next tap on the row opens AlipalyBingActivity.
                                             set_zfb.getRightView().setText(SPUtils.getInstance().getString("alipayname"));
                                             //更新用户数据
                                             getMeData();

                                         }else {
                                             ToastUtils.showLong(JSONUtils.getMessage(result));
                                         }
                                     }

                                     @Override
                                     public void onFail(Exception e) {
                                         ToastUtils.showLong(e.getMessage());
                                     }
                                 });
                        }
                        else{
                            //授权失败
                            ToastUtils.showLong("授权失败" + String.format("authCode:%s", resultTask.getAuthCode()));
                        }
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the number on each return to the screen, so a number bound in
        // BindingInformationActivity shows up without recreating the activity.
        String phone = SPUtils.getInstance().getString("UserMobile");
        if (!StringUtils.isEmpty(phone)&& set_sjbd!=null){
            set_sjbd.getRightView().setText(phone);
        }else {
            set_sjbd.getRightView().setText("请完善账号信息");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UmengClient, which the WeChat login started in
        // WechatBindClickListener goes through.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }



    /**
     * 联系我们
     */
    private final class ContactUsClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            startActivity(ContactUsActivity.class);
        }
    }


    /**
     * 退出登录
     */
    private final class LogOutClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            // Each of the three dialog buttons gets its own listener; only log_out_tc actually
            // logs out.
            new LogOutDialog.Builder(getContext())
                    .setOnClickListener(R.id.log_out_zww, new LogOutDismissListener())
                    .setOnClickListener(R.id.log_out_tc, new LogOutConfirmListener())
                    .setOnClickListener(R.id.log_out_close, new LogOutCloseListener())
                    .show();
        }

        private final class LogOutConfirmListener implements BaseDialog.OnClickListener {
            @SingleClick
            @Override
            public void onClick(BaseDialog dialog, View view) {
                // Glide's memory cache is cleared here on the calling main thread, while its disk
                // cache is cleared on a new thread because that call blocks on file I/O.
                GlideApp.get(getActivity()).clearMemory();
                new Thread(() ->GlideApp.get(getActivity()).clearDiskCache()).start();
                // The task moves to the background before the 300 ms delayed cleanup, so the wipe
                // and restart happen off screen.
                moveTaskToBack(false);
                postDelayed(() -> {
                    // Order matters: analytics logout and the wipe of internal files and all
                    // default SharedPreferences come before the login activity starts, so it sees
                    // no leftover token or user data.
                    ThinkingAnalyticsSDKUtils.logout();
                    CleanUtils.cleanInternalFiles();
                    SPStaticUtils.clear();
                    Application application = ActivityStackManager.getInstance().getApplication();
                    Intent intent = new Intent(application, WeiXinLungActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // Application context, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                    // Finishes every activity in the stack except the freshly started
                    // WeiXinLungActivity, leaving it as the only screen.
                    ActivityStackManager.getInstance().finishAllActivities(WeiXinLungActivity.class);
                }, 300);
                // The dialog is dismissed right away; the delayed cleanup still runs because it
                // was posted on the activity, not on the dialog.
                dialog.dismiss();
            }
        }

        /**
         * 关闭弹窗
         */
        private final class LogOutDismissListener implements BaseDialog.OnClickListener {
            @SingleClick
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        }

        private final class LogOutCloseListener implements BaseDialog.OnClickListener {
            @SingleClick
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 清除缓存
     */
    private final class ClearCacheClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            // Memory cache is cleared on the main thread, then the app cache and Glide's disk
            // cache are cleared on a background thread.
            GlideApp.get(getActivity()).clearMemory();
            new Thread(() -> {
                // 清空App数据
                CacheDataManager.clearAllCache(getContext());
                GlideApp.get(getActivity()).clearDiskCache();
                // The size label is recomputed inside the worker after clearing, and posted so the
                // view is touched only on the main thread.
                post(() -> set_qlhc.setRightText(CacheDataManager.getTotalCacheSize(getActivity())));
            }).start();
            // The toast is shown as soon as the thread starts, not after the clearing finishes.
            ToastUtils.showLong("清理成功");
        }

    }

    /**
     * 隐私政策
     */
    private final class PrivacyClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            WebPageActivity.start(getActivity(), SPConfig.HOME_PRIVACY);
        }

    }

    /**
     * 用户协议
     */
    private final class AgreementClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            WebPageActivity.start(getActivity(), SPConfig.HOME_AGREEMENT);
        }

    }

    /**
     * 支付宝绑定
     */
    private final class AlipayBindClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            // A stored flag of "1" opens the existing binding page; anything else requests an auth
            // string from the server to start a new Alipay authorization.
            if (SPUtils.getInstance().getString("BIND_ZFB ").equals("1")){

                startActivity(AlipalyBingActivity.class);

            }else {
                EasyHttp.post(SetAppActivity.this)
                        .api(new AlipayauthApi())
                        .request(new AlipayAuthHttpListener());
            }
        }

    }

    private final class AlipayAuthHttpListener implements OnHttpListener<String> {

        @Override
        public void onSucceed(String result) {
            if (JSONUtils.isResponseOK(result)){
                AlipayauthBean bean = JSONUtils.fromJsonObject(result, AlipayauthBean.class);
                // The auth string from the server is passed unchanged into AuthTask.authV2 on a
                // worker thread.
                AlipayauthBean.DataBean data = bean.getData();
                final String authString = data.getAuthString();

                    // authV2 blocks until the user finishes in the Alipay app, so it runs on its
                    // own thread instead of the main thread.
                    Runnable authRunnable = new AlipayAuthRunnable(authString);
                    // 必须异步调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();


            }
            else {
                ToastUtils.showLong(JSONUtils.getMessage(result));
            }
        }

        @Override
        public void onFail(Exception e) {

        }
    }

    /**
     * Runs the Alipay authorization off the main thread and hands the result map to mHandler as
     * msg.obj under what SPConfig.SDK_AUTH_FLAG.
     */
    private final class AlipayAuthRunnable implements Runnable {
        @Override
        public void run() {
            AuthTask authTask = new AuthTask(SetAppActivity.this);
            // The second argument true asks the SDK to show its loading UI; the returned map is
            // what PayResultBean parses in mHandler.
            Map<String, String> authResult = authTask.authV2(authString, true);
            Message msg = new Message();
            msg.what = SPConfig.SDK_AUTH_FLAG;
            msg.obj = authResult;
            Log.e("SDK_AUTH_FLAG222222222",msg.what+"");
            // msg.what must match the SDK_AUTH_FLAG case in mHandler, or the result falls into the
            // default branch and is dropped.
            mHandler.sendMessage(msg);
        }

        AlipayAuthRunnable(String string) {
            authString = string;
        }
        final String authString;
    }


    /**
     * 微信绑定
     */
    private final class WechatBindClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            // Same rule as the Alipay row: a stored "1" opens the existing binding page, and
            // anything else starts a WeChat login through UmengClient.
            if (SPUtils.getInstance().getString("BIND_WX ").equals("1")){
                startActivity(WeiXinBingActivity.class);
            }else {
                UmengClient.login(SetAppActivity.this, Platform.WECHAT, new WechatLoginListener());

            }
        }

    }

    private final class WechatLoginListener implements UmengLogin.OnLoginListener {

        @Override
        public void onSucceed(Platform platform, UmengLogin.LoginData data) {

            // Sends the WeChat name, openid, unionid and avatar from the login result to the
            // server to bind this account.
            EasyHttp.post(SetAppActivity.this)
                    .api(new WxBingApi(data.getName(),data.getOpenid(),data.getUnionid(),data.getAvatar()))
                    .request(new WechatBindHttpListener());

        }
    }

    private final class WechatBindHttpListener implements OnHttpListener<String> {

        @Override
        public void onSucceed(String result) {

            // On code "200" the response is parsed as a full login payload, and its user fields
            // overwrite the stored session values.
            if (JSONUtils.getCode(result).equals("200")){


                LoginBean lBean = JSONUtils.fromJsonObject(result,LoginBean.class);
                LoginBean.DataBean data = lBean.getData();

                // A missing data block ends the flow after hiding any progress dialog, leaving the
                // stored session as it was.
                if (data == null){
                    hideDialog();
                    return;
                }

                SPUtils sp = SPUtils.getInstance();
                // A new ACCESS_TOKEN is stored here, but getMeData below still sends the token
                // field captured when the activity was created.
                sp.put("ACCESS_TOKEN",data.getAccess_token());
                sp.put("less_red_bag",data.getLess_red_bag());
                sp.put("Userpwdset",data.getPwd_set());
                sp.put("UserUid",data.getUid());
                sp.put("UserNickname",data.getNickname());
                sp.put("UserMobile",data.getMobile());
                sp.put("alipayname",data.getAlipayname());
                sp.put("alipayIm",data.getAli_avatar());
                sp.put("FIRST_ENTRY",data.getStep());
                sp.put("FIRST_ENTRY",data.getStep());
                sp.put("my_invite",data.getMy_invite());


                // getMeData refreshes BIND_WX and the WeChat nickname so the next tap on the row
                // opens WeiXinBingActivity.
                getMeData();

                ToastUtils.showLong(JSONUtils.getMessage(result));
            }else {
                ToastUtils.showLong(JSONUtils.getMessage(result));
            }

        }

        @Override
        public void onFail(Exception e) {

            ToastUtils.showLong(e.getMessage());

        }
    }

    /**
     * 检查版本更新
     */
    private final class VersionClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {

            EasyHttp.post(SetAppActivity.this)
                    .api(new VersionApi())
                    .request(new VersionHttpListener());

        }
    }


    /**
     * 手机绑定
     */
    private final class PhoneBindClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {

            // Chooses the next screen by the row's visible text: the placeholder prompt means no
            // number is stored yet, so the text set in initView and onResume must match this
            // string exactly.
            if (set_sjbd.getRightView().getText().toString().equals("请完善账号信息")){
                startActivity(BindingInformationActivity.class);
            }else {
                startActivity(ImproveAccountInformationActivity.class);
            }

        }
    }

    private final class VersionHttpListener implements OnHttpListener<String> {

        @Override
        public void onSucceed(String result) {
            // On success the server's version data fills an UpdateDialog; a remind value of 1
            // turns it into a forced update, and any other value leaves it optional.
            if (JSONUtils.isResponseOK(result)){
                VersionBean bean = JSONUtils.fromJsonObject(result, VersionBean.class);
                VersionBean.DataBean data = bean.getData();
                new UpdateDialog.Builder(getActivity())
                        .setVersionName(data.getVername())
                        .setForceUpdate(data.getRemind()== 1)
                        .setUpdateLog(data.getContent())
                        .setDownloadUrl(data.getNewsite())
                        .setFileMd5(data.getMd5())
                        .show();

            }else {
                ToastUtils.showLong(JSONUtils.getMessage(result));
            }
        }

        @Override
        public void onFail(Exception e) {

        }
    }
}
