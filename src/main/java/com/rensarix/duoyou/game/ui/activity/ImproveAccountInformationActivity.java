/*
 * Shows the user's stored mobile number with its middle digits masked and lets them bind a new
 * number through an SMS code. initView reads the views and the stored "UserMobile" value, and
 * initData wires two input conditions and two click listeners. SendCodeClickListener checks the
 * number, starts the countdown and posts SendCodeApi; BindClickListener posts BindMobileApi with
 * the number and the code. A "200" code from the bind call writes the new number back to
 * "UserMobile" and closes the screen, so the masked text is rebuilt from it the next time this
 * screen is created.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.httpApi.BindMobileApi;
import com.rensarix.duoyou.game.bean.httpApi.SendCodeApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.InputTextHelper;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.duoyou.widget.view.CountdownView;
import com.duoyou.widget.view.RegexEditText;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * 完善账号信息 界面
 */
public final class ImproveAccountInformationActivity extends MyActivity {
    CountdownView improve_account_information_countdown;//发送验证码按钮
    RegexEditText improve_account_information_phone_et;//手机号
    AppCompatEditText improve_account_information_code;//验证码
    private TextView improve_account_information_bt,improve_account_information_phone;//绑定手机

    @Override
    protected int getLayoutId() {
        return R.layout.improve_account_information_activity;
    }
    @Override
    protected void initView() {
        improve_account_information_countdown = findViewById(R.id.improve_account_information_countdown);
        improve_account_information_phone_et = findViewById(R.id.improve_account_information_phone_et);
        improve_account_information_code = findViewById(R.id.improve_account_information_code);
        improve_account_information_bt = findViewById(R.id.improve_account_information_bt);
        improve_account_information_phone = findViewById(R.id.improve_account_information_phone);
        // The pattern keeps the first three and last four of eleven digits, so "12345678901"
        // becomes "123****8901"; a value with no run of eleven digits is shown unchanged.
        String Phone = SPUtils.getInstance().getString("UserMobile").replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
        improve_account_information_phone.setText("您已绑定手机"+Phone);
    }

    /**
     * Two conditions go to InputTextHelper: the countdown one needs exactly 11 characters in the
     * phone field and getTotalTime() of 0, and the bind one needs exactly 11 phone characters and
     * exactly 4 code characters. Both check only length, so the number's format is checked on
     * click.
     */
    @Override
    protected void initData() {
        // 校验输入 View 状态监听
        InputTextHelper.with(this)
                .addView(improve_account_information_phone_et)
                .setMain(improve_account_information_countdown)
                .setListener(helper -> improve_account_information_phone_et.getText().toString().length()==11&&improve_account_information_countdown.getTotalTime()==0)
                .build();
        // 校验输入 View 状态监听
        InputTextHelper.with(this)
                .addView(improve_account_information_phone_et)
                .addView(improve_account_information_code)
                .setMain(improve_account_information_bt)
                .setListener(helper -> improve_account_information_phone_et.getText().toString().length()==11&&improve_account_information_code.getText().toString().length()==4)
                .build();
        improve_account_information_countdown.setOnClickListener(new SendCodeClickListener(this));
        improve_account_information_bt.setOnClickListener(new BindClickListener(this));
    }

    /**
     * Static nested class that reaches the views through the activity reference passed in at
     * construction.
     */
    final static class SendCodeClickListener implements android.view.View.OnClickListener{
        final ImproveAccountInformationActivity activity;

        SendCodeClickListener(ImproveAccountInformationActivity improveAccountInformationActivity) {
            activity=improveAccountInformationActivity;
        }

        @SingleClick
        public void onClick(View v){
            // Nothing is sent unless RegexUtils.isMobileExact accepts the text; the 11-character
            // condition alone would let other strings of that length through.
            if(RegexUtils.isMobileExact(activity.improve_account_information_phone_et.getText().toString())){
                // The countdown starts before the request is posted, so it runs even when sending
                // fails.
                activity.improve_account_information_countdown.start();//启动计时器
                EasyHttp.post(activity)
                        .api(new SendCodeApi(activity.improve_account_information_phone_et.getText().toString(),4))
                        .request(new OnHttpListener<String>() {
                            @Override
                            public void onSucceed(String result) {
                                // The code field read by JSONUtils decides success; any other code
                                // shows the message from the same body.
                                if(JSONUtils.getCode(result).equals("200")){
                                    ToastUtils.showLong("验证码已发送，请注意查收");
                                }else{
                                    ToastUtils.showLong(JSONUtils.getMessage(result));
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // Failures reported by EasyHttp show the exception's message.
                                ToastUtils.showLong(e.getMessage());
                            }
                        });
            }else{
                ToastUtils.showLong("请填入正确的手机号");
            }
        }
    }
    final static class BindClickListener implements android.view.View.OnClickListener{
        final ImproveAccountInformationActivity activity;

        BindClickListener(ImproveAccountInformationActivity improveAccountInformationActivity) {
            activity=improveAccountInformationActivity;
        }

        @SingleClick
        public void onClick(View v){
            // Read once here, so the number saved on success is the one that was sent even if the
            // field is edited while the request runs.
            String mobile = activity.improve_account_information_phone_et.getText().toString();
            EasyHttp.post(activity)
                    .api(new BindMobileApi(mobile,activity.improve_account_information_code.getText().toString()))
                    .request(new OnHttpListener<String>() {
                        @Override
                        public void onSucceed(String result){
                            // Only a "200" result saves the number that was sent and closes the
                            // screen.
                            if(JSONUtils.getCode(result).equals("200")){
                                SPUtils.getInstance().put("UserMobile",mobile);
                                activity.finish();
                            }
                            // Runs for every result, so the server's message is shown both after a
                            // successful bind and when the bind is refused.
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.showLong(e.getMessage());
                        }
                    });
        }
    }

}
