/*
 * Shows the user's points total and check-in state and sends the day's check-in. onResume calls
 * getIntegral, which posts IntegralLogsApi for page 0, and a tap on the sign button posts
 * IntegralSignApi. When either reply has code "200", it goes through showIntegral, which parses it
 * as IntegralLogsBean and rewrites the total, the streak, the award line and the button. Network
 * failures and other codes only show a toast.
 */
package com.rensarix.vestbag.fragment;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.vestbag.activity.IntegralDetailedActivity;
import com.rensarix.vestbag.dialog.ExchangeDialog;
import com.rensarix.vestbag.http.IntegralLogsApi;
import com.rensarix.vestbag.http.IntegralSignApi;
import com.rensarix.vestbag.http.data.IntegralLogsBean;
import com.duoyou.widget.layout.SettingBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * 签到: the points total, the check-in streak and today's check-in button, with rows to the
 * points history (IntegralDetailedActivity) and to the exchange notice (ExchangeDialog).
 */
public class BagQdFragmen extends MyFragment<MyActivity> {

    /**
     * Found in initView and written only by showIntegral.
     */
    private TextView bag_qd_integral;
    private TextView bag_qd_days;
    private TextView bag_qd_award;
    private TextView bag_qd_sign;
    private SettingBar bag_qd_detailed;
    private SettingBar bag_qd_exchange;

    public static BagQdFragmen newInstance() {
        return new BagQdFragmen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bag_qd_fragment;
    }

    @Override
    protected void initView() {
        bag_qd_integral = findViewById(R.id.bag_qd_integral);
        bag_qd_days = findViewById(R.id.bag_qd_days);
        bag_qd_award = findViewById(R.id.bag_qd_award);
        bag_qd_sign = findViewById(R.id.bag_qd_sign);
        bag_qd_detailed = findViewById(R.id.bag_qd_detailed);
        bag_qd_exchange = findViewById(R.id.bag_qd_exchange);
    }

    @Override
    protected void initListener() {
        bag_qd_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showIntegral disables the button once is_sign is 1, so this runs only while
                // today's check-in is open or before the first reply arrives.
                signIn();
            }
        });
        bag_qd_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(IntegralDetailedActivity.class);
            }
        });
        bag_qd_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap; nothing is kept between taps.
                new ExchangeDialog.Builder(getContext()).show();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The total also changes on other pages, so it is read again whenever the page shows.
        getIntegral();
    }

    private void getIntegral() {
        // Page 0 is requested only for the total and the check-in fields; the log entries in the
        // reply are not read here.
        EasyHttp.post(this)
                .api(new IntegralLogsApi(0))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // Any code other than "200" leaves the earlier values on screen and shows
                        // the server's message.
                        if (JSONUtils.getCode(result).equals("200")) {
                            showIntegral(result);
                        } else {
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // e.getMessage() may be null; + "" keeps the toast argument a String.
                        ToastUtils.showLong(e.getMessage() + "");
                    }
                });
    }

    private void signIn() {
        EasyHttp.post(this)
                .api(new IntegralSignApi())
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // Success and failure both show the server's message (e.g. 今日已签到).
                        ToastUtils.showLong(JSONUtils.getMessage(result));
                        if (JSONUtils.getCode(result).equals("200")) {
                            // The sign reply has the same fields as IntegralLogsApi's, so the
                            // screen updates without a second request.
                            showIntegral(result);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.showLong(e.getMessage() + "");
                    }
                });
    }

    private void showIntegral(String result) {
        IntegralLogsBean bean = JSONUtils.fromJsonObject(result, IntegralLogsBean.class);
        IntegralLogsBean.DataBean data = bean == null ? null : bean.getData();
        // Returns without change when the reply can't be parsed, has no data, or the views have
        // not been found yet.
        if (data == null || bag_qd_integral == null) {
            return;
        }
        bag_qd_integral.setText(data.getIntegral() + "");
        // For sign_days 3 this reads 已连续签到3天.
        bag_qd_days.setText("已连续签到" + data.getSign_days() + "天");
        // is_sign 1 means today is done: for award 5 the line reads 今日签到获得5积分 and the button is
        // disabled; any other value offers the award and enables the button.
        if (data.getIs_sign() == 1) {
            bag_qd_award.setText("今日签到获得" + data.getAward() + "积分");
            bag_qd_sign.setText("今日已签到");
            bag_qd_sign.setEnabled(false);
        } else {
            bag_qd_award.setText("今日签到可得" + data.getAward() + "积分");
            bag_qd_sign.setText("立即签到");
            // Enabled in this branch because the same view may have been disabled by an earlier
            // reply.
            bag_qd_sign.setEnabled(true);
        }
    }
}
