/*
 * Shows a screen of four numbered bags that the user completes and then withdraws, and a short
 * guide flow over the first three. initData is the hub: it clears the shared per-bag fields,
 * requests NewRenMiaoTiApi, and lets the first entry of the reply's list pick the current bag; it
 * draws that bag by its status, draws lower bags in their first layout and higher bags as locked,
 * then scrolls to the current bag. OpenRed sends a withdrawal for one bag and opens a dialog
 * chosen by the reply code; on code "200" it refreshes through initData and reports the next guide
 * step through SetpTag. SetpTag saves each step the server accepts under FIRST_ENTRY, and initData
 * only opens a guide while that step is below 5. The progress and amount fields are written by
 * initData and read later by the guide dialogs' show and click listeners, so those listeners see
 * the values from the most recent reply.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.XinRenBean;
import com.rensarix.duoyou.game.bean.httpApi.NewRenMiaoTiApi;
import com.rensarix.duoyou.game.bean.httpApi.OpenRedApi;
import com.rensarix.duoyou.game.bean.httpApi.SetpApi;
import com.rensarix.duoyou.game.bean.httpApi.WxBingApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.otherSdk.BaseEvent;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.dialog.BalanceInsufficientDialog;
import com.rensarix.duoyou.game.ui.dialog.BingWeiXinDialof;
import com.rensarix.duoyou.game.ui.dialog.Gudie2Dialog;
import com.rensarix.duoyou.game.ui.dialog.Gudie3Dialog;
import com.rensarix.duoyou.game.ui.dialog.Gudie4Dialog;
import com.rensarix.duoyou.game.ui.dialog.WithdrawalFailDiaog;
import com.rensarix.duoyou.game.ui.dialog.WithdrawalSuccessDialog;
import com.hjq.umeng.Platform;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.minminaya.widget.GeneralRoundLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * The view binding, data loading and layout id come from overrides of MyActivity hooks. initView
 * must have bound every field before a reply to initData arrives, because that callback writes to
 * the views without null checks.
 */
public class NewRemActivity extends MyActivity {
    private ScrollView new_ren_scrollview;
    private LinearLayout ll;
    /**
     * Read once, when the activity object is constructed. A token saved later is not seen by this
     * instance. Only NewRenMiaoTiApi receives it here; OpenRedApi, SetpApi and WxBingApi are built
     * without it.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
    /**
     * Two container layouts per bag: bag n uses hongbap_ll(2n-1) and hongbap_ll(2n), so bag 3 maps
     * to hongbap_ll5 and hongbap_ll6. Every block in initData that draws a bag makes one layout of
     * its pair VISIBLE and the other GONE.
     */
    private LinearLayout hongbap_ll1, hongbap_ll2, hongbap_ll3, hongbap_ll4, hongbap_ll5, hongbap_ll6, hongbap_ll7, hongbap_ll8;
    /**
     * Views inside the eight layouts. The "jine" views get the amount, the "conent" views get the
     * bag title, and the "jindu" views get progress as comp_time + "/" + condition. For example, a
     * comp_time of "2" and a condition of "5" show "2/5".
     */
    private TextView hongbao_ll1_title, hongbao_jine, hongbao_ll1_conent, hongbao_jindu,
            hongbao_ll2_title, hongbao_ll2_jine, hongbao_ll2_conent, hongbao2_jindu,
            hongbao_ll3_title, hongbao3_jine, hongbao_ll3_conent, hongbao3_jindu,
            hongbao_ll4_title, hongbao_ll4_jine, hongbao_ll4_conent, hongbao4_jindu,
            hongbao_ll5_title, hongbao5_jine, hongbao_ll5_conent, hongbao5_jindu,
            hongbao_ll6_title, hongbao_ll6_jine, hongbao_ll6_conent, hongbao6_jindu,
            hongbao_ll7_title, hongbao7_jine, hongbao_ll7_conent, hongbao7_jindu,
            hongbao_ll8_title, hongbao_ll8_jine, hongbao_ll8_conent, hongbao8_jindu;
    /**
     * Inside each layout, initData shows exactly one view of the yiwancheng/quwancheng pair. The
     * current bag shows yiwancheng for status 1 or 2 and quwancheng for any other status. Lower
     * bags always get yiwancheng, and higher bags always get quwancheng.
     */
    private GeneralRoundLinearLayout
            hongbao_ll1_yiwancheng, hongbao_ll1_quwancheng, hongbao_ll2_yiwancheng, hongbao_ll2_quwancheng,
            hongbao_ll3_yiwancheng, hongbao_ll3_quwancheng, hongbao_ll4_yiwancheng, hongbao_ll4_quwancheng,
            hongbao_ll5_yiwancheng, hongbao_ll5_quwancheng, hongbao_ll6_yiwancheng, hongbao_ll6_quwancheng,
            hongbao_ll7_yiwancheng, hongbao_ll7_quwancheng, hongbao_ll8_yiwancheng, hongbao_ll8_quwancheng;
    /**
     * The icon's background is switched between drawables by status. On the current bag's second
     * layout with status 1, the icon also gets a click listener that calls OpenRed with that bag's
     * number.
     */
    private ImageView hongbao_ll1_tb, hongbao_ll2_tb, hongbao_ll3_tb, hongbao_ll4_tb, hongbao_ll5_tb, hongbao_ll6_tb, hongbao_ll7_tb, hongbao_ll8_tb;
    /**
     * Non-null only while its dialog is open; each dismiss listener sets the field back to null.
     * initData opens a guide only when withdrawal3, withdrawalFail5 and balanceInsufficien4 are
     * all null, so a guide never stacks on top of an open result dialog.
     */
    private BaseDialog withdrawal3;
    /**
     * Holds the builder for the bag 4 success dialog. It is not part of the guide check in
     * initData.
     */
    private WithdrawalSuccessDialog.Builder withdrawal5;
    private BaseDialog withdrawalFail5;
    private BaseDialog balanceInsufficien4;
    /**
     * Vertical offsets in pixels, passed to ScrollView.scrollTo. The bag 2 branch scrolls to
     * bag2ScrollY (1200) and the bag 3 branch to bag3ScrollY (2250). The bag 4 branch uses
     * fullScroll instead, and the bag 1 branch does not scroll.
     */
    private int bag1ScrollY = 0;
    private int bag2ScrollY = 1200;
    private int bag3ScrollY = 2250;
    private int bag4ScrollY = 2778;
    private Gudie2Dialog.Builder builder2;
    /**
     * aplay and advert hold bag 1's comp_time and condition as strings, and award1 holds its
     * amount as text. ShowGudie2Dialog compares aplay and advert with equals, so "3" and "3"
     * enable withdrawal but "3" and "03" do not.
     */
    private String aplay = "0";
    private String advert = "0";
    private String award1 = "";
    /**
     * ganme, GanmeNumber and award2 are bag 2's progress pair and amount text, read by
     * ShowGudie3Dialog when it is shown or tapped.
     */
    private String ganme = "0";
    private String GanmeNumber = "0";
    private String award2 = "";
    /**
     * ganmered, ganmeredNumber and award3 are bag 3's progress pair and amount text, read by
     * ShowGudie4Dialog. The bag 4 branch of initData sets ganmered but not award3, so in that
     * branch award3 keeps the "" set by the reset.
     */
    private String ganmered = "0";
    private String ganmeredNumber = "0";
    private String award3 = "";
    /**
     * Set while the WeChat binding dialog from OpenRed is open, and cleared by that dialog's
     * dismiss listener.
     */
    private BaseDialog bingWeiXin;
    /**
     * Kept as fields so the dismiss listeners can read builder3.confirmed and builder4.confirmed
     * after the dialog closes, and so OpenRed can dismiss builder3 before showing its success
     * dialog.
     */
    private Gudie3Dialog.Builder builder3;
    private Gudie4Dialog.Builder builder4;
    /**
     * Bag titles from the last reply. bagComent1 to bagComent3 are passed through setContent to
     * the guides for bags 1 to 3.
     */
    private String bagComent1 = "";
    private String bagComent2 = "";
    private String bagComent3 = "";
    private String bagComent4 = "";

