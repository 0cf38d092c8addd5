/*
 * Binds a phone number to the account using an SMS code. Two InputTextHelper groups decide when
 * the controls can be tapped: the countdown (send-code) view needs an 11-character phone, and the
 * submit button needs that plus a 4-character code. Tapping the countdown starts its timer and
 * requests a code through NoPageHttp.MjbSendCode. Submitting calls MjbBindMobile; on code "200" it
 * saves the number under "UserMobile" in SPManager and closes the screen.
 */
package com.rensarix.duoyou.subject.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.game.helper.InputTextHelper;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.duoyou.widget.view.CountdownView;
import com.duoyou.widget.view.RegexEditText;

/**
 * 功能:绑定手机号
 */
public final class BindMobileNumberActivitty extends AppActivity {

    /**
     * Send-code view that also runs the resend countdown once started.
     */
    private CountdownView binding_information_countdown;
    private RegexEditText binding_information_phone;
    private AppCompatEditText binding_information_code;
    private TextView binding_information_bt;
    @Override
    protected int getLayoutId() {
        return R.layout.binding_information_activity_subject;
    }

    @Override
    protected void initView() {

        binding_information_countdown = findViewById(R.id.binding_information_countdown);
        binding_information_phone = findViewById(R.id.binding_information_phone);
        binding_information_code = findViewById(R.id.binding_information_code);

        binding_information_bt = findViewById(R.id.binding_information_bt);
//        获取焦点，设置按钮可点
        InputTextHelper.with(this)
                .addView(binding_information_phone)
                .setMain(binding_information_countdown)
                .setListener(helper -> binding_information_phone.getText().toString().length() == 11)
                .build();

        // This second helper watches both fields, so the submit button reacts to edits in either
        // one; it is separate from the first helper, which watches only the phone.
        InputTextHelper.with(this)
                .addView(binding_information_phone)
                .addView(binding_information_code)
                .setMain(binding_information_bt)
                .setListener(helper -> binding_information_phone.getText().toString().length() == 11 && binding_information_code.getText().toString().length() == 4)
                .build();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        binding_information_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone and code are read from the fields at the moment the button is tapped.
                new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                    @Override
                    public void onSucceed(String result) {
                        // Only a "200" code saves the number and closes the screen, but the server
                        // message is toasted whatever the code is.
                        if (JSONUtils.getCode(result).equals("200")){
                            // The saved number is read from the field again when the response
                            // arrives, not taken from the request.
                            SPManager.putString("UserMobile",binding_information_phone.getText().toString());
                            finish();
                        }
                        MyUtils.toast(JSONUtils.getMessage(result));
                    }

                    @Override
                    public void onFail(String result) {

                    }
                }).MjbBindMobile(getActivity(),binding_information_phone.getText().toString(),binding_information_code.getText().toString());
            }
        });

//        获取短信验证码
        binding_information_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked again at tap time, so a wrong-length number such as a
                // 10-digit entry only shows a toast and sends no request.
                if (binding_information_phone.getText().toString().length()==11){
                    // The countdown starts before the request is made, so it runs whether or not
                    // sending succeeds.
                    binding_information_countdown.start();
                    new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                        @Override
                        public void onSucceed(String result) {
                            if (JSONUtils.getCode(result).equals("200")){
                                MyUtils.toast("验证码已发送，请注意查收");
                            }else {
                                // On a reply other than "200", the whole raw response text is
                                // toasted rather than an extracted message.
                                MyUtils.toast(result);
                            }
                        }
                        @Override
                        public void onFail(String result) {
                        }
                    }).MjbSendCode(getActivity(),binding_information_phone.getText().toString(),5);
                }else {
                    MyUtils.toast("请填入正确的手机号");
                }

            }
        });
    }
}
