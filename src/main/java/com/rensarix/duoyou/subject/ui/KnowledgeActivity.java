/*
 * Runs a round of three-option quiz questions against the server through NoPageHttp. initData
 * fetches the round, shows the question at the server's current index, and stores the correct
 * option in tv_num's tag and the question id in the title's tag. Each click listener submits the
 * chosen option through SetQuestionsDo and marks the right and wrong options on screen. After an
 * accepted answer the marks are cleared one second later and the next question is fetched, until
 * question number 8, whose accepted answer requests the round result in Questions_Rt. The result
 * shows one of two dialogs, and the success dialog can load a reward ad that leads to two more
 * requests with the same roundId.
 */
package com.rensarix.duoyou.subject.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.QuestionsBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.init_sdk.sdk.AdRewardManager;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.ui.dialog.ChaHuoDialog;
import com.rensarix.duoyou.subject.ui.dialog.DaTiChengGongDialog;
import com.rensarix.duoyou.subject.ui.dialog.DaTiSHiBaiDialog;
import com.google.gson.reflect.TypeToken;
import com.duoyou.base.BaseDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * The current question's state lives in two view tags and the num and roundId fields. All of these
 * are written in initData's success callback; SetQuestionsDo also clears the answer tag.
 */
public final class KnowledgeActivity extends AppActivity {
    //ui
    private ChaHuoDialog.Builder chaHuo;
    private TextView tv_num, tv_option_title, tv_option1, tv_option2, tv_option3;
    private TextView resultText;
    /**
     * Per-option marker images. ddd is made visible on the correct option, and xxx on a chosen
     * option that is wrong. SetQuestionsDo sets all six to GONE before the next question.
     */
    private ImageView ll_option1_xxx, ll_option2_xxx, ll_option3_xxx;
    private ImageView ll_option1_ddd, ll_option2_ddd, ll_option3_ddd;
    /**
     * Option rows that take the taps. Their backgrounds show the outcome: bg3 on the correct
     * option, bg2 on a wrong pick, bg1 on the rest.
     */
    private RelativeLayout ll_option2, ll_option1, ll_option3;
    //data
    private Integer num;
    /**
     * Round id from the response's round field. It is sent with each answer, with the result
     * request and with the reward follow-up request.
     */
    private String roundId;


    /**
     * Intent extra key under which start stores timesLeft.
     */
    private static final String INTENT_KEY_TGA = "TGA";