    @Override
    protected void initView() {
        // The scroll container that initData moves to the current bag after drawing.
        new_ren_scrollview = findViewById(R.id.new_ren_scrollview);
        ll = findViewById(R.id.ll);
        // Bag 1's two layouts and their parts. Each later block binds the same set for the next
        // bag, so each bag block has to bind every field the drawing code touches.
        hongbap_ll1 = findViewById(R.id.hongbap_ll1);
        hongbao_ll1_title = findViewById(R.id.hongbao_ll1_title);
        hongbao_jine = findViewById(R.id.hongbao_jine);
        hongbao_ll1_conent = findViewById(R.id.hongbao_ll1_conent);
        hongbao_jindu = findViewById(R.id.hongbao_jindu);
        hongbao_ll1_yiwancheng = findViewById(R.id.hongbao_ll1_yiwancheng);
        hongbao_ll1_quwancheng = findViewById(R.id.hongbao_ll1_quwancheng);
        hongbao_ll1_tb = findViewById(R.id.hongbao_ll1_tb);


        hongbap_ll2 = findViewById(R.id.hongbap_ll2);
        hongbao_ll2_title = findViewById(R.id.hongbao_ll2_title);
        hongbao_ll2_jine = findViewById(R.id.hongbao_ll2_jine);
        hongbao_ll2_conent = findViewById(R.id.hongbao_ll2_conent);
        hongbao2_jindu = findViewById(R.id.hongbao2_jindu);
        hongbao_ll2_yiwancheng = findViewById(R.id.hongbao_ll2_yiwancheng);
        hongbao_ll2_quwancheng = findViewById(R.id.hongbao_ll2_quwancheng);
        hongbao_ll2_tb = findViewById(R.id.hongbao_ll2_tb);


        hongbap_ll3 = findViewById(R.id.hongbap_ll3);
        hongbao_ll3_title = findViewById(R.id.hongbao_ll3_title);
        hongbao3_jine = findViewById(R.id.hongbao3_jine);
        hongbao_ll3_conent = findViewById(R.id.hongbao_ll3_conent);
        hongbao3_jindu = findViewById(R.id.hongbao3_jindu);
        hongbao_ll3_yiwancheng = findViewById(R.id.hongbao_ll3_yiwancheng);
        hongbao_ll3_quwancheng = findViewById(R.id.hongbao_ll3_quwancheng);
        hongbao_ll3_tb = findViewById(R.id.hongbao_ll3_tb);


        hongbap_ll4 = findViewById(R.id.hongbap_ll4);
        hongbao_ll4_title = findViewById(R.id.hongbao_ll4_title);
        hongbao_ll4_jine = findViewById(R.id.hongbao_ll4_jine);
        hongbao_ll4_conent = findViewById(R.id.hongbao_ll4_conent);
        hongbao4_jindu = findViewById(R.id.hongbao4_jindu);
        hongbao_ll4_yiwancheng = findViewById(R.id.hongbao_ll4_yiwancheng);
        hongbao_ll4_quwancheng = findViewById(R.id.hongbao_ll4_quwancheng);
        hongbao_ll4_tb = findViewById(R.id.hongbao_ll4_tb);


        hongbap_ll5 = findViewById(R.id.hongbap_ll5);
        hongbao_ll5_title = findViewById(R.id.hongbao_ll5_title);
        hongbao5_jine = findViewById(R.id.hongbao5_jine);
        hongbao_ll5_conent = findViewById(R.id.hongbao_ll5_conent);
        hongbao5_jindu = findViewById(R.id.hongbao5_jindu);
        hongbao_ll5_yiwancheng = findViewById(R.id.hongbao_ll5_yiwancheng);
        hongbao_ll5_quwancheng = findViewById(R.id.hongbao_ll5_quwancheng);

        hongbao_ll5_tb = findViewById(R.id.hongbao_ll5_tb);


        hongbap_ll6 = findViewById(R.id.hongbap_ll6);
        hongbao_ll6_title = findViewById(R.id.hongbao_ll6_title);
        hongbao_ll6_jine = findViewById(R.id.hongbao_ll6_jine);
        hongbao_ll6_conent = findViewById(R.id.hongbao_ll6_conent);
        hongbao6_jindu = findViewById(R.id.hongbao6_jindu);
        hongbao_ll6_yiwancheng = findViewById(R.id.hongbao_ll6_yiwancheng);
        hongbao_ll6_quwancheng = findViewById(R.id.hongbao_ll6_quwancheng);
        hongbao_ll6_tb = findViewById(R.id.hongbao_ll6_tb);


        hongbap_ll7 = findViewById(R.id.hongbap_ll7);
        hongbao_ll7_title = findViewById(R.id.hongbao_ll7_title);
        hongbao7_jine = findViewById(R.id.hongbao7_jine);
        hongbao_ll7_conent = findViewById(R.id.hongbao_ll7_conent);
        hongbao7_jindu = findViewById(R.id.hongbao7_jindu);
        hongbao_ll7_yiwancheng = findViewById(R.id.hongbao_ll7_yiwancheng);
        hongbao_ll7_quwancheng = findViewById(R.id.hongbao_ll7_quwancheng);
        hongbao_ll7_tb = findViewById(R.id.hongbao_ll7_tb);


        hongbap_ll8 = findViewById(R.id.hongbap_ll8);
        hongbao_ll8_title = findViewById(R.id.hongbao_ll8_title);
        hongbao_ll8_jine = findViewById(R.id.hongbao_ll8_jine);
        hongbao_ll8_conent = findViewById(R.id.hongbao_ll8_conent);
        hongbao8_jindu = findViewById(R.id.hongbao8_jindu);
        hongbao_ll8_yiwancheng = findViewById(R.id.hongbao_ll8_yiwancheng);
        hongbao_ll8_quwancheng = findViewById(R.id.hongbao_ll8_quwancheng);
        hongbao_ll8_tb = findViewById(R.id.hongbao_ll8_tb);
    }


