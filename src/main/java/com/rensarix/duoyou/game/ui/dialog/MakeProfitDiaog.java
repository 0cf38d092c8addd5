/*
 * Builds a centered, scale-animated dialog that loads one earning offer from the server and shows
 * it. The Builder constructor binds all views, starts a Lottie loading animation, fires setData
 * and then attaches the close and refresh listeners. setData posts EarnOneApi with the stored
 * token. On success it fills the icon, name, amounts and up to four tag chips, then after a delay
 * swaps the animation for the content panels. MakeProfitRefreshListener reruns this cycle by
 * hiding the panels, restarting the animation and calling setData again, while
 * MakeProfitCloseListener dismisses the dialog; both reach the builder's package-visible members.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.HomeEarnOneBean;
import com.rensarix.duoyou.game.bean.httpApi.EarnOneApi;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minminaya.widget.GeneralRoundLinearLayout;
import com.minminaya.widget.GeneralRoundRelativeLayout;

import java.util.List;

public final class MakeProfitDiaog {


    public static final class Builder extends BaseDialog.Builder<Builder> {
        /**
         * Read once from SPUtils when the builder is created, so every later setData call,
         * refreshes included, sends the same token.
         */
        private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

        private final GeneralRoundRelativeLayout make_profit_fast_recharge;
        private final RoundedImageView make_profit_rim;
        /**
         * Package-visible, like make_coment_grl and loading_im, because the refresh listener
         * toggles these views directly.
         */
        final RelativeLayout make_coment_rl;
        final GeneralRoundLinearLayout make_coment_grl;
        private final TextView make_profit_name;
        private final TextView make_profit_proicn;
        private final TextView make_profit_two;
        private final TextView make_profit_one;
        private final TextView make_profit_one_proic;
        private final TextView make_profit_two_proic;
        private final TextView make_profit_tag4;
        private final TextView make_profit_tag3;
        private final TextView make_profit_tag2;
        private final TextView make_profit_tag1;
        private final GeneralRoundLinearLayout make_profit_ll4;
        private final GeneralRoundLinearLayout make_profit_ll3;
        private final GeneralRoundLinearLayout make_profit_ll2;
        private final GeneralRoundLinearLayout make_profit_ll1;
        private final ImageView make_profit_close;
        final LottieAnimationView loading_im;
        private final TextView make_profit_hyh;
        private final GeneralRoundLinearLayout make_profit_ljzq;

        /**
         * Advert id of the offer currently shown, overwritten by each successful load; it keeps
         * its earlier value, 0 at first, when a response is rejected or carries no data.
         */
        public int id;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.make_profit_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            // All views are looked up before setData runs, since its callback writes into them.
            make_profit_fast_recharge = findViewById(R.id.make_profit_fast_recharge);
            make_profit_rim = findViewById(R.id.make_profit_rim);
            make_coment_rl = findViewById(R.id.make_coment_rl);
            make_coment_grl = findViewById(R.id.make_coment_grl);
            make_profit_name = findViewById(R.id.make_profit_name);
            make_profit_proicn = findViewById(R.id.make_profit_proicn);
            make_profit_two = findViewById(R.id.make_profit_two);
            make_profit_one = findViewById(R.id.make_profit_one);
            make_profit_one_proic = findViewById(R.id.make_profit_one_proic);
            make_profit_two_proic = findViewById(R.id.make_profit_two_proic);
            make_profit_tag4 = findViewById(R.id.make_profit_tag4);
            make_profit_tag3 = findViewById(R.id.make_profit_tag3);
            make_profit_tag2 = findViewById(R.id.make_profit_tag2);
            make_profit_tag1 = findViewById(R.id.make_profit_tag1);
            make_profit_ll4 = findViewById(R.id.make_profit_ll4);
            make_profit_ll3 = findViewById(R.id.make_profit_ll3);
            make_profit_ll2 = findViewById(R.id.make_profit_ll2);
            make_profit_ll1 = findViewById(R.id.make_profit_ll1);
            make_profit_close = findViewById(R.id.make_profit_close);
            loading_im = findViewById(R.id.loading_im);

            // The animation stays until a successful reply plus one second; the content panels are
            // only made visible by that delayed step in setData.
            loading_im.setVisibility(View.VISIBLE);
            loading_im.setAnimation(R.raw.makeloading);
            loading_im.playAnimation();

            // Outside taps don't cancel the dialog, leaving the close icon's listener to dismiss
            // it.
            setCanceledOnTouchOutside(false);

            make_profit_hyh = findViewById(R.id.make_profit_hyh);
            make_profit_ljzq = findViewById(R.id.make_profit_ljzq);

            setData();

            // Each listener keeps this builder so it can dismiss it or rerun setData.
            make_profit_close.setOnClickListener(new MakeProfitCloseListener(Builder.this));
            make_profit_hyh.setOnClickListener(new MakeProfitRefreshListener(Builder.this));
        }

        /**
         * Package-visible so the refresh listener can call it again; each call issues a new
         * request and repopulates the same views.
         */
        final void setData() {
            // EasyHttp.post takes the activity, so the builder needs a context whose activity is
            // an AppCompatActivity, or this cast throws ClassCastException.
            EasyHttp.post((AppCompatActivity) getActivity())
                    .api(new EarnOneApi(token))
                    .request(new OnHttpListener<String>() {
                        @Override
                        public void onSucceed(String result) {
                            // A body that JSONUtils rejects skips population and shows the server
                            // message, but the panels are still revealed below with whatever they
                            // held before.
                            if (JSONUtils.isResponseOK(result)) {
                                HomeEarnOneBean homeEarnOneBean = JSONUtils.fromJsonObject(result, HomeEarnOneBean.class);
                                if (homeEarnOneBean != null && homeEarnOneBean.getData() != null) {
                                    HomeEarnOneBean.DataBean data = homeEarnOneBean.getData();
                                    id = data.getAdvert_id();

                                    GlideApp.with(getContext()).load(data.getIcon()).into(make_profit_rim);
                                    make_profit_name.setText(data.getName());
                                    make_profit_proicn.setText(data.getSur());
                                    make_profit_one.setText(data.getPlay().getTitle());
                                    // Amounts show a plus sign, the server's sur value and a fixed
                                    // suffix, e.g. a sur of 1.5 becomes +1.5 followed by the
                                    // suffix.
                                    make_profit_one_proic.setText("+" + data.getPlay().getSur() + "元");
                                    make_profit_two.setText(data.getRecharge().getTitle());
                                    // The recharge row is hidden when its title is null or empty
                                    // and shown otherwise, so a refresh can bring it back.
                                    if (StringUtils.isEmpty(data.getRecharge().getTitle())) {
                                        make_profit_fast_recharge.setVisibility(View.GONE);
                                    } else {
                                        make_profit_fast_recharge.setVisibility(View.VISIBLE);
                                    }
                                    make_profit_two_proic.setText("+" + data.getRecharge().getSur() + "元");

                                    List<String> tag = data.getTag();

                                    // The tag count picks how many of the four chips show: with
                                    // three tags, chips 1 to 3 get the texts and chip 4 is hidden.
                                    // With zero or more than four tags no branch runs, and the
                                    // chips keep their earlier texts and visibility.
                                    if (tag.size() == 1) {
                                        make_profit_tag1.setText(tag.get(0));
                                        make_profit_ll1.setVisibility(View.VISIBLE);
                                        make_profit_ll2.setVisibility(View.GONE);
                                        make_profit_ll3.setVisibility(View.GONE);
                                        make_profit_ll4.setVisibility(View.GONE);
                                    }
                                    if (tag.size() == 2) {
                                        make_profit_tag1.setText(tag.get(0));
                                        make_profit_tag2.setText(tag.get(1));
                                        make_profit_ll1.setVisibility(View.VISIBLE);
                                        make_profit_ll2.setVisibility(View.VISIBLE);
                                        make_profit_ll3.setVisibility(View.GONE);
                                        make_profit_ll4.setVisibility(View.GONE);
                                    }
                                    if (tag.size() == 3) {
                                        make_profit_tag1.setText(tag.get(0));
                                        make_profit_tag2.setText(tag.get(1));
                                        make_profit_tag3.setText(tag.get(2));
                                        make_profit_ll1.setVisibility(View.VISIBLE);
                                        make_profit_ll2.setVisibility(View.VISIBLE);
                                        make_profit_ll3.setVisibility(View.VISIBLE);
                                        make_profit_ll4.setVisibility(View.GONE);
                                    }
                                    if (tag.size() == 4) {
                                        make_profit_tag1.setText(tag.get(0));
                                        make_profit_tag2.setText(tag.get(1));
                                        make_profit_tag3.setText(tag.get(2));
                                        make_profit_tag4.setText(tag.get(3));
                                        make_profit_ll1.setVisibility(View.VISIBLE);
                                        make_profit_ll2.setVisibility(View.VISIBLE);
                                        make_profit_ll3.setVisibility(View.VISIBLE);
                                        make_profit_ll4.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                ToastUtils.showLong(JSONUtils.getMessage(result));
                            }
                            // Runs after every successful HTTP callback, whether or not the body
                            // was accepted, and waits one second before hiding the animation and
                            // showing both content panels.
                            postDelayed(() -> {
                                loading_im.setVisibility(View.GONE);
                                make_coment_rl.setVisibility(View.VISIBLE);
                                make_coment_grl.setVisibility(View.VISIBLE);
                            }, 1000);
                        }

                        @Override
                        public void onFail(Exception e) {
                            // A request failure closes the dialog after half a second and shows a
                            // fixed toast instead of the panels.
                            postDelayed(() -> {
                                dismiss();
                                ToastUtils.showLong("请稍后再试");
                            }, 500);
                        }
                    });
        }

    }

}
