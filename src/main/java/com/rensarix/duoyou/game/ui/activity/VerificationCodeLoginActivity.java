/*
 * Signs a user in with a phone number and an SMS code. initView binds the views, and initData
 * wires two InputTextHelper gates: one for the countdown view (which sends the code) and one for
 * the login button. Tapping the countdown checks the number, starts the timer and posts
 * SendCodeApi. The login button calls getPassWordLogin, which posts LoginMobileApi. On code "200"
 * it stores the returned user fields in SPUtils and opens HomeActivity. On "3000013" it shows a
 * LandingInterceptionDialog, whose confirm button posts VisitorDataApi and then repeats the same
 * login. The landingIntercep field is shared by the login and dialog methods so that at most one
 * dialog exists at a time.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.LoginBean;
import com.rensarix.duoyou.game.bean.data.LoginLandBean;
import com.rensarix.duoyou.game.bean.httpApi.LoginMobileApi;
import com.rensarix.duoyou.game.bean.httpApi.SendCodeApi;
import com.rensarix.duoyou.game.bean.httpApi.VisitorDataApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.InputTextHelper;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.dialog.LandingInterceptionDialog;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.duoyou.base.BaseDialog;
import com.duoyou.widget.view.CountdownView;
import com.duoyou.widget.view.RegexEditText;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.HashMap;
import java.util.Map;

public final class VerificationCodeLoginActivity extends MyActivity{
    private RegexEditText et_password_forget_phone;
    private AppCompatEditText et_password_forget_code;
    private CountdownView cv_password_forget_countdown;
    private TextView verification_code_yhxy, verification_code_yszc;
    private TextView password_login_bt;
    /**
     * Builder of the interception dialog that is currently shown, or null when none is shown.
     * ShowLandInter checks it to avoid a second dialog, the dismiss listener resets it, and
     * getPassWordLogin dismisses it before a retry.
     */
    private LandingInterceptionDialog.Builder landingIntercep;

    @Override
    protected int getLayoutId() {
        return R.layout.verification_code_activity;
    }

    @Override
    protected void initView() {
        et_password_forget_phone = findViewById(R.id.et_password_forget_phone);
        et_password_forget_code = findViewById(R.id.et_password_forget_code);
        cv_password_forget_countdown = findViewById(R.id.cv_password_forget_countdown);
        password_login_bt = findViewById(R.id.password_login_bt);
        verification_code_yhxy = findViewById(R.id.verification_code_yhxy);
        verification_code_yszc = findViewById(R.id.verification_code_yszc);

    }

    @Override
    protected void initData() {
        // The countdown gate's condition is true only when the phone field holds exactly 11
        // characters and the countdown's getTotalTime() is 0. A 10-character entry therefore keeps
        // this condition false.
        InputTextHelper.with(this)
                .addView(et_password_forget_phone)
                .setMain(cv_password_forget_countdown)
                .setListener(helper -> et_password_forget_phone.getText().toString().length() == 11 && cv_password_forget_countdown.getTotalTime() == 0)
                .build();
        // The login gate's condition needs a phone of exactly 11 characters and a code of exactly
        // 4 characters. For example, 11 digits plus a 6-character code makes it return false.
        InputTextHelper.with(this)
                .addView(et_password_forget_phone)
                .addView(et_password_forget_code)
                .setMain(password_login_bt)
                .setListener(helper -> et_password_forget_phone.getText().toString().length() == 11 && et_password_forget_code.getText().toString().length() == 4)
                .build();
        cv_password_forget_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate above only counts characters, so the exact mobile regex is checked here
                // before any request. An 11-character string in the wrong format gets the toast
                // below, and no timer starts.
                if (RegexUtils.isMobileExact(et_password_forget_phone.getText().toString())) {
                    // The timer starts before the request goes out. A failed send still leaves it
                    // running, because onFail only shows a toast.
                    cv_password_forget_countdown.start();
                    EasyHttp.post(VerificationCodeLoginActivity.this)
                            .api(new SendCodeApi(et_password_forget_phone.getText().toString(), 1))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onSucceed(String result)   {
                                    // Replies arrive as raw JSON strings, and the code is compared
                                    // as the string "200". Any other code shows the server's
                                    // message instead of the confirmation.
                                    if (JSONUtils.getCode(result).equals("200")){//成功200
                                        ToastUtils.showLong("验证码已发送，请注意查收");
                                    }else {
                                        ToastUtils.showLong(JSONUtils.getMessage(result));
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    ToastUtils.showLong(e.getMessage());
                                }

                            });
                } else {
                    ToastUtils.showLong("请填入正确的手机号");
                }
            }
        });
        password_login_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassWordLogin();
            }
        });
        verification_code_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivity.start(getActivity(), SPConfig.HOME_AGREEMENT);
            }
        });
        verification_code_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivity.start(getActivity(), SPConfig.HOME_PRIVACY);
            }
        });
    }
    /**
     * Reads the phone and code fields at call time. It is called both from the login button and
     * from the interception dialog's confirm, so any open dialog is dismissed first.
     */
    private void getPassWordLogin() {
        if(landingIntercep !=null){
            landingIntercep.dismiss();
        }
        Map<String,String> properMap = new HashMap<>();
        properMap.put("login_type","点击验证码登录");
        // The attempt event is logged on every call, including retries triggered from the dialog.
        ThinkingAnalyticsSDKUtils.TDFirstEvent("login",properMap);
        EasyHttp.post(this)
                .api(new LoginMobileApi( et_password_forget_phone.getText().toString(),et_password_forget_code.getText().toString()))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        hideDialog();
                        String code = JSONUtils.getCode(result);
                        if(code.equals("200")){//成功200
                            LoginBean loginBean = JSONUtils.fromJsonObject(result, LoginBean.class);
                            LoginBean.DataBean data = loginBean.getData();
                            // A "200" reply without a data object returns quietly: nothing is
                            // stored and no navigation happens.
                            if (data == null) {
                                return;
                            } else {
                                SPUtils instance = SPUtils.getInstance();
                                // These keys are the session other screens read; for example,
                                // WebPageActivity reads "UserUid" when it opens an ad task.
                                instance.put("ACCESS_TOKEN", data.getAccess_token());
                                instance.put("less_red_bag", data.getLess_red_bag());
                                instance.put("Userpwdset", data.getPwd_set());
                                instance.put("UserUid", data.getUid());
                                instance.put("UserNickname", data.getNickname());
                                instance.put("UserMobile", data.getMobile());
                                instance.put("alipayname", data.getAlipayname());
                                instance.put("alipayIm", data.getAli_avatar());
                                instance.put("FIRST_ENTRY", data.getStep());//首次登录标志
                                instance.put("my_invite", data.getMy_invite());//是否填写过邀请码
                                Map<String,String> properMap = new HashMap<>();
                                properMap.put("login_success","点击验证码登录成功");
                                ThinkingAnalyticsSDKUtils.TDFirstEvent("login",properMap);
                                // Home is started first, and then every activity in the stack is
                                // finished, so this login screen does not remain to go back to.
                                startActivity(HomeActivity.class);
                                ActivityUtils.finishAllActivities();//登录成功的代码别忘了写这个

                            }
                        }else if(code.equals("3000013")){//嫌疑账号
                            // Code "3000013" carries a different payload. Its father uid is what
                            // the dialog's confirm sends to VisitorDataApi.
                            LoginLandBean landBean = JSONUtils.fromJsonObject(result, LoginLandBean.class);
                            LoginLandBean.DataBean data = landBean.getData();
                            // Without data there is no uid to offer, so only the server message is
                            // shown.
                            if (data == null) {
                                ToastUtils.showLong(JSONUtils.getMessage(result));
                            }else {
                                LoginLandBean.DataBean.FatherBean father = data.getFather();
                                ShowLandInter(father.getUid());
                            }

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
    /**
     * Returns early if a dialog is already up, so repeated "3000013" replies do not stack dialogs.
     * Cancel only dismisses. Confirm posts VisitorDataApi with the uid, and on "200" calls
     * getPassWordLogin, which dismisses this dialog and resends the login with the current field
     * contents.
     */
    private void ShowLandInter(String uid) {
        if(landingIntercep !=null){
            return;
        }
        landingIntercep = new LandingInterceptionDialog.Builder(this)
                .setOnClickListener(R.id.landing_interception_qx, new BaseDialog.OnClickListener() {//取消
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.landing_interception_qd, new BaseDialog.OnClickListener() {//确定
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        EasyHttp.post(VerificationCodeLoginActivity.this)
                                .api(new VisitorDataApi(uid))
                                .request(new OnHttpListener<String>() {
                                    @Override
                                    public void onSucceed(String result) {
                                        if(JSONUtils.getCode(result).equals("200")){
                                            getPassWordLogin();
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
                }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Clearing the field on every dismiss, whether from cancel or from a
                        // retry, lets a later "3000013" reply open a fresh dialog.
                        landingIntercep = null;
                    }
                });
        landingIntercep.show();
    }
}
