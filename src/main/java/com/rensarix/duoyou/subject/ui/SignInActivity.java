/*
 * Shows a seven-day sign-in screen and lets the user claim today's sign-in after watching a
 * rewarded ad. initView binds the header texts, the claim button and four views for each of the
 * seven day slots. initData fetches the sign-in state through NoPageHttp.Mjb_Sign, fills those
 * views and stores is_sign in a field. The click handler set up in initListener reads that field
 * and only moves on to AdRewardManager when it is 0. A rewarded ad leads to Mjb_Sign_Do, and on
 * success initData runs again so the screen and is_sign reflect the new state.
 */
package com.rensarix.duoyou.subject.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.SignBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.init_sdk.sdk.AdRewardManager;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.google.gson.reflect.TypeToken;
import com.minminaya.widget.GeneralRoundLinearLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * The four overridden hooks come from AppActivity; getLayoutId supplies the layout whose ids
 * initView looks up.
 */
public final class SignInActivity extends AppActivity{
    private TextView bag_qiandao_tv1;
    private TextView bag_qiandao_tv2;
    private GeneralRoundLinearLayout bag_qiandao_tv3;
    /**
     * Each day slot n (1 to 7) uses one view from each of these four groups: image, title,
     * container and points text. Slot n is filled from list entry n-1.
     */
    private ImageView qiandao_im1,qiandao_im2,qiandao_im3,qiandao_im4,qiandao_im5,qiandao_im6,qiandao_im7;
    private TextView qiandao_tv1,qiandao_tv2,qiandao_tv3,qiandao_tv4,qiandao_tv5,qiandao_tv6,qiandao_tv7;
    private GeneralRoundLinearLayout qiandao_rl1,qiandao_rl2,qiandao_rl3,qiandao_rl4,qiandao_rl5,qiandao_rl6,qiandao_rl7;
    private TextView qiandao_jf1,qiandao_jf2,qiandao_jf3,qiandao_jf4,qiandao_jf5,qiandao_jf6,qiandao_jf7;
    /**
     * Holds the last is_sign value from the server; 0 means today is still open. It keeps the int
     * default 0 until a response arrives, so a tap before the data loads goes down the ad path.
     */
    private int is_sign;
    @Override
    protected void initView()
    {
        // All of these views are written to inside initData's callback, so they must be bound
        // before that response comes back.
        bag_qiandao_tv3 = findViewById(R.id.bag_qiandao_tv3);
        qiandao_rl1 = findViewById(R.id.qiandao_rl1);
        qiandao_tv1 = findViewById(R.id.qiandao_tv1);
        qiandao_im1 = findViewById(R.id.qiandao_im1);
        qiandao_jf1 = findViewById(R.id.qiandao_jf1);
        qiandao_rl2 = findViewById(R.id.qiandao_rl2);
        qiandao_tv2 = findViewById(R.id.qiandao_tv2);
        qiandao_im2 = findViewById(R.id.qiandao_im2);
        qiandao_jf2 = findViewById(R.id.qiandao_jf2);
        qiandao_rl3 = findViewById(R.id.qiandao_rl3);
        qiandao_tv3 = findViewById(R.id.qiandao_tv3);
        qiandao_im3 = findViewById(R.id.qiandao_im3);
        qiandao_jf3 = findViewById(R.id.qiandao_jf3);
        qiandao_rl4 = findViewById(R.id.qiandao_rl4);
        qiandao_tv4 = findViewById(R.id.qiandao_tv4);
        qiandao_im4 = findViewById(R.id.qiandao_im4);
        qiandao_jf4 = findViewById(R.id.qiandao_jf4);
        qiandao_rl5 = findViewById(R.id.qiandao_rl5);
        qiandao_tv5 = findViewById(R.id.qiandao_tv5);
        qiandao_im5 = findViewById(R.id.qiandao_im5);
        qiandao_jf5 = findViewById(R.id.qiandao_jf5);
        qiandao_rl6 = findViewById(R.id.qiandao_rl6);
        qiandao_tv6 = findViewById(R.id.qiandao_tv6);
        qiandao_im6 = findViewById(R.id.qiandao_im6);
        qiandao_jf6 = findViewById(R.id.qiandao_jf6);
        qiandao_rl7 = findViewById(R.id.qiandao_rl7);
        qiandao_tv7 = findViewById(R.id.qiandao_tv7);
        qiandao_im7 = findViewById(R.id.qiandao_im7);
        qiandao_jf7 = findViewById(R.id.qiandao_jf7);

        bag_qiandao_tv1 = findViewById(R.id.bag_qiandao_tv1);
        bag_qiandao_tv2 = findViewById(R.id.bag_qiandao_tv2);
    }
    @Override
    protected void initData()
    {
        // The listener is attached before Mjb_Sign is called, so it is in place when the result
        // arrives; only the success path changes the screen.
        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String s) {
                if(JSONUtils.isResponseOK(s)){
                    JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(s);
                    // optInt returns 0 when a key is missing, so a response without is_sign is
                    // treated as not signed and lets the button start the ad flow.
                    is_sign = jsonObject.optInt("is_sign");
                    int continue_time = jsonObject.optInt("continue_time");
                    int now_time = jsonObject.optInt("now_time");
                    // For example, continue_time 3 and now_time 2 give the texts for a 3-day
                    // streak and a counter of 2/7.
                    bag_qiandao_tv2.setText("已经连续签到"+continue_time+"天");
                    bag_qiandao_tv1.setText("每日签到（"+now_time+"/7）");
                    String str_array = jsonObject.optString("list");
                    // The anonymous TypeToken subclass keeps the generic List<SignBean> type at
                    // runtime, so the JSON array turns into SignBean objects rather than untyped
                    // maps.
                    Type type = new TypeToken<List<SignBean>>() {}.getType();
                    List<SignBean> mList = JSONUtils.fromJson(str_array,type);
                    // The list must hold at least seven entries: get(0) through get(6) are read
                    // with no size check, and a shorter list throws IndexOutOfBoundsException
                    // here.
                    SignBean bean_1 = mList.get(0);
                    qiandao_tv1.setText(bean_1.getTitle());
                    // The award value is shown through toString, so each entry needs a non-null
                    // award.
                    qiandao_jf1.setText(bean_1.getAward().toString());
                    // A status of exactly 0 shows the singin_qiandao_no image. Any other value,
                    // such as 1 or 2, shows singin_qd_yes. The same rule repeats for the six slots
                    // below.
                    if(bean_1.getStatus() == 0){
                        GlideApp.with(getContext()).load(R.drawable.singin_qiandao_no).into(qiandao_im1);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.singin_qd_yes).into(qiandao_im1);
                    }
                    SignBean bean_2 = mList.get(1);
                    qiandao_tv2.setText(bean_2.getTitle());
                    qiandao_jf2.setText(bean_2.getAward().toString());
                    if(bean_2.getStatus() == 0){
                        GlideApp.with(getContext()).load(R.drawable.singin_qiandao_no).into(qiandao_im2);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.singin_qd_yes).into(qiandao_im2);
                    }
                    SignBean bean_3 = mList.get(2);
                    qiandao_tv3.setText(bean_3.getTitle());
                    qiandao_jf3.setText(bean_3.getAward().toString());
                    if(bean_3.getStatus() == 0){
                        GlideApp.with(getContext()).load(R.drawable.singin_qiandao_no).into(qiandao_im3);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.singin_qd_yes).into(qiandao_im3);
                    }
                    SignBean bean_4 = mList.get(3);
                    qiandao_tv4.setText(bean_4.getTitle());
                    qiandao_jf4.setText(bean_4.getAward().toString());
                    if(bean_4.getStatus() == 0){
                        GlideApp.with(getContext()).load(R.drawable.singin_qiandao_no).into(qiandao_im4);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.singin_qd_yes).into(qiandao_im4);
                    }
                    SignBean bean_5 = mList.get(4);
                    qiandao_tv5.setText(bean_5.getTitle());
                    qiandao_jf5.setText(bean_5.getAward().toString());
                    if(bean_5.getStatus() == 0){
                        GlideApp.with(getContext()).load(R.drawable.singin_qiandao_no).into(qiandao_im5);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.singin_qd_yes).into(qiandao_im5);
                    }
                    SignBean bean_6 = mList.get(5);
                    qiandao_tv6.setText(bean_6.getTitle());
                    qiandao_jf6.setText(bean_6.getAward().toString());
                    if(bean_6.getStatus() == 0){
                        GlideApp.with(getContext()).load(R.drawable.singin_qiandao_no).into(qiandao_im6);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.singin_qd_yes).into(qiandao_im6);
                    }
                    SignBean bean_7 = mList.get(6);
                    qiandao_tv7.setText(bean_7.getTitle());
                    qiandao_jf7.setText(bean_7.getAward().toString());
                    if(bean_7.getStatus() == 0){
                        GlideApp.with(getContext()).load(R.drawable.singin_qiandao_no).into(qiandao_im7);
                    }else{
                        GlideApp.with(getContext()).load(R.drawable.singin_qd_yes).into(qiandao_im7);
                    }
                    // Logs the raw list JSON rather than the parsed beans, so the log shows
                    // exactly what the server sent.
                    MyUtils.log("签到页面数据",str_array);
                }else{
                    // When the response is not OK, the server's message is shown and every view
                    // keeps its previous content.
                    MyUtils.toast(JSONUtils.getMessage(s));
                }
            }

            @Override
            public void onFail(String s) {

            }
        }).Mjb_Sign(getActivity());
    }
    @Override
    protected void initListener()
    {
        // The button only works from the is_sign value of the most recent initData response; it
        // does no fetch of its own.
        bag_qiandao_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 starts the ad-and-sign flow. Any other value, including one left from an
                // earlier refresh, gives the "already signed" toast.
                if(is_sign == 0){
                    AdRewardManager.loadAd(getActivity());
                    // The listener gets a Boolean reward result. Only true leads on to the sign
                    // request, so a closed or unrewarded ad changes nothing.
                    AdRewardManager.setListener(new AdRewardManager.OnListener() {
                        @Override
                        public void onSucceed(Boolean rewarded) {
                            if(rewarded){
                                // A new NoPageHttp is created for Mjb_Sign_Do with its own
                                // listener, separate from the one used in initData.
                                new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                                    @Override
                                    public void onSucceed(String s) {
                                        if(JSONUtils.isResponseOK(s)){
                                            // Calling initData again reloads the whole screen and
                                            // updates is_sign. A second tap after a successful
                                            // sign-in then shows the "already signed" toast
                                            // instead of starting another ad.
                                            initData();
                                        }else{
                                            // A rejected sign request shows the server message and
                                            // leaves is_sign unchanged, so the user can tap again.
                                            MyUtils.toast(JSONUtils.getMessage(s));
                                        }
                                    }
                                    @Override
                                    public void onFail(String s) {

                                    }
                                }).Mjb_Sign_Do(getActivity());
                            }
                        }
                    });
                }else{
                    // Shown whenever is_sign is non-zero; no network request or ad load happens on
                    // this path.
                    MyUtils.toast("当前已签到");
                }
            }
        });
    }

    @Override
    protected int getLayoutId()
    {
        // The layout must contain every id looked up in initView, or those lookups return null and
        // the callbacks fail when they write to them.
        return R.layout.sign_in_activity;
    }
}