    @CheckNet
    @DebugLog
    public static void start(Context context, String timesLeft) {
        // An empty or null timesLeft starts nothing.
        if (!TextUtils.isEmpty(timesLeft)) {
            Intent intent = new Intent(context, KnowledgeActivity.class);
            intent.putExtra(INTENT_KEY_TGA, timesLeft);
            // Starting an activity from a non-Activity context needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.knowledge_details;
    }

    @Override
    protected void initView() {
        chaHuo = new ChaHuoDialog.Builder(getActivity());
        tv_num = findViewById(R.id.tv_num);
        tv_option_title = findViewById(R.id.tv_option_title);
        tv_option1 = findViewById(R.id.tv_option1);
        tv_option2 = findViewById(R.id.tv_option2);
        tv_option3 = findViewById(R.id.tv_option3);

        resultText = findViewById(R.id.llttttt);

        ll_option1_ddd = findViewById(R.id.ll_option1_ddd);
        ll_option1_xxx = findViewById(R.id.ll_option1_xxx);
        ll_option2_ddd = findViewById(R.id.ll_option2_ddd);
        ll_option2_xxx = findViewById(R.id.ll_option2_xxx);
        ll_option3_ddd = findViewById(R.id.ll_option3_ddd);
        ll_option3_xxx = findViewById(R.id.ll_option3_xxx);


        ll_option1 = findViewById(R.id.ll_option1);
        ll_option2 = findViewById(R.id.ll_option2);
        ll_option3 = findViewById(R.id.ll_option3);
    }

    @Override
    protected void initData() {

        // Fetches the round state. SetQuestionsDo calls this again after each accepted answer
        // other than the eighth, so it both loads the first question and advances to the next one.
        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String json) {
                // A rejected response is toasted and closes the screen. A network failure (onFail)
                // is toasted and leaves the screen as it is.
                if (JSONUtils.isResponseOK(json)) {
                    JSONObject data = JSONUtils.formatJSONObjectWithData(json);
                    roundId = data.optString("round");
                    int now = data.optInt("now");
                    // The list field holds JSON text. It is parsed into QuestionsBean objects
                    // using a Gson TypeToken so the generic element type is kept.
                    List<QuestionsBean> questionsBeans = JSONUtils.fromJson(data.optString("list"), new TypeToken<List<QuestionsBean>>() {
                    }.getType());
                    // now is the index of the current question in the list and must be in range,
                    // or get throws IndexOutOfBoundsException. For example, now 2 picks the third
                    // entry, and if its num is 3 the counter shows 第3题 (question 3).
                    num = questionsBeans.get(now).getNum();
                    tv_num.setText("第" + num + "题");
                    tv_option_title.setText(questionsBeans.get(now).getQuestion());
                    // SetQuestionsDo sends this id with the answer. It is set in the same step as
                    // the answer tag that guards the taps.
                    tv_option_title.setTag(questionsBeans.get(now).getId());
                    // The correct option number (1 to 3) is kept in this tag. While it is unset
                    // (no question shown, or its answer accepted) the click handlers ignore taps.
                    tv_num.setTag(questionsBeans.get(now).getAnswer());
                    tv_option1.setText(questionsBeans.get(now).getOption1());
                    tv_option2.setText(questionsBeans.get(now).getOption2());
                    tv_option3.setText(questionsBeans.get(now).getOption3());
                } else {
                    MyUtils.toast(JSONUtils.getMessage(json));
                    finish();
                }
            }

            @Override
            public void onFail(String fail) {
                MyUtils.toast(fail);
            }
        }).Mjb_Questions(getActivity());

    }

    /**
     * The three listeners differ only in which option they submit and mark. Each one sends the
     * answer and then marks the screen at once from the locally stored correct option, without
     * waiting for the server's reply.
     */
    @Override
    protected void initListener() {
        ll_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_num.getTag() == null) return;
                SetQuestionsDo("1");
                // The cast unboxes the tag, so the tag must hold an Integer. Example: tapping
                // option 1 when the answer is 3 gives option 3 bg3 and its ddd marker, option 1
                // bg2 and its xxx marker, option 2 bg1, and the text 很遗憾，答错了 (sorry, wrong).
                int answer = (int) tv_num.getTag();
                if (answer == 3) {
                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option3_ddd.setVisibility(View.VISIBLE);
                    ll_option1_xxx.setVisibility(View.VISIBLE);

                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg2);
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    resultText.setText("很遗憾，答错了");

                }
                if (answer == 2) {
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option2_ddd.setVisibility(View.VISIBLE);
                    ll_option1_xxx.setVisibility(View.VISIBLE);

                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg2);

                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    resultText.setText("很遗憾，答错了");

                }
                // A correct pick shows only its ddd marker and 恭喜您答对了 (congratulations, correct).
                // An answer outside 1 to 3 matches no branch, so the screen stays unmarked even
                // though the option was submitted.
                if (answer == 1) {
                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option1_ddd.setVisibility(View.VISIBLE);
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    resultText.setText("恭喜您答对了");
                }
            }
        });

        ll_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_num.getTag() == null) return;
                SetQuestionsDo("2");
                // Same marking scheme with option 2 as the pick. For answer 1, option 1 gets bg3
                // and ddd, option 2 gets bg2 and xxx, and option 3 gets bg1.
                int answer = (int) tv_num.getTag();

                if (answer == 3) {
                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option3_ddd.setVisibility(View.VISIBLE);
                    resultText.setText("很遗憾，答错了");
                    ll_option2_xxx.setVisibility(View.VISIBLE);

                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg2);
                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                }
                if (answer == 2) {
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option2_ddd.setVisibility(View.VISIBLE);

                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    resultText.setText("恭喜您答对了");
                }
                if (answer == 1) {
                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option1_ddd.setVisibility(View.VISIBLE);
                    ll_option2_xxx.setVisibility(View.VISIBLE);
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg2);
                    resultText.setText("很遗憾，答错了");
                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                }

            }
        });

        ll_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_num.getTag() == null) return;
                SetQuestionsDo("3");
                // Same marking scheme with option 3 as the pick. For answer 2, option 2 gets bg3
                // and ddd, option 3 gets bg2 and xxx, and option 1 gets bg1.
                int answer = (int) tv_num.getTag();
                if (answer == 3) {
                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option3_ddd.setVisibility(View.VISIBLE);

                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                    resultText.setText("恭喜您答对了");

                }
                if (answer == 2) {
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option2_ddd.setVisibility(View.VISIBLE);
                    ll_option3_xxx.setVisibility(View.VISIBLE);

                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg2);
                    resultText.setText("很遗憾，答错了");

                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg1);

                }
                if (answer == 1) {
                    ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg3);
                    ll_option1_ddd.setVisibility(View.VISIBLE);
                    ll_option3_xxx.setVisibility(View.VISIBLE);

                    ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg2);
                    resultText.setText("很遗憾，答错了");
                    ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg1);

                }
            }
        });

    }

    /**
     * Requests the round result after the eighth accepted answer. The status field in data picks
     * the dialog: 0 shows DaTiSHiBaiDialog and any other value shows DaTiChengGongDialog. Both
     * dialogs receive the whole response.
     */
    private void Questions_Rt() {
        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String json) {
                if (JSONUtils.isResponseOK(json)) {
                    if (JSONUtils.formatJSONObjectWithData(json).optInt("status") == 0) {
                        // Both buttons of this dialog dismiss it and close the screen.
                        new DaTiSHiBaiDialog.Builder(getActivity())
                                .setData(json)
                                .setOnClickListener(R.id.datishibai_tv1, new BaseDialog.OnClickListener<View>() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setOnClickListener(R.id.datishibai_tv3, new BaseDialog.OnClickListener<View>() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        // tv1 and tv4 dismiss the dialog and close the screen, as in the other
                        // dialog. tv3 instead starts the reward ad and leaves the dialog open.
                        new DaTiChengGongDialog.Builder(getActivity())
                                .setData(json)
                                .setOnClickListener(R.id.datichenggong_tv1, new BaseDialog.OnClickListener<View>() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setOnClickListener(R.id.datichenggong_tv4, new BaseDialog.OnClickListener<View>() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setOnClickListener(R.id.datichenggong_tv3, new BaseDialog.OnClickListener<View>() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        AdRewardManager.loadAd(getActivity());
                                        AdRewardManager.setListener(new AdRewardManager.OnListener() {
                                            @Override
                                            public void onSucceed(Boolean rewarded) {
                                                if (rewarded)
                                                    new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                                                        @Override
                                                        public void onSucceed(String json1) {
                                                            if (JSONUtils.isResponseOK(json1)) {
                                                                new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                                                                    @Override
                                                                    public void onSucceed(String json) {
                                                                        if (JSONUtils.isResponseOK(json)) {
                                                                            finish();
                                                                        } else {
                                                                            MyUtils.toast(JSONUtils.getMessage(json));
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFail(String fail) {

                                                                    }
                                                                }).Mjb_Questions_Db(getActivity(), roundId);
                                                            } else {
                                                                MyUtils.toast(JSONUtils.getMessage(json1));
                                                            }
                                                        }

                                                        @Override
                                                        public void onFail(String fail) {

                                                        }
                                                    }).Mjb_Init(getActivity());
                                            }
                                        });
                                    }
                                }).show();


                    }
                } else {
                    // A rejected result request toasts its message and keeps the screen open with
                    // no dialog.
                    MyUtils.toast(JSONUtils.getMessage(json));
                }
            }

            @Override
            public void onFail(String fail) {
                MyUtils.toast(fail);
            }
        }).Mjb_Questions_Rt(getActivity(), roundId + "");

    }

    /**
     * Sends the chosen option ("1" to "3") with roundId and the question id read from the title's
     * tag. The title tag is set together with the answer tag, so the click guard ensures a
     * question has been loaded first.
     */
    private void SetQuestionsDo(String option) {
        chaHuo.show();
        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String json) {
                if (JSONUtils.isResponseOK(json)) {
                    // The question is answered: taps are ignored until the next one is shown.
                    tv_num.setTag(null);
                    // num is an Integer compared with an int literal, so it is unboxed and
                    // compared by value. Example: after answering question 5 the screen resets and
                    // loads the next question; after answering question 8 it requests the round
                    // result instead.
                    if (num == 8) {
                        Questions_Rt();
                    } else {
                        // The one-second delay keeps the marks visible before they are cleared.
                        // The reset is needed because the click handlers only make markers visible
                        // and set backgrounds, so without it this question's marks would stay on
                        // the next one.
                        postDelayed(() -> {
                            ll_option1.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                            ll_option2.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                            ll_option3.setBackgroundResource(R.drawable.knowledge_dialog_bg1);
                            ll_option1_xxx.setVisibility(View.GONE);
                            ll_option2_xxx.setVisibility(View.GONE);
                            ll_option3_xxx.setVisibility(View.GONE);
                            ll_option1_ddd.setVisibility(View.GONE);
                            ll_option2_ddd.setVisibility(View.GONE);
                            ll_option3_ddd.setVisibility(View.GONE);
                            resultText.setText("");
                            // The next question's answer tag, set by initData's success callback,
                            // enables the taps again.
                            initData();
                        }, 1000);

                    }
                } else {
                    // On a rejected answer the tag is not cleared, so the options still accept
                    // taps and submit again.
                    MyUtils.toast(JSONUtils.getMessage(json));
                }
                chaHuo.dismiss();
            }

            @Override
            public void onFail(String fail) {
                // A failed submission shows no toast and keeps the answer tag, so the user can tap
                // an option again.
                chaHuo.dismiss();
            }
        }).Mjb_Questions_Do(getActivity(), roundId + "", tv_option_title.getTag().toString(), option);


    }

}
