/*
 * Binds a mobile number to the account with an SMS code. Two InputTextHelper rules enable the
 * send-code countdown and the submit button from the field contents. Tapping the countdown checks
 * the number, starts the timer and requests a code. Tapping submit posts the number and code; on a
 * "200" code it stores the number under "UserMobile" and closes the page. Both requests report
 * their outcome through toasts.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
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
 * 绑定信息
 * */
public final class BindingInformationActivity extends MyActivity {
    /**
     * Serves as the send-code button, and its own timer state also feeds the rule that enables it.
     */
    private CountdownView binding_information_countdown;
    private RegexEditText binding_information_phone;
    private AppCompatEditText binding_information_code;
    private TextView binding_information_bt;

    @Override
    protected void initView() {
        binding_information_countdown = findViewById(R.id.binding_information_countdown);
        binding_information_phone = findViewById(R.id.binding_information_phone);
        binding_information_code = findViewById(R.id.binding_information_code);
        binding_information_bt = findViewById(R.id.binding_information_bt);
    }

    @Override
    protected void initData() {
        //验证手机号码
        InputTextHelper.with(this)
                .addView(binding_information_phone)
                .setMain(binding_information_countdown)
                .setListener(helper -> binding_information_phone.getText().toString().length() == 11 &&
                        binding_information_countdown.getTotalTime() == 0).build();

        //验证输入框
        InputTextHelper.with(this)
                .addView(binding_information_phone)
                .addView(binding_information_code)
                .setMain(binding_information_bt)
                .setListener(helper -> binding_information_phone.getText().toString().length() == 11 &&
                        binding_information_code.getText().toString().length() == 4).build();

        binding_information_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabling rule only counts characters, so RegexUtils.isMobileExact also
                // checks the number's pattern before any request is sent.
                if (RegexUtils.isMobileExact(binding_information_phone.getText().toString())){
                    // The timer starts before the request goes out, so it keeps running even if
                    // the request later fails.
                    binding_information_countdown.start();
                    EasyHttp.post(BindingInformationActivity.this)
                            .api(new SendCodeApi(binding_information_phone.getText().toString(),5))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onSucceed(String result) {
                                    // The reply arrives as a raw JSON string. JSONUtils extracts
                                    // its code, and only "200" counts as success; any other code
                                    // shows the server's message instead.
                                    if (JSONUtils.getCode(result).equals("200")){
                                        ToastUtils.showLong("验证码已发送，请注意查收");
                                    }else {
                                        ToastUtils.showLong(JSONUtils.getMessage(result));
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    // Network or transport failures show the exception message.
                                    ToastUtils.showLong(e.getMessage());
                                }
                            });
                }else {
                    ToastUtils.showLong("请填入正确的手机号");
                }
            }
        });


        binding_information_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here checks the number's pattern; the button's enabled state from the
                // second InputTextHelper rule is the only gate.
                EasyHttp.post(BindingInformationActivity.this)
                        .api(new BindMobileApi(binding_information_phone.getText().toString(),
                                binding_information_code.getText().toString()))
                        .request(new OnHttpListener<String>() {
                            @Override
                            public void onSucceed(String result) {
                                // The bound number is stored under "UserMobile" before finish() is
                                // called.
                                if (JSONUtils.getCode(result).equals("200")){
                                    SPUtils.getInstance().put("UserMobile",binding_information_phone.getText().toString());
                                    finish();
                                }
                                // This line runs for every reply, so the server message is shown
                                // on success, after finish() has been requested, as well as on
                                // failure.
                                ToastUtils.showLong(JSONUtils.getMessage(result));
                            }

                            @Override
                            public void onFail(Exception e) {
                              ToastUtils.showLong(e.getMessage());
                            }
                        });
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.binding_information_activity;
    }
}
