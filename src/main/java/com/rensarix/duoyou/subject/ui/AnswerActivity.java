/*
 * Shows how many quiz attempts remain today and lets the user open the quiz only while some
 * remain. Each time the screen resumes, a NoPageHttp.Mjb_Init request reads times_question from
 * the response data, stores it in a field and prints it in me_answer. Both entry panels check that
 * field when clicked. Until the first successful response arrives, the field keeps its default of
 * 0, so clicks are refused with a toast.
 */
package com.rensarix.duoyou.subject.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;

import org.json.JSONObject;

public final class AnswerActivity extends AppActivity {

    private TextView me_answer;
    private LinearLayout answer_knowledge, answer_sharp;
    /**
     * Remaining attempts for today, filled in by onResume from the server response; 0 blocks both
     * entry panels.
     */
    private int times_question;

    @Override
    protected int getLayoutId() {
        return R.layout.answer_activity;
    }

    @Override
    protected void initView() {
        me_answer = findViewById(R.id.me_answer);
        answer_knowledge = findViewById(R.id.answer_knowledge);
        answer_sharp = findViewById(R.id.answer_sharp);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        answer_knowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means no attempts are left or the count has not loaded yet. Any other value
                // is passed on as a string, e.g. 3 becomes "3".
                if (times_question == 0) {
                    MyUtils.toast("今天答题次数已用完");
                } else {
                    KnowledgeActivity.start(getActivity(), times_question + "");
                }

            }
        });

        answer_sharp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (times_question == 0) {
                    MyUtils.toast("今天答题次数已用完");
                } else {
                    KnowledgeActivity.start(getActivity(), times_question + "");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The count is fetched here rather than in initData, so it is reloaded every time the
        // screen comes back to the foreground.
        super.onResume();
        //http请求

        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String result) {
                if (JSONUtils.isResponseOK(result)) {

                    JSONObject object = JSONUtils.formatJSONObjectWithData(result);
                    // optInt yields 0 when the key is missing, and that then blocks both panels.
                    times_question = object.optInt("times_question");
                    me_answer.setText("今日剩余次数" + "\n" + times_question);

                } else {
                    // On a non-OK response the server message is toasted and the previously loaded
                    // count stays in place.
                    MyUtils.toast(JSONUtils.getMessage(result));
                }

            }

            @Override
            public void onFail(String result) {

            }
        }).Mjb_Init(getActivity());
    }
}
