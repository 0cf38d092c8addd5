/*
 * Login screen that asks for policy consent before logging in. A tap on the login row opens a
 * policy dialog. Two of its buttons open the agreement and privacy web pages, one dismisses it,
 * and the accept button posts a login request. On a "200" response, the returned account fields
 * are saved to the default SPUtils store under fixed keys, the home screen is started and the
 * existing activities are finished. Any other response, or a failed request, only shows a toast
 * and leaves the user on this screen.
 */
package com.rensarix.vestbag.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.LoginBean;
import com.rensarix.duoyou.game.bean.httpApi.BasicApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.ui.dialog.PolicyDialog;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

public class BagLoginActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.bag_login_activity;
    }

    @Override
    protected void initView() {
        // The whole row is the login trigger, and no request is made until the user accepts in the
        // dialog.
        LinearLayout bag_logint_ll = findViewById(R.id.bag_logint_ll);
        bag_logint_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each dialog button is bound by view id. Only the accept button starts network
                // work, and the dialog is not dismissed by this code on accept.
                BaseDialog.Builder<?> mDialogBuilder = new PolicyDialog.Builder(getActivity())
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
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.policy_yes, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                // The request object is posted with no fields set here, so
                                // whatever it sends is defined by the BasicApi class itself.
                                BasicApi api = new BasicApi();
                                EasyHttp.post(BagLoginActivity.this)
                                        .api(api)
                                        .request(new OnHttpListener<String>() {
                                            @Override
                                            public void onSucceed(String result) {
                                                hideDialog();
                                                // The response code is compared as the string "200".
                                                // Any other code shows the server's message and
                                                // stores nothing.
                                                if (JSONUtils.getCode(result).equals("200")) {
                                                    LoginBean loginBean = JSONUtils.fromJsonObject(result, LoginBean.class);
                                                    LoginBean.DataBean mBeanData = loginBean.getData();
                                                    // A success code with no data object returns
                                                    // silently, so nothing is saved and the screen does
                                                    // not change.
                                                    if (mBeanData == null) return;
                                                    String ACCESS_TOKEN = mBeanData.getAccess_token();
                                                    String UserPwdSet = mBeanData.getPwd_set();
                                                    String UserUid = mBeanData.getUid();
                                                    String UserNickname = mBeanData.getNickname();
                                                    String UserMobile = mBeanData.getMobile();
                                                    String alipayname = mBeanData.getAlipayname();
                                                    String alipayIm = mBeanData.getAli_avatar();
                                                    String FirstEntry = mBeanData.getStep();
                                                    String less_red_bag = mBeanData.getLess_red_bag();
                                                    String my_invite = mBeanData.getMy_invite();
                                                    // The key names differ from the local variable names
                                                    // in places ("Userpwdset", "FIRST_ENTRY"). Readers
                                                    // of these values elsewhere must use the exact keys
                                                    // written here. The store is shared and later wiped
                                                    // by the settings screen's logout.
                                                    SPUtils values = SPUtils.getInstance();
                                                    values.put("ACCESS_TOKEN", ACCESS_TOKEN);
                                                    values.put("Userpwdset", UserPwdSet);
                                                    values.put("UserUid", UserUid);
                                                    values.put("UserNickname", UserNickname);
                                                    values.put("UserMobile", UserMobile);
                                                    values.put("alipayname", alipayname);
                                                    values.put("alipayIm", alipayIm);
                                                    values.put("FIRST_ENTRY", FirstEntry);
                                                    values.put("less_red_bag", less_red_bag);
                                                    values.put("my_invite", my_invite);
                                                    // The home screen is launched before every activity
                                                    // is finished. Because starting an activity is
                                                    // asynchronous, the new screen is not yet running
                                                    // when this login screen and the others are closed.
                                                    startActivity(BagHomeActivity.class);
                                                    ActivityUtils.finishAllActivities();

                                                } else {
                                                    ToastUtils.showLong(JSONUtils.getMessage(result));
                                                }
                                            }

                                            @Override
                                            public void onFail(Exception e) {
                                                // Network or parsing failures only show the
                                                // exception message, and nothing is stored.
                                                ToastUtils.showLong(e.getMessage());
                                            }
                                        });
                            }
                        });
                // The dialog is built anew on every tap, so repeated taps each create a fresh
                // dialog with the same four bindings.
                mDialogBuilder.show();
            }
        });
    }

    /**
     * Intentionally empty: all setup happens in initView, and this screen loads no data until the
     * user accepts the policy.
     */
    @Override
    protected void initData() {

    }
}