    /**
     * Refreshes the whole screen from the server. OpenRed, SetpTag and the success dialog's
     * dismiss listener all call it, so a single withdrawal can start several refreshes, and each
     * refresh redraws every bag and may open a guide.
     */
    @Override
    protected void initData() {
        // The shared fields are reset before the request so that values from an earlier reply
        // don't survive when the new list lacks a bag. Between this reset and the reply, a guide
        // tap sees these defaults; for example "0" equals "0" for aplay and advert.
        aplay = "0";
        advert = "0";
        award1 = "";
        ganme = "0";
        GanmeNumber = "0";
        award2 = "";
        ganmered = "0";
        ganmeredNumber = "0";
        award3 = "";
        bagComent1 = "";
        bagComent2 = "";
        bagComent3 = "";
        bagComent4 = "";
        // POST to NewRenMiaoTiApi with the stored token. All drawing happens later, in onSucceed,
        // when the reply arrives.
        EasyHttp.post(this)
                .api(new NewRenMiaoTiApi(token))
                .request(new OnHttpListener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(String result) {
                        // When isResponseOK is false, nothing is drawn and the server's message is
                        // shown in a toast in the else branch at the end.
                        if (JSONUtils.isResponseOK(result)) {
                            Log.e("Gson", result);
                            XinRenBean baseBean = JSONUtils.fromJsonObject(result, XinRenBean.class);
                            // A reply that can't be parsed into XinRenBean shows a toast and stops
                            // before any view is touched.
                            if (baseBean == null) {
                                ToastUtils.showLong("数据错误");
                                return;
                            }
                            XinRenBean.DataBean data = baseBean.getData();
                            List<XinRenBean.DataBean.ListBean> list = data.getList();
                            // Copies each bag's title into both of its layouts and into bagComent1
                            // to bagComent4, matched by getBag rather than by position. Entries
                            // whose bag is outside 1 to 4 are skipped, and a second entry with the
                            // same bag overwrites the first.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getBag() == 1) {
                                    String title = list.get(i).getTitle();
                                    bagComent1 = title;
                                    hongbao_ll2_conent.setText(title);
                                    hongbao_ll1_conent.setText(title);
                                }
                                if (list.get(i).getBag() == 2) {
                                    String title = list.get(i).getTitle();
                                    hongbao_ll3_conent.setText(title);
                                    hongbao_ll4_conent.setText(title);
                                    bagComent2 = title;
                                }
                                if (list.get(i).getBag() == 3) {
                                    String title = list.get(i).getTitle();
                                    hongbao_ll5_conent.setText(title);
                                    hongbao_ll6_conent.setText(title);
                                    bagComent3 = title;
                                }
                                if (list.get(i).getBag() == 4) {
                                    String title = list.get(i).getTitle();
                                    hongbao_ll7_conent.setText(title);
                                    hongbao_ll8_conent.setText(title);
                                    bagComent4 = title;
                                }

                            }
                            // Entry 0 is treated as the current bag, and its getBag value selects
                            // the drawing branch below. The reply must therefore carry at least
                            // one entry.
                            XinRenBean.DataBean.ListBean listBean = list.get(0);
                            // A guide opens only when FIRST_ENTRY is non-empty, parses below 5,
                            // pre3status is "0", and no result dialog is open. For example,
                            // FIRST_ENTRY "2" with entry 0 on bag 2 opens ShowGudie3Dialog, while
                            // "6", which SetpTag stores after a skip, opens none.
                            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("FIRST_ENTRY"))) {
                                if (Integer.parseInt(SPUtils.getInstance().getString("FIRST_ENTRY")) < 5 && data.getPre3status().equals("0")) {
                                    // The current bag picks the guide: bag 1 opens Gudie2, bag 2
                                    // opens Gudie3, and bag 3 opens Gudie4. A current bag of 4
                                    // opens no guide. These calls happen before the branch below
                                    // assigns the shared fields for this reply.
                                    if (list.get(0).getBag() == 1 && withdrawal3 == null && withdrawalFail5 == null && balanceInsufficien4 == null) {
                                        ShowGudie2Dialog();
                                    }
                                    if (list.get(0).getBag() == 2 && withdrawal3 == null && withdrawalFail5 == null && balanceInsufficien4 == null) {
                                        ShowGudie3Dialog();
                                    }
                                    if (list.get(0).getBag() == 3 && withdrawal3 == null && withdrawalFail5 == null && balanceInsufficien4 == null) {
                                        ShowGudie4Dialog();
                                    }
                                }
                            }
                            // This check uses positions 0 to 3, not getBag values, so it needs
                            // four entries in bag order. When all four have status 2, every bag is
                            // drawn in its first layout with the new_ren_klq icon, a toast is
                            // shown, and the method returns before the per-bag branch and any
                            // scrolling.
                            if (list.get(0).getStatus() == 2 && list.get(1).getStatus() == 2 && list.get(2).getStatus() == 2 && list.get(3).getStatus() == 2) {
                                hongbap_ll1.setVisibility(View.VISIBLE);
                                hongbap_ll2.setVisibility(View.GONE);
                                hongbao_jine.setText(list.get(0).getAward() + "");
                                hongbao_ll1_yiwancheng.setVisibility(View.VISIBLE);
                                hongbao_ll1_quwancheng.setVisibility(View.GONE);
                                hongbao_jindu.setText(list.get(0).getComp_time() + "/" + list.get(0).getCondition());
                                hongbao_ll1_tb.setBackgroundResource(R.drawable.new_ren_klq);

                                hongbap_ll3.setVisibility(View.VISIBLE);
                                hongbap_ll4.setVisibility(View.GONE);
                                hongbao3_jine.setText(list.get(1).getAward() + "");
                                hongbao_ll3_yiwancheng.setVisibility(View.VISIBLE);
                                hongbao_ll3_quwancheng.setVisibility(View.GONE);
                                hongbao3_jindu.setText(list.get(1).getComp_time() + "/" + list.get(1).getCondition());
                                hongbao_ll3_tb.setBackgroundResource(R.drawable.new_ren_klq);

                                hongbap_ll5.setVisibility(View.VISIBLE);
                                hongbap_ll6.setVisibility(View.GONE);
                                hongbao5_jine.setText(list.get(2).getAward() + "");
                                hongbao_ll5_yiwancheng.setVisibility(View.VISIBLE);
                                hongbao_ll5_quwancheng.setVisibility(View.GONE);
                                hongbao5_jindu.setText(list.get(2).getComp_time() + "/" + list.get(2).getCondition());
                                hongbao_ll5_tb.setBackgroundResource(R.drawable.new_ren_klq);

                                hongbap_ll7.setVisibility(View.VISIBLE);
                                hongbap_ll8.setVisibility(View.GONE);
                                hongbao7_jine.setText(list.get(3).getAward() + "");
                                hongbao_ll7_yiwancheng.setVisibility(View.VISIBLE);
                                hongbao_ll7_quwancheng.setVisibility(View.GONE);
                                hongbao7_jindu.setText(list.get(3).getComp_time() + "/" + list.get(3).getCondition());
                                hongbao_ll7_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                ToastUtils.showLong("您已领完了所有红包");
                                return;
                            }
                            // The four branches below share one pattern. The current bag is drawn
                            // by its own status; lower bags are forced into their first layout;
                            // higher bags get their second layout with quwancheng and a toast
                            // listener.
                            int bag = listBean.getBag();
                            if (bag == 1) {
                                // Bag 1 is current. Its amount and progress are also copied into
                                // award1, aplay and advert, which the bag 1 guide reads.
                                int status = list.get(0).getStatus();
                                double award = list.get(0).getAward();
                                award1 = list.get(0).getAward() + "";
                                aplay = list.get(0).getComp_time();
                                advert = list.get(0).getCondition();
                                // Status 1 shows the second layout with yiwancheng and the
                                // new_ren_weixinbt icon. Tapping the icon starts OpenRed("1").
                                if (status == 1) {
                                    hongbap_ll1.setVisibility(View.GONE);
                                    hongbap_ll2.setVisibility(View.VISIBLE);
                                    hongbao_ll2_jine.setText(list.get(0).getAward() + "");
                                    hongbao_ll2_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll2_quwancheng.setVisibility(View.GONE);
                                    hongbao2_jindu.setText(aplay + "/" + advert);
                                    hongbao_ll2_tb.setBackgroundResource(R.drawable.new_ren_weixinbt);
                                    hongbao_ll2_tb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OpenRed("1");
                                        }
                                    });
                                } else if (status == 2) {
                                    // Status 2 shows the first layout with the new_ren_klq icon.
                                    // No click listener is set.
                                    hongbap_ll1.setVisibility(View.VISIBLE);
                                    hongbap_ll2.setVisibility(View.GONE);
                                    hongbao_jine.setText(award + "");
                                    hongbao_ll1_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll1_quwancheng.setVisibility(View.GONE);
                                    hongbao_jindu.setText(aplay + "/" + advert);
                                    hongbao_ll1_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                } else {
                                    // Any other status shows the second layout with quwancheng and
                                    // new_ren_eddlqzt. The quwancheng listener does nothing here,
                                    // unlike the matching branches for bags 2 to 4.
                                    hongbap_ll1.setVisibility(View.GONE);
                                    hongbap_ll2.setVisibility(View.VISIBLE);
                                    hongbao_ll2_jine.setText(award + "");
                                    hongbao_ll2_yiwancheng.setVisibility(View.GONE);
                                    hongbao_ll2_quwancheng.setVisibility(View.VISIBLE);
                                    hongbao2_jindu.setText(aplay + "/" + advert);
                                    hongbao_ll2_tb.setBackgroundResource(R.drawable.new_ren_eddlqzt);
                                    hongbao_ll2_quwancheng.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }
                                // Draws bags 2 to 4 in their second layout, each with its own icon
                                // (new_ren_jml, new_ren_xrsw, new_ren_djs) and a toast on tap. It
                                // also fills the bag 2 and bag 3 shared fields, so those guides
                                // have values if they open later.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getBag() == 2) {
                                        award2 = list.get(i).getAward() + "";
                                        ganme = list.get(i).getComp_time();
                                        GanmeNumber = list.get(i).getCondition();
                                        hongbap_ll3.setVisibility(View.GONE);
                                        hongbap_ll4.setVisibility(View.VISIBLE);
                                        hongbao_ll4_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll4_yiwancheng.setVisibility(View.GONE);
                                        hongbao_ll4_quwancheng.setVisibility(View.VISIBLE);
                                        hongbao4_jindu.setText(ganme + "/" + GanmeNumber);
                                        hongbao_ll4_tb.setBackgroundResource(R.drawable.new_ren_jml);
                                        hongbao_ll4_quwancheng.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtils.showLong("该红包未解锁");
                                            }
                                        });
                                    }
                                    if (list.get(i).getBag() == 3) {
                                        award3 = list.get(i).getAward() + "";
                                        ganmered = list.get(i).getComp_time();
                                        ganmeredNumber = list.get(i).getCondition();
                                        hongbap_ll5.setVisibility(View.GONE);
                                        hongbap_ll6.setVisibility(View.VISIBLE);
                                        hongbao_ll6_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll6_yiwancheng.setVisibility(View.GONE);
                                        hongbao_ll6_quwancheng.setVisibility(View.VISIBLE);
                                        hongbao6_jindu.setText(ganmered + "/" + ganmeredNumber);
                                        hongbao_ll6_tb.setBackgroundResource(R.drawable.new_ren_xrsw);
                                        hongbao_ll6_quwancheng.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtils.showLong("该红包未解锁");
                                            }
                                        });
                                    }
                                    // Bag 4 is drawn straight from the entry, without copying
                                    // anything into shared fields.
                                    if (list.get(i).getBag() == 4) {
                                        hongbap_ll7.setVisibility(View.GONE);
                                        hongbap_ll8.setVisibility(View.VISIBLE);
                                        hongbao_ll8_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll8_yiwancheng.setVisibility(View.GONE);
                                        hongbao_ll8_quwancheng.setVisibility(View.VISIBLE);
                                        hongbao8_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll8_tb.setBackgroundResource(R.drawable.new_ren_djs);
                                        hongbao_ll8_quwancheng.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtils.showLong("该红包未解锁");
                                            }
                                        });
                                    }
                                }


                            } else if (bag == 2) {
                                // Bag 2 is current. It fills award2, ganme and GanmeNumber from
                                // entry 0 and draws hongbap_ll3 and hongbap_ll4 by status, using
                                // the same three cases as bag 1.
                                int status = list.get(0).getStatus();
                                double award = list.get(0).getAward();
                                award2 = list.get(0).getAward() + "";
                                ganme = list.get(0).getComp_time();
                                GanmeNumber = list.get(0).getCondition();
                                if (status == 1) {
                                    hongbap_ll3.setVisibility(View.GONE);
                                    hongbap_ll4.setVisibility(View.VISIBLE);
                                    hongbao_ll4_jine.setText(award + "");
                                    hongbao_ll4_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll4_quwancheng.setVisibility(View.GONE);
                                    hongbao4_jindu.setText(ganme + "/" + GanmeNumber);
                                    hongbao_ll4_tb.setBackgroundResource(R.drawable.new_ren_weixinbt);
                                    hongbao_ll4_tb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OpenRed("2");
                                        }
                                    });
                                } else if (status == 2) {
                                    hongbap_ll3.setVisibility(View.VISIBLE);
                                    hongbap_ll4.setVisibility(View.GONE);
                                    hongbao3_jine.setText(award + "");
                                    hongbao_ll3_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll3_quwancheng.setVisibility(View.GONE);
                                    hongbao3_jindu.setText(ganme + "/" + GanmeNumber);
                                    hongbao_ll3_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                } else {
                                    // For a status other than 1 or 2, tapping quwancheng reports
                                    // new_perform_task with progress such as "1/3", posts
                                    // GlobalEvent5, and closes every activity except HomeActivity,
                                    // this one included.
                                    hongbap_ll4.setVisibility(View.VISIBLE);
                                    hongbap_ll3.setVisibility(View.GONE);
                                    hongbao_ll4_jine.setText(award + "");
                                    hongbao_ll4_yiwancheng.setVisibility(View.GONE);
                                    hongbao_ll4_quwancheng.setVisibility(View.VISIBLE);
                                    hongbao4_jindu.setText(ganme + "/" + GanmeNumber);
                                    hongbao_ll4_tb.setBackgroundResource(R.drawable.new_ren_eddlqzt);
                                    hongbao_ll4_quwancheng.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The progress string is built when the user taps,
                                            // from ganme and GanmeNumber. A refresh that runs
                                            // after drawing but before the tap changes what gets
                                            // reported.
                                            Map<String, String> map = new HashMap<>();
                                            map.put("processing_hongbao_name", "第2个红包");
                                            map.put("processing_task_progress", ganme + "/" + GanmeNumber);
                                            ThinkingAnalyticsSDKUtils.TDFirstEvent("new_perform_task", map);
                                            EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent5));
                                            ActivityUtils.finishOtherActivities(HomeActivity.class, true);
                                        }
                                    });
                                }
                                // Bag 1 is drawn in its first layout and refills award1, aplay and
                                // advert. Bags 3 and 4 are drawn as locked, each showing a toast
                                // on tap.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getBag() == 1) {
                                        award1 = list.get(i).getAward() + "";
                                        aplay = list.get(i).getComp_time();
                                        advert = list.get(i).getCondition();
                                        hongbap_ll1.setVisibility(View.VISIBLE);
                                        hongbap_ll2.setVisibility(View.GONE);
                                        hongbao_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll1_yiwancheng.setVisibility(View.VISIBLE);
                                        hongbao_ll1_quwancheng.setVisibility(View.GONE);
                                        hongbao_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll1_tb.setBackgroundResource(R.drawable.new_ren_klq);

                                    }
                                    if (list.get(i).getBag() == 3) {

                                        award3 = list.get(i).getAward() + "";

                                        hongbap_ll5.setVisibility(View.GONE);
                                        hongbap_ll6.setVisibility(View.VISIBLE);
                                        hongbao_ll6_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll6_yiwancheng.setVisibility(View.GONE);
                                        hongbao_ll6_quwancheng.setVisibility(View.VISIBLE);
                                        hongbao6_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll6_tb.setBackgroundResource(R.drawable.new_ren_xrsw);
                                        hongbao_ll6_quwancheng.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtils.showLong("该红包未解锁");
                                            }
                                        });
                                    }
                                    if (list.get(i).getBag() == 4) {
                                        hongbap_ll7.setVisibility(View.GONE);
                                        hongbap_ll8.setVisibility(View.VISIBLE);
                                        hongbao_ll8_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll8_yiwancheng.setVisibility(View.GONE);
                                        hongbao_ll8_quwancheng.setVisibility(View.VISIBLE);
                                        hongbao8_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll8_tb.setBackgroundResource(R.drawable.new_ren_djs);
                                        hongbao_ll8_quwancheng.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtils.showLong("该红包未解锁");
                                            }
                                        });
                                    }
                                }
                                // The scroll is posted instead of run immediately, so it happens
                                // after the visibility changes above have gone through a layout
                                // pass and the content height is updated.
                                hongbap_ll3.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new_ren_scrollview.scrollTo(0, bag2ScrollY);
                                    }
                                });
                            } else if (bag == 3) {
                                // Bag 3 is current. It fills award3, ganmered and ganmeredNumber
                                // from entry 0 and draws hongbap_ll5 and hongbap_ll6 by status.
                                int status = list.get(0).getStatus();
                                double award = list.get(0).getAward();
                                award3 = list.get(0).getAward() + "";
                                ganmered = list.get(0).getComp_time();
                                ganmeredNumber = list.get(0).getCondition();
                                if (status == 1) {
                                    hongbap_ll6.setVisibility(View.VISIBLE);
                                    hongbap_ll5.setVisibility(View.GONE);
                                    hongbao_ll6_jine.setText(award + "");
                                    hongbao_ll6_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll6_quwancheng.setVisibility(View.GONE);
                                    hongbao6_jindu.setText(ganmered + "/" + ganmeredNumber);
                                    hongbao_ll6_tb.setBackgroundResource(R.drawable.new_ren_weixinbt);
                                    hongbao_ll6_tb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OpenRed("3");
                                        }
                                    });
                                } else if (status == 2) {
                                    hongbap_ll5.setVisibility(View.VISIBLE);
                                    hongbap_ll6.setVisibility(View.GONE);
                                    hongbao5_jine.setText(award + "");
                                    hongbao_ll5_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll5_quwancheng.setVisibility(View.GONE);
                                    hongbao5_jindu.setText(ganmered + "/" + ganmeredNumber);
                                    hongbao_ll5_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                } else {
                                    // For a status other than 1 or 2, tapping quwancheng reports
                                    // progress, posts GlobalEvent5, and calls finish(), which
                                    // closes only this activity; the bag 2 case instead closes
                                    // every activity except HomeActivity.
                                    hongbap_ll6.setVisibility(View.VISIBLE);
                                    hongbap_ll5.setVisibility(View.GONE);
                                    hongbao_ll6_jine.setText(award + "");
                                    hongbao_ll6_yiwancheng.setVisibility(View.GONE);
                                    hongbao_ll6_quwancheng.setVisibility(View.VISIBLE);
                                    hongbao6_jindu.setText(ganmered + "/" + ganmeredNumber);
                                    hongbao_ll6_tb.setBackgroundResource(R.drawable.new_ren_eddlqzt);
                                    hongbao_ll6_quwancheng.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("processing_hongbao_name", "第3个红包");
                                            map.put("processing_task_progress", ganmered + "/" + ganmeredNumber);
                                            ThinkingAnalyticsSDKUtils.TDFirstEvent("new_perform_task", map);
                                            EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent5));
                                            finish();
                                        }
                                    });
                                }
                                // Bags 1 and 2 are drawn in their first layout and refill their
                                // shared fields. Bag 4 is drawn as locked.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getBag() == 1) {
                                        award1 = list.get(i).getAward() + "";
                                        aplay = list.get(i).getComp_time();
                                        advert = list.get(i).getCondition();
                                        hongbap_ll1.setVisibility(View.VISIBLE);
                                        hongbap_ll2.setVisibility(View.GONE);
                                        hongbao_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll1_yiwancheng.setVisibility(View.VISIBLE);
                                        hongbao_ll1_quwancheng.setVisibility(View.GONE);
                                        hongbao_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll1_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                    }
                                    if (list.get(i).getBag() == 2) {
                                        award2 = list.get(i).getAward() + "";
                                        ganme = list.get(i).getComp_time();
                                        GanmeNumber = list.get(i).getCondition();
                                        hongbap_ll3.setVisibility(View.VISIBLE);
                                        hongbap_ll4.setVisibility(View.GONE);
                                        hongbao3_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll3_yiwancheng.setVisibility(View.VISIBLE);
                                        hongbao_ll3_quwancheng.setVisibility(View.GONE);
                                        hongbao3_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll3_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                    }
                                    if (list.get(i).getBag() == 4) {
                                        hongbap_ll7.setVisibility(View.GONE);
                                        hongbap_ll8.setVisibility(View.VISIBLE);
                                        hongbao_ll8_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll8_yiwancheng.setVisibility(View.GONE);
                                        hongbao_ll8_quwancheng.setVisibility(View.VISIBLE);
                                        hongbao8_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll8_tb.setBackgroundResource(R.drawable.new_ren_djs);
                                        hongbao_ll8_quwancheng.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtils.showLong("该红包未解锁");
                                            }
                                        });
                                    }
                                }
                                // Posted for the same reason as the bag 2 scroll, and it uses
                                // bag3ScrollY.
                                hongbap_ll5.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new_ren_scrollview.scrollTo(0, bag3ScrollY);
                                    }
                                });
                            } else if (bag == 4) {
                                // Bag 4 is current. This branch reads entry 0 directly and doesn't
                                // copy it into any shared field.
                                int status = list.get(0).getStatus();
                                double award = list.get(0).getAward();
                                // Status 1 lets the icon start OpenRed("4"). A successful bag 4
                                // withdrawal opens the bag 4 success dialog and does not call
                                // SetpTag.
                                if (status == 1) {
                                    hongbap_ll8.setVisibility(View.VISIBLE);
                                    hongbap_ll7.setVisibility(View.GONE);
                                    hongbao_ll8_jine.setText(award + "");
                                    hongbao_ll8_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll8_quwancheng.setVisibility(View.GONE);
                                    hongbao8_jindu.setText(list.get(0).getComp_time() + "/" + list.get(0).getCondition());
                                    hongbao_ll8_tb.setBackgroundResource(R.drawable.new_ren_weixinbt);
                                    hongbao_ll8_tb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OpenRed("4");
                                        }
                                    });


                                } else if (status == 2) {
                                    hongbap_ll7.setVisibility(View.VISIBLE);
                                    hongbap_ll8.setVisibility(View.GONE);
                                    hongbao7_jine.setText(award + "");
                                    hongbao_ll7_yiwancheng.setVisibility(View.VISIBLE);
                                    hongbao_ll7_quwancheng.setVisibility(View.GONE);
                                    hongbao7_jindu.setText(list.get(0).getComp_time() + "/" + list.get(0).getCondition());
                                    hongbao_ll7_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                } else {
                                    // For a status other than 1 or 2, tapping quwancheng reads
                                    // entry 0 from the reply list held by this callback, so it
                                    // reports this reply's progress, not that of a later refresh.
                                    hongbap_ll8.setVisibility(View.VISIBLE);
                                    hongbap_ll7.setVisibility(View.GONE);
                                    hongbao_ll8_jine.setText(award + "");
                                    hongbao_ll8_yiwancheng.setVisibility(View.GONE);
                                    hongbao_ll8_quwancheng.setVisibility(View.VISIBLE);
                                    hongbao8_jindu.setText(list.get(0).getComp_time() + "/" + list.get(0).getCondition());
                                    hongbao_ll8_tb.setBackgroundResource(R.drawable.new_ren_eddlqzt);
                                    hongbao_ll8_quwancheng.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("processing_hongbao_name", "第4个红包");
                                            map.put("processing_task_progress", list.get(0).getComp_time() + "/" + list.get(0).getCondition());
                                            ThinkingAnalyticsSDKUtils.TDFirstEvent("new_perform_task", map);
                                            EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent5));
                                            finish();
                                        }
                                    });
                                }
                                // Bags 1 to 3 are drawn in their first layout. For bag 3, only
                                // ganmered and ganmeredNumber are refilled.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getBag() == 1) {
                                        award1 = list.get(i).getAward() + "";
                                        aplay = list.get(i).getComp_time();
                                        advert = list.get(i).getCondition();
                                        hongbap_ll1.setVisibility(View.VISIBLE);
                                        hongbap_ll2.setVisibility(View.GONE);
                                        hongbao_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll1_yiwancheng.setVisibility(View.VISIBLE);
                                        hongbao_ll1_quwancheng.setVisibility(View.GONE);
                                        hongbao_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll1_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                    }
                                    if (list.get(i).getBag() == 2) {
                                        award2 = list.get(i).getAward() + "";
                                        ganme = list.get(i).getComp_time();
                                        GanmeNumber = list.get(i).getCondition();
                                        hongbap_ll3.setVisibility(View.VISIBLE);
                                        hongbap_ll4.setVisibility(View.GONE);
                                        hongbao3_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll3_yiwancheng.setVisibility(View.VISIBLE);
                                        hongbao_ll3_quwancheng.setVisibility(View.GONE);
                                        hongbao3_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll3_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                    }
                                    if (list.get(i).getBag() == 3) {
                                        ganmered = list.get(i).getComp_time();
                                        ganmeredNumber = list.get(i).getCondition();
                                        hongbap_ll5.setVisibility(View.VISIBLE);
                                        hongbap_ll6.setVisibility(View.GONE);
                                        hongbao5_jine.setText(list.get(i).getAward() + "");
                                        hongbao_ll5_yiwancheng.setVisibility(View.VISIBLE);
                                        hongbao_ll5_quwancheng.setVisibility(View.GONE);
                                        hongbao5_jindu.setText(list.get(i).getComp_time() + "/" + list.get(i).getCondition());
                                        hongbao_ll5_tb.setBackgroundResource(R.drawable.new_ren_klq);
                                    }
                                }
                                // Scrolls to the bottom right away instead of through post, so the
                                // scroll is computed from the layout as it stands at this moment.
                                new_ren_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                            }

                        } else {
                            // The reply was not OK by isResponseOK, so the server's message is
                            // shown in a toast and the screen is not redrawn.
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Sends a withdrawal for bag "1" to "4" and handles the reply by code. "200" refreshes and
     * opens a success dialog, "20105" opens BalanceInsufficientDialog, "20110" opens the WeChat
     * binding dialog, and any other code refreshes and opens a failure dialog with the server's
     * message.
     */
    private void OpenRed(String bag) {

        EasyHttp.post(this)
                .api(new OpenRedApi(bag))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        Log.e("onSucceedonSucceed", result);
                        // The new_make_withdrawal event is reported for every reply, whatever its
                        // code, with the server message and a label built from bag. For example,
                        // bag "2" gives "第2个红包".
                        String code = JSONUtils.getCode(result);
                        Map<String, String> map = new HashMap<>();
                        map.put("withdraw_result", JSONUtils.getMessage(result));
                        map.put("completed_hongbao_name", "第" + bag + "个红包");
                        ThinkingAnalyticsSDKUtils.TDFirstEvent("new_make_withdrawal", map);
                        // On success the screen is refreshed first, then the guide step moves to
                        // bag + 1. For example, bag "2" calls SetpTag(3), which stores "3"; that
                        // is still below 5, so the next refresh can open the guide for the new
                        // current bag.
                        if (code.equals("200")) {
                            initData();
                            if (bag.equals("1")) {
                                SetpTag(2);
                            }
                            if (bag.equals("2")) {
                                SetpTag(3);
                            }
                            if (bag.equals("3")) {
                                SetpTag(4);
                            }
                            // Only bag 4 gets this success dialog. Its second button reads "去做任务",
                            // posts GlobalEvent6 and finishes. The text is set in the show
                            // listener, where the dialog's own views can be looked up.
                            if (bag.equals("4")) {
                                withdrawal5 = new WithdrawalSuccessDialog.Builder(getContext())
                                        .setOnClickListener(R.id.withdrawal_success_close, new BaseDialog.OnClickListener() {

                                            @Override
                                            public void onClick(BaseDialog dialog, View view) {
                                                dialog.dismiss();

                                            }
                                        })
                                        .addOnShowListener(new BaseDialog.OnShowListener() {
                                            @Override
                                            public void onShow(BaseDialog dialog) {

                                                // This assumes the success layout contains
                                                // withdrawal_success_renwu; the same button id gets
                                                // its click listener just below.
                                                TextView renwu = dialog.findViewById(R.id.withdrawal_success_renwu);
                                                renwu.setText("去做任务");
                                            }
                                        })
                                        .setOnClickListener(R.id.withdrawal_success_renwu, new BaseDialog.OnClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog, View view) {
                                                EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent6));
                                                finish();
                                            }
                                        });
                                withdrawal5.show();
                            } else {
                                // Any open bag 1 or bag 2 guide is closed before the success
                                // dialog appears. builder4 is not closed here; its withdraw tap
                                // dismisses it itself.
                                if (builder2 != null) {
                                    builder2.dismiss();
                                }
                                if (builder3 != null) {
                                    builder3.dismiss();
                                }

                                // Success dialog for bags 1 to 3. Both buttons only close it, and
                                // the work happens in the dismiss listener. withdrawal3 stays
                                // non-null while it is open, which blocks guides in any refresh
                                // that arrives meanwhile.
                                withdrawal3 = new WithdrawalSuccessDialog.Builder(getContext())
                                        .setOnClickListener(R.id.withdrawal_success_close, new BaseDialog.OnClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog, View view) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .addOnShowListener(new BaseDialog.OnShowListener() {
                                            @Override
                                            public void onShow(BaseDialog dialog) {

                                                TextView renwu = dialog.findViewById(R.id.withdrawal_success_renwu);
                                                renwu.setText("继续拆红包");
                                            }
                                        })
                                        .setOnClickListener(R.id.withdrawal_success_renwu, new BaseDialog.OnClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog, View view) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .addOnDismissListener(new BaseDialog.OnDismissListener() {
                                            @Override
                                            public void onDismiss(BaseDialog dialog) {
                                                // The field is cleared before initData runs, so the
                                                // guide check in that reply sees null and the guide
                                                // for the new current bag can open.
                                                withdrawal3 = null;
                                                initData();
                                            }
                                        })
                                        .show();

                            }
                        } else if (code.equals("20105")) {
                            // Code "20105" opens this dialog. Close only dismisses it, while the
                            // second button posts GlobalEvent6 and finishes. While it is open,
                            // balanceInsufficien4 blocks guides.
                            balanceInsufficien4 = new BalanceInsufficientDialog.Builder(getContext())
                                    .setOnClickListener(R.id.balance_insufficient_close, new BaseDialog.OnClickListener() {

                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            dialog.dismiss();

                                        }
                                    })
                                    .setOnClickListener(R.id.balance_insufficient_bt, new BaseDialog.OnClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent6));
                                            finish();
                                        }
                                    })
                                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss(BaseDialog dialog) {
                                            balanceInsufficien4 = null;
                                        }
                                    })
                                    .show();
                        } else if (code.equals("20110")) {
                            // Code "20110" opens the binding dialog with message "1". Its button
                            // starts WithdrawWechat and then dismisses the dialog. The withdrawal
                            // is not retried after binding.
                            bingWeiXin = new BingWeiXinDialof.Builder(getContext())
                                    .setMessage("1")
                                    .setOnClickListener(R.id.bing_weixin, new BaseDialog.OnClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            WithdrawWechat();
                                            dialog.dismiss();
                                        }
                                    })
                                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss(BaseDialog dialog) {
                                            bingWeiXin = null;
                                        }
                                    })
                                    .show();
                        } else {
                            // Any other code refreshes first, then shows the server message in the
                            // failure dialog. Its dismiss only clears withdrawalFail5 and starts
                            // no new refresh.
                            initData();
                            withdrawalFail5 = new WithdrawalFailDiaog.Builder(getContext())
                                    .setMessage(JSONUtils.getMessage(result))
                                    .setOnClickListener(R.id.withdrawal_fail_close, new BaseDialog.OnClickListener() {

                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            dialog.dismiss();

                                        }
                                    })

                                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss(BaseDialog dialog) {
                                            withdrawalFail5 = null;
                                        }
                                    })
                                    .show();

                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Guide for bag 3, filled with bagComent3, ganmered, ganmeredNumber and award3. Unlike the
     * other guides, just showing it calls SetpTag(6), so once the server accepts that step
     * FIRST_ENTRY becomes "6" and later refreshes open no guide.
     */
    private void ShowGudie4Dialog() {
        builder4 = new Gudie4Dialog.Builder(getContext())
                .setContent(bagComent3)
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // The dismiss listener reports a skip and stores step 6 only when
                        // builder4.confirmed is set.
                        if (builder4.confirmed) {
                            Map<String, String> map = new HashMap<>();
                            map.put("guid_step", "第7步：去完成第3个红包");
                            map.put("guid_operat_result", "跳过引导");
                            ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                            SetpTag(6);
                        }
                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {

                        TextView new_guide4_jindu = dialog.findViewById(R.id.new_guide4_jindu);
                        TextView new_guide4_jine = dialog.findViewById(R.id.new_guide4_jine);
                        GeneralRoundLinearLayout new_guide4_yiwancheng = dialog.findViewById(R.id.new_guide4_yiwancheng);
                        GifImageView new_guide4_quwancheng = dialog.findViewById(R.id.new_guide4_quwancheng);
                        ImageView new_guide4_tb = dialog.findViewById(R.id.new_guide4_tb);
                        // The values come from the last reply at the time the dialog shows. The
                        // amount text is award3 as stored, for example "1.5" from a double of 1.5.
                        new_guide4_jindu.setText(ganmered + "/" + ganmeredNumber);
                        new_guide4_jine.setText(award3);

                        // Equal strings give the withdraw look, with yiwancheng and
                        // new_ren_weixinbt; otherwise quwancheng and new_ren_eddlqzt show. For
                        // example, "5" and "5" match, while "4" and "5" do not.
                        if (ganmered.equals(ganmeredNumber)) {
                            new_guide4_yiwancheng.setVisibility(View.VISIBLE);
                            new_guide4_quwancheng.setVisibility(View.GONE);
                            new_guide4_tb.setBackgroundResource(R.drawable.new_ren_weixinbt);
                        } else {
                            new_guide4_yiwancheng.setVisibility(View.GONE);
                            new_guide4_quwancheng.setVisibility(View.VISIBLE);
                            new_guide4_tb.setBackgroundResource(R.drawable.new_ren_eddlqzt);
                        }
                        // The step is stored when the dialog appears, before any choice, so
                        // leaving the screen right after still ends the guide flow.
                        SetpTag(6);
                    }
                })
                .setOnClickListener(R.id.new_guide4_quwancheng, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // "Go do it" path: reports normal progress for guide step 7, stores step
                        // 6, posts GlobalEvent5 and closes this activity.
                        Map<String, String> map = new HashMap<>();
                        map.put("guid_step", "第7步：去完成第3个红包");
                        map.put("guid_operat_result", "正常进行");
                        ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                        SetpTag(6);
                        EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent5));
                        finish();
                    }
                })
                .setOnClickListener(R.id.new_guide4_tb, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The withdraw tap does something only when progress is complete.
                        // OpenRed's reply is handled later, after the dismiss here has already run
                        // the dismiss listener.
                        if (ganmered.equals(ganmeredNumber)) {
                            OpenRed("3");
                            dialog.dismiss();
                        }
                    }
                });
        builder4.show();

    }

    /**
     * Guide for bag 2. Unlike the bag 3 guide, showing it stores no step. A skip, recognised
     * through builder3.confirmed in the dismiss listener, stores 6.
     */
    private void ShowGudie3Dialog() {
        // Built with bagComent2 as content. builder3 is assigned before show(), so the dismiss
        // listener can read it.
        builder3 = new Gudie3Dialog.Builder(getContext())
                .setContent(bagComent2)
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // This dismiss listener also runs when the withdraw tap closes the dialog,
                        // so the step written then depends on builder3.confirmed.
                        if (builder3.confirmed) {
                            Map<String, String> map = new HashMap<>();
                            map.put("guid_step", "第4步：去完成第2个红包");
                            map.put("guid_operat_result", "跳过引导");
                            ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                            SetpTag(6);
                        }

                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {

                        TextView new_guide3_jindu = dialog.findViewById(R.id.new_guide3_jindu);
                        TextView new_guide3_jine = dialog.findViewById(R.id.new_guide3_jine);
                        GeneralRoundLinearLayout new_guide3_yiwancheng = dialog.findViewById(R.id.new_guide3_yiwancheng);
                        GifImageView new_guide3_quwancheng = dialog.findViewById(R.id.new_guide3_quwancheng);
                        ImageView new_guide3_tb = dialog.findViewById(R.id.new_guide3_tb);
                        // Progress and amount come from ganme, GanmeNumber and award2 at the time
                        // the dialog is shown.
                        new_guide3_jindu.setText(ganme + "/" + GanmeNumber);
                        new_guide3_jine.setText(award2);
                        // The same equality rule as the other guides decides which view of the
                        // pair and which icon appear.
                        if (ganme.equals(GanmeNumber)) {
                            new_guide3_yiwancheng.setVisibility(View.VISIBLE);
                            new_guide3_quwancheng.setVisibility(View.GONE);
                            new_guide3_tb.setBackgroundResource(R.drawable.new_ren_weixinbt);
                        } else {
                            new_guide3_yiwancheng.setVisibility(View.GONE);
                            new_guide3_quwancheng.setVisibility(View.VISIBLE);
                            new_guide3_tb.setBackgroundResource(R.drawable.new_ren_eddlqzt);
                        }
                    }
                })
                .setOnClickListener(R.id.new_guide3_quwancheng, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // "Go do it" path: reports normal progress for step 4, posts GlobalEvent7
                        // with "true" and finishes. Unlike the bag 3 guide, it stores no step
                        // here.
                        Map<String, String> map = new HashMap<>();
                        map.put("guid_step", "第4步：去完成第2个红包");
                        map.put("guid_operat_result", "正常进行");
                        ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                        EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent7, "true"));
                        finish();
                    }
                })
                .setOnClickListener(R.id.new_guide3_tb, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // When progress is complete, the tap closes the dialog before reporting
                        // the step and calling OpenRed("2"). A successful reply then calls
                        // SetpTag(3).
                        if (ganme.equals(GanmeNumber)) {
                            dialog.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("guid_step", "第6步：去提现第2个红包");
                            map.put("guid_operat_result", "正常进行");
                            ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                            OpenRed("2");
                        }
                    }
                });
        builder3.show();
    }

    /**
     * Guide for bag 1. It has no dismiss listener, so only the skip button stores a step; closing
     * it any other way leaves FIRST_ENTRY unchanged.
     */
    private void ShowGudie2Dialog() {

        // Kept in builder2 so a successful OpenRed can dismiss it before the success dialog
        // appears.
        builder2 = new Gudie2Dialog.Builder(getContext())
                .setContent(bagComent1)
                .setOnClickListener(R.id.new_guide2_tb, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The dialog stays open during the request. A successful reply closes it
                        // through builder2 and then calls SetpTag(2).
                        if (aplay.equals(advert)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("guid_step", "第3步：去提现第1个红包");
                            map.put("guid_operat_result", "正常进行");
                            ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                            OpenRed("1");
                        }
                    }
                })
                .setOnClickListener(R.id.new_guide2_tg, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Skip path: closes the guide and stores step 6, which ends guides after
                        // the server accepts it, then reports the skip.
                        dialog.dismiss();
                        SetpTag(6);
                        Map<String, String> map = new HashMap<>();
                        map.put("guid_step", "第2步：去完成第1个红包");
                        map.put("guid_operat_result", "跳过引导");
                        ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {

                        TextView new_guide2_jindu = dialog.findViewById(R.id.new_guide2_jindu);
                        TextView new_guide2_jine = dialog.findViewById(R.id.new_guide2_jine);
                        GeneralRoundLinearLayout new_guide2_yiwancheng = dialog.findViewById(R.id.new_guide2_yiwancheng);
                        GifImageView new_guide2_quwancheng = dialog.findViewById(R.id.new_guide2_quwancheng);
                        ImageView new_guide2_tb = dialog.findViewById(R.id.new_guide2_tb);
                        new_guide2_jindu.setText(aplay + "/" + advert);
                        new_guide2_jine.setText(award1);
                        // Complete progress shows yiwancheng with new_ren_weixinbt; otherwise
                        // quwancheng shows with new_ren_eddlqzt.
                        if (aplay.equals(advert)) {
                            new_guide2_quwancheng.setVisibility(View.GONE);
                            new_guide2_yiwancheng.setVisibility(View.VISIBLE);
                            new_guide2_tb.setBackgroundResource(R.drawable.new_ren_weixinbt);
                        } else {
                            new_guide2_quwancheng.setVisibility(View.VISIBLE);
                            new_guide2_yiwancheng.setVisibility(View.GONE);
                            new_guide2_tb.setBackgroundResource(R.drawable.new_ren_eddlqzt);
                        }
                    }
                })
                .setOnClickListener(R.id.new_guide2_quwancheng, new BaseDialog.OnClickListener() {
                    // Tapping quwancheng in this guide has no effect; the SingleClick annotation
                    // on the empty handler changes nothing here.
                    @SingleClick
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                    }
                });
        builder2.show();

    }

    /**
     * Sends a guide step to SetpApi as a string. Only an OK reply refreshes the screen and saves
     * the step under FIRST_ENTRY.
     */
    private void SetpTag(int tag) {
        EasyHttp.post(this)
                .api(new SetpApi(String.valueOf(tag)))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // A reply that isn't OK leaves FIRST_ENTRY unchanged, so initData keeps
                        // checking the guides against the previous step.
                        if (JSONUtils.isResponseOK(result)) {
                            initData();
                            // initData above only sends a request, and its reply arrives in a
                            // later callback, so the saved step is already in place when that
                            // reply checks FIRST_ENTRY against 5.
                            SPUtils.getInstance().put("FIRST_ENTRY", String.valueOf(tag));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_ren_activity;
    }

    /**
     * Starts a WeChat login through UmengClient. On success it sends the returned name, openid,
     * unionid and avatar to WxBingApi; errors and cancels are only logged.
     */
    private void WithdrawWechat() {
        UmengClient.login(getActivity(), Platform.WECHAT, new UmengLogin.OnLoginListener() {
            @Override
            public void onSucceed(Platform platform, UmengLogin.LoginData data) {
                // The request is tied to NewRemActivity.this, not to the login listener that runs
                // this callback.
                EasyHttp.post(NewRemActivity.this)
                        .api(new WxBingApi(data.getName(), data.getOpenid(), data.getUnionid(), data.getAvatar()))
                        .request(new OnHttpListener<String>() {
                            @Override
                            public void onSucceed(String result) {
                                // The server's message is shown whether the code is "200" or not,
                                // and a failed request shows the exception's message.
                                if (JSONUtils.getCode(result).equals("200")) {
                                    ToastUtils.showLong(JSONUtils.getMessage(result));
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

            @Override
            public void onError(Platform platform, Throwable t) {
                // Login errors and cancels are logged under the UMLog tag with no message to the
                // user.
                Log.e("UMLog", t.getMessage());
            }

            @Override
            public void onCancel(Platform platform) {
                Log.e("UMLog", "您取消了授权");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes activity results on to UmengClient, so the login started by WithdrawWechat can
     * receive its result through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }
}
