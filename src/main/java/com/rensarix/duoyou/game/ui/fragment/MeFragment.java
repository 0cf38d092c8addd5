/*
 * Builds the "Me" tab: it binds the profile and balance views, fills them from the MeIndexApi
 * response, and wires each entry to a screen, a web page or a dialog. initData and initListener
 * both use views found by initView, so initView has to run before either of them. initData runs
 * again on each onResume, which re-reads the stored token, redraws the profile and copies account
 * fields into SPUtils. Most click handlers log an analytics event with a channel property and then
 * navigate. The invitation-code dialog posts the typed code with ShiFuBindApi and hides the prompt
 * when the bind succeeds.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.MeIndexBean;
import com.rensarix.duoyou.game.bean.httpApi.MeIndexApi;
import com.rensarix.duoyou.game.bean.httpApi.ShiFuBindApi;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.MessageActivity;
import com.rensarix.duoyou.game.ui.activity.SetActivity;
import com.rensarix.duoyou.game.ui.activity.SetAppActivity;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.ui.dialog.InvitationCodeDialog;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public final class MeFragment extends MyFragment<HomeActivity> {

    /**
     * View references set once by initView; each one stays null until then, so nothing may touch
     * them earlier.
     */
    private RelativeLayout mw_tail_rl5;
    private RelativeLayout mw_tail_rl1;
    private RelativeLayout mw_tail_rl0;
    private LinearLayout me_edit;
    private TextView me_withdrawal_details;
    private ImageView me_tail_im3;
    /**
     * Red-dot badge, shown unless the server's red_point is "0".
     */
    private ImageView message_shape;
    private RelativeLayout mw_tail_rl3;
    private RelativeLayout mw_tail_rl2;
    private LinearLayout me_invitation_code;
    private LinearLayout me_head;
    /**
     * Invitation prompt container; its visibility follows show_invite from the server, and it is
     * hidden after a successful bind.
     */
    private LinearLayout yqm_tc;
    /**
     * The stored token, read again by initData before each request, so a token saved later (a new
     * sign-in) is the one sent.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
    private RoundedImageView home_me_rim;
    private TextView home_me_name;
    private TextView home_me_id;
    /**
     * Shows vip_str_tip only when the server sends a non-empty one; otherwise it keeps its
     * previous text.
     */
    private TextView me_tail0_tv;
    private TextView home_me_money;
    private TextView home_me_total_withdraw;
    private TextView home_me_total_money;
    private RelativeLayout mw_tail_rl4;
    private TextView me_head_tixian;
    /**
     * Made visible on every successful load and given the icon that matches vip_level.
     */
    private ImageView home_me_vip;

    /**
     * Takes no arguments, since all displayed state comes from the network and SPUtils rather than
     * from a bundle.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }


    @Override
    protected void initView() {

        mw_tail_rl5 = findViewById(R.id.mw_tail_rl5); //设置
        mw_tail_rl1 = findViewById(R.id.mw_tail_rl1);//新手教程
        mw_tail_rl0 = findViewById(R.id.mw_tail_rl0);//会员中心
        me_edit = findViewById(R.id.me_edit);//头像设置
        me_withdrawal_details = findViewById(R.id.me_withdrawal_details);//账户明细
        me_tail_im3 = findViewById(R.id.me_tail_im3);
        message_shape = findViewById(R.id.message_shape);//小红点
        mw_tail_rl3 = findViewById(R.id.mw_tail_rl3);//消息中心
        mw_tail_rl2 = findViewById(R.id.mw_tail_rl2);//在线客服
        me_invitation_code = findViewById(R.id.me_invitation_code);//邀请码
        me_head = findViewById(R.id.me_head);//点击设置

        yqm_tc = findViewById(R.id.yqm_tc);//邀请码弹窗
        home_me_rim = findViewById(R.id.home_me_rim);//图标
        home_me_name = findViewById(R.id.home_me_name);//名字
        home_me_id = findViewById(R.id.home_me_id);//ID
        me_tail0_tv = findViewById(R.id.me_tail0_tv);
        home_me_money = findViewById(R.id.home_me_money);//余额
        home_me_total_withdraw = findViewById(R.id.home_me_total_withdraw);//累计提现
        home_me_total_money = findViewById(R.id.home_me_total_money);//累计收益
        mw_tail_rl4 = findViewById(R.id.mw_tail_rl4);//意见反馈
        me_head_tixian = findViewById(R.id.me_head_tixian);//点击提现
        home_me_vip = findViewById(R.id.home_me_vip);//会员标
    }

    /**
     * Posts MeIndexApi with the current token and fills the views from the reply. Because onResume
     * also calls it, the screen refreshes each time it returns to the front.
     */
    @Override
    protected void initData() {
        token = SPUtils.getInstance().getString("ACCESS_TOKEN");
        // The reply arrives as a raw String and is checked and parsed by hand below.
        EasyHttp.post(getActivity()).api(new MeIndexApi(token)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                // A reply that JSONUtils does not mark as OK is ignored, and the views keep their
                // current values.
                if (JSONUtils.isResponseOK(result)) {
                    MeIndexBean meIndexBean = JSONUtils.fromJsonObject(result, MeIndexBean.class);
                    // A parse failure yields null here and also leaves the screen unchanged.
                    if (meIndexBean == null) {
                        return;
                    }
                    MeIndexBean.DataBean data = meIndexBean.getData();
                    int vip_level = data.getVip_level();
                    // The badge is made visible before the level is checked. A level outside 0 to
                    // 6 loads no icon, so level 7 leaves the previous image, or none on the first
                    // load.
                    home_me_vip.setVisibility(View.VISIBLE);
                    if (vip_level == 0) {
                        GlideApp.with(getContext()).load(R.drawable.vip_icon0).into(home_me_vip);
                    }
                    if (vip_level == 1) {
                        GlideApp.with(getContext()).load(R.drawable.vip_icon1).into(home_me_vip);
                    }
                    if (vip_level == 2) {
                        GlideApp.with(getContext()).load(R.drawable.vip_icon2).into(home_me_vip);
                    }
                    if (vip_level == 3) {
                        GlideApp.with(getContext()).load(R.drawable.vip_icon3).into(home_me_vip);
                    }
                    if (vip_level == 4) {
                        // Levels 4 to 6 use the svip_icon set instead of vip_icon.
                        GlideApp.with(getContext()).load(R.drawable.svip_icon4).into(home_me_vip);
                    }
                    if (vip_level == 5) {
                        GlideApp.with(getContext()).load(R.drawable.svip_icon5).into(home_me_vip);
                    }
                    if (vip_level == 6) {
                        GlideApp.with(getContext()).load(R.drawable.svip_icon6).into(home_me_vip);
                    }

                    // The logo is shown both while the avatar loads and if its URL fails.
                    GlideApp.with(getContext()).load(data.getHeaderpic()).placeholder(R.drawable.icon_logo).error(R.drawable.icon_logo).into(home_me_rim);
                    home_me_name.setText(data.getNickname());
                    // The ID comes from the stored my_invite value, not from this response.
                    home_me_id.setText("来玩ID：" + SPUtils.getInstance().getString("my_invite"));
                    // Appending an empty string turns the money value into text whatever its type.
                    home_me_money.setText(data.getMoney() + "");
                    home_me_total_withdraw.setText("累计提现：" + data.getTotal_withdraw() + "元");
                    home_me_total_money.setText("累计收益：" + data.getTotal_money() + "元");
                    // The status and binding fields are stored so that later reads of these exact
                    // keys see the latest server values without a new request.
                    SPUtils.getInstance().put("mestatus", data.getStatus());
                    SPUtils.getInstance().put("BIND_ZFB ", data.getBind_zfb());
                    SPUtils.getInstance().put("BIND_WX ", data.getBind_wx());
                    SPUtils.getInstance().put("wechetname ", data.getWechetname());
                    SPUtils.getInstance().put("wx_headerpic ", data.getWx_headerpic());
                    SPUtils.getInstance().put("zfb_nickname ", data.getZfb_nickname());
                    SPUtils.getInstance().put("zfb_headerpic ", data.getZfb_headerpic());
                    // Any red_point other than "0" shows the badge; for example, "3" shows it.
                    if (data.getRed_point().equals("0")) {
                        message_shape.setVisibility(View.GONE);
                    } else {
                        message_shape.setVisibility(View.VISIBLE);
                    }
                    // The invitation prompt follows the same rule: only "0" hides it.
                    if (data.getShow_invite().equals("0")) {
                        yqm_tc.setVisibility(View.GONE);
                    } else {
                        yqm_tc.setVisibility(View.VISIBLE);
                    }

                    String vip_str_tip = data.getVip_str_tip();
                    if (!StringUtils.isEmpty(vip_str_tip)) {
                        me_tail0_tv.setText(vip_str_tip);
                    }
                }
            }

            // A network failure is swallowed, and the views and stored values stay as they were
            // last set.
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Attaches one handler per entry. Several live in separate listener classes that take this
     * fragment so they can reach its activity.
     */
    @Override
    protected void initListener() {

        // Member centre: logs the event, then opens the VIP web page.
        mw_tail_rl0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("channel", "debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("my_member_centre", map);
                WebPageActivity.start(getActivity(), SPConfig.H5_VIP);
            }
        });
        // The account details, tutorial, withdraw, feedback and avatar entries delegate to
        // listener classes that hold this fragment.
        me_withdrawal_details.setOnClickListener(new WithdrawDetailsClickListener(MeFragment.this));

        mw_tail_rl1.setOnClickListener(new NoviceTutorialClickListener(MeFragment.this));

        me_head_tixian.setOnClickListener(new WithdrawClickListener(MeFragment.this));
        /**
         * 意见反馈
         */
        mw_tail_rl4.setOnClickListener(new FeedbackClickListener(MeFragment.this));

        /**
         * 设置
         */
        me_edit.setOnClickListener(new SetActivityClickListener(MeFragment.this));

        /**
         * 在线客服
         */
        mw_tail_rl2.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("channel", "debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("my_online_service", map);
                // This entry joins a group through CommonUtils.joinQQGroup, while the withdraw
                // dialog's contact button uses QQKeFu.
                CommonUtils.joinQQGroup();

            }
        });
        /**
         * 消息
         */
        mw_tail_rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("channel", "debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("my_message_center", map);
                // The class-based startActivity helper starts the screen without extras.
                startActivity(MessageActivity.class);

            }
        });
        // 点击设置
        me_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same event name and target as SetActivityClickListener on me_edit, so
                // both entries count together in analytics.
                Map<String, String> map = new HashMap<>();
                map.put("channel", "debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("my_access", map);
                startActivity(SetActivity.class);
            }
        });

        // 设置
        mw_tail_rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("channel", "debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("my_setting", map);
                startActivity(SetAppActivity.class);
            }
        });
        //填写邀请码
        me_invitation_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("channel", "debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("my_invitation_code", map);
                // A new dialog is built on each click. Its submit button sends the typed code, and
                // its close button only dismisses it.
                new InvitationCodeDialog.Builder(getContext())
                        .setOnClickListener(R.id.invitation_code_tj, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {

                                // The field is read when submit is pressed, so an empty entry is
                                // still posted, as an empty string.
                                EditText invitation_code_et = dialog.findViewById(R.id.invitation_code_et);
                                EasyHttp.post(getAttachActivity()).api(new ShiFuBindApi(invitation_code_et.getText().toString())).request(new OnHttpListener<String>() {
                                    @Override
                                    public void onSucceed(String result) {
                                        // On success the prompt is hidden at once, without waiting
                                        // for the next initData, and the server's message is shown
                                        // before the dialog closes.
                                        if (JSONUtils.isResponseOK(result)) {
                                            yqm_tc.setVisibility(View.GONE);
                                            ToastUtils.showLong(JSONUtils.getMessage(result));
                                            dialog.dismiss();

                                        } else {
                                            // A rejected code shows the server's message and keeps
                                            // the dialog open for another try.
                                            ToastUtils.showLong(JSONUtils.getMessage(result));
                                        }


                                    }

                                    // A network failure shows its message, and the dialog stays
                                    // open.
                                    @Override
                                    public void onFail(Exception e) {
                                        ToastUtils.showLong(e.getMessage());
                                    }
                                });

                            }
                        }).setOnClickListener(R.id.invitation_code_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Closing sends nothing and leaves the invitation prompt visible.
                        dialog.dismiss();

                    }
                }).show();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means that returning from settings, messages or a web page shows the
        // updated profile, balance and badges.
        initData();
    }


    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

}
