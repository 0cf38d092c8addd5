/*
 * Shows a task screen with five fixed rows, filled from the Mjb_Active response each time the
 * fragment resumes, where each row either claims a task or opens the screen where it is done.
 * initView binds the views and installs every click handler. Mjb_Active then writes each row's
 * award, name, colours and a status tag that those handlers read later. Active_Do, the rewarded-ad
 * flow and Mjb_Watch_Ad all re-run Mjb_Active on success, so the rows refresh after every change.
 * The fragment's own onClick(View) passes through a duplicate-click check built on
 * SingleClickAspect.
 */
package com.rensarix.duoyou.subject.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.aop.SingleClickAspect;
import com.rensarix.duoyou.app.AppFragment;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.ActiveBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.init_sdk.sdk.AdRewardManager;
import com.rensarix.duoyou.game.helper.GridItemDecoration;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.ui.AnswerActivity;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.rensarix.duoyou.subject.ui.SignInActivity;
import com.rensarix.duoyou.subject.ui.adapter.ActvAdapter;
import com.rensarix.duoyou.subject.webutils.X5WebAcitivty;
import com.google.gson.reflect.TypeToken;
import com.duoyou.base.BaseAdapter;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

import timber.log.Timber;

public final class MessageFragment extends AppFragment<HomeActivity> {
    /**
     * Row containers for the five tasks. Each has a click handler and is hidden with GONE when its
     * task status is neither 0 nor 1.
     */
    private  LinearLayout rv_actvll1;
    private  LinearLayout rv_actvll2;
    private  LinearLayout rv_actvll3;
    private  LinearLayout rv_actvll4;
    private  LinearLayout rv_actvll5;
    /**
     * Badge backgrounds, numbered by list order rather than row order: im2 belongs to row 3, im3
     * to row 4, im4 to row 5 and im5 to row 2.
     */
    private  LinearLayout rv_actvll_im1;
    private  LinearLayout rv_actvll_im2;
    private  LinearLayout rv_actvll_im3;
    private  LinearLayout rv_actvll_im4;
    private  LinearLayout rv_actvll_im5;

    /**
     * Award labels, shown as a plus sign and the award, blue for status 0 and white for status 1.
     */
    private  TextView rv_actvll1_tv1;
    private  TextView rv_actvll2_tv1;
    private  TextView rv_actvll3_tv1;
    private  TextView rv_actvll4_tv1;
    private  TextView rv_actvll5_tv1;

    /**
     * Name labels. Each tag holds the row's Integer status from the last successful Mjb_Active,
     * and the row click handlers read it from there.
     */
    private  TextView rv_actvll1_tv2;
    private  TextView rv_actvll2_tv2;
    private  TextView rv_actvll3_tv2;
    private  TextView rv_actvll4_tv2;
    private  TextView rv_actvll5_tv2;
    /**
     * Shows the my_active value from the Mjb_Active response as plain text.
     */
    private  TextView message_icon;
    private  ImageView message_fragment_im;
    /**
     * Created once in initView; each successful refresh replaces its whole data set with the
     * comp_person strings.
     */
    private ActvAdapter actvAdapter;
    private RecyclerView rv_actv;


    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }
    /**
     * Takes no arguments, so every instance starts with empty rows until onResume loads data.
     */
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }
    @Override
    protected void initView() {
        rv_actvll1=findViewById(R.id.rv_actvll1);
        rv_actvll2=findViewById(R.id.rv_actvll2);
        rv_actvll3=findViewById(R.id.rv_actvll3);
        rv_actvll4=findViewById(R.id.rv_actvll4);
        rv_actvll5=findViewById(R.id.rv_actvll5);
        rv_actvll_im1=findViewById(R.id.rv_actvll_im1);
        rv_actvll_im2=findViewById(R.id.rv_actvll_im2);
        rv_actvll_im3=findViewById(R.id.rv_actvll_im3);
        rv_actvll_im4=findViewById(R.id.rv_actvll_im4);
        rv_actvll_im5=findViewById(R.id.rv_actvll_im5);

        rv_actvll1_tv1=findViewById(R.id.rv_actvll1_tv1);
        rv_actvll2_tv1=findViewById(R.id.rv_actvll2_tv1);
        rv_actvll3_tv1=findViewById(R.id.rv_actvll3_tv1);
        rv_actvll4_tv1=findViewById(R.id.rv_actvll4_tv1);
        rv_actvll5_tv1=findViewById(R.id.rv_actvll5_tv1);

        rv_actvll1_tv2=findViewById(R.id.rv_actvll1_tv2);
        rv_actvll2_tv2=findViewById(R.id.rv_actvll2_tv2);
        rv_actvll3_tv2=findViewById(R.id.rv_actvll3_tv2);
        rv_actvll4_tv2=findViewById(R.id.rv_actvll4_tv2);
        rv_actvll5_tv2=findViewById(R.id.rv_actvll5_tv2);

        message_icon=findViewById(R.id.message_icon);
        message_fragment_im=findViewById(R.id.message_fragment_im);

         rv_actv = findViewById(R.id.rv_actv);

        rv_actv.addItemDecoration(new GridItemDecoration(0, 10, 0));

        // A span count of 1 lays the items out one per row, like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getAttachActivity(), 1);
        rv_actv.setLayoutManager(manager);
        actvAdapter = new ActvAdapter(getContext());
        actvAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Destinations depend on position alone, not on the item's data, and positions
                // from 4 up do nothing. Position 2 opens the same page as row 5 with status 0, and
                // position 3 the same page as row 2 with status 0.
                if (position == 0) {
                    startActivity(SignInActivity.class);
                }

                if (position == 1) {

                    startActivity(AnswerActivity.class);

                }
                if (position == 2) {
                    X5WebAcitivty.start(getContext(), "http://t-h5.portal.example/#/luckyTreasure", "");

                }

                if (position == 3) {
                    X5WebAcitivty.start(getActivity(), "http://play.minigames.example/fengkuangaixiaochu/index.html", "");

                }
            }
        });
        // The adapter is attached empty; it fills only when Mjb_Active succeeds.
        rv_actv.setAdapter(actvAdapter);
        // Every row click uses the same rule. A status tag of 1 claims the task through Active_Do,
        // and 0 opens the screen where the task is done. The tag is set only by a successful
        // Mjb_Active response, so a tap before the first load does nothing.
        rv_actvll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 3 shows list item 1 and claims with id 2.
                Integer status = (Integer) rv_actvll3_tv2.getTag();
                if (status == null) return;
                if(status==1){
                    Active_Do(2);
                }
                if(status==0){
                    startActivity(AnswerActivity.class);

                }

            }
        });
        rv_actvll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 1 shows list item 0 and claims with id 1.
                Integer status = (Integer) rv_actvll1_tv2.getTag();
                if (status == null) return;
                if(status==1){
                    Active_Do(1);
                }
                if(status==0){
                    startActivity(SignInActivity.class);
                }

            }
        });
        rv_actvll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 2 shows list item 4, the last one, and claims with id 5.
                Integer status = (Integer) rv_actvll2_tv2.getTag();
                if (status == null) return;
                if(status==1){
                    Active_Do(5);
                }
                if(status==0){
                    X5WebAcitivty.start(getActivity(), "http://play.minigames.example/fengkuangaixiaochu/index.html", "");
                }

            }
        });
        rv_actvll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 4 shows list item 2 and claims with id 3. With status 0 it plays a reward ad
                // instead of opening a screen.
                Integer status = (Integer) rv_actvll4_tv2.getTag();
                if (status == null) return;
                if(status==1){
                    Active_Do(3);
                }
                if(status==0){
                    // The ad is loaded first and the callback is installed afterwards, both
                    // through static methods of AdRewardManager.
                    AdRewardManager.loadAd(getActivity());
                    AdRewardManager.setListener(new AdRewardManager.OnListener() {
                        @Override
                        public void onSucceed(Boolean rewarded) {

                            // Mjb_Watch_Ad is sent only when the ad reports true.
                            if (rewarded) {
                                new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                                    @Override
                                    public void onSucceed(String data) {
                                        // On success all rows reload so this task shows its new
                                        // status; otherwise the server message is toasted.
                                        if (JSONUtils.isResponseOK(data)) {
                                            Mjb_Active();

                                        } else {

                                            MyUtils.toast(JSONUtils.getMessage(data));
                                        }
                                    }

                                    // Network failures are dropped without any message, leaving
                                    // the rows as they were.
                                    @Override
                                    public void onFail(String error) {

                                    }
                                }).Mjb_Watch_Ad(getActivity());
                            }
                        }
                    });

                }

            }
        });
        rv_actvll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 5 shows list item 3 and claims with id 4.
                Integer status = (Integer) rv_actvll5_tv2.getTag();
                if (status == null) return;
                if(status==1){
                    Active_Do(4);
                }
                if(status==0){

                    X5WebAcitivty.start(getContext(), "http://t-h5.portal.example/#/luckyTreasure", "");
                }

            }
        });
        message_fragment_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server message is toasted once, whether the box opened or not.
                new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                    @Override
                    public void onSucceed(String data) {
                         if (JSONUtils.isResponseOK(data)) MyUtils.toast(JSONUtils.getMessage(data));
                        if (!JSONUtils.isResponseOK(data)) {

                            MyUtils.toast(JSONUtils.getMessage(data));
                        }
                    }

                    // Failures here are ignored, so a tap with no network gives no feedback.
                    @Override
                    public void onFail(String error) {

                    }
                }).Mjb_Open_Boxe(getActivity());
            }
        });


    }

    @Override
    protected void initData() {

    }


    /**
     * Reloads task data on every resume, so coming back from SignInActivity, AnswerActivity or a
     * web page refreshes the rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        Mjb_Active();
    }

    /**
     * Claims one task's reward, sending the id as a string, so 3 becomes "3". On success the whole
     * list is reloaded rather than one row patched, so each status matches what the server
     * reports.
     */
    private void Active_Do(int activeId) {

        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String data) {
                if (JSONUtils.isResponseOK(data)) {
                    Mjb_Active();

                } else {

                    MyUtils.toast(JSONUtils.getMessage(data));
                }
            }

            @Override
            public void onFail(String error) {

            }
        }).Mjb_Active_Do(getActivity(), activeId + "");


    }
    protected void initListener() {

    }
    /**
     * Fetches the task list and fills the views. The response list is read by fixed index 0 to 4,
     * so it must hold at least five entries. Each row follows the same steps: award with a plus
     * prefix, then name, status tag and styling by status.
     */
    private void  Mjb_Active() {


        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String data) {
                MyUtils.log("活动页面数据", data);
                if (JSONUtils.isResponseOK(data)) {
                    JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);

                    String lis = jsonObject.optString("list");
                    List<ActiveBean> activeBeans = JSONUtils.fromJson(lis, new TypeToken<List<ActiveBean>>() {
                    }.getType());
                    // Example: award 10 and status 1 give the label +10 in white on the mjb_bg1
                    // badge, and tag 1 makes the next tap on row 1 call Active_Do(1).
                    ActiveBean ActiveBean0 = activeBeans.get(0);

                    rv_actvll1_tv1.setText("+"+ActiveBean0.getAward().toString());
                    rv_actvll1_tv2.setText(ActiveBean0.getName().toString());
                    Integer status = ActiveBean0.getStatus();
                    rv_actvll1_tv2.setTag(status);

                    // 0 leads the click handler to open the task, 1 leads it to claim, and any
                    // other value hides the row. Nothing in this class sets a row back to VISIBLE,
                    // so a hidden row stays hidden while this view exists.
                    if(status==0){
                        rv_actvll_im1.setBackgroundResource(R.drawable.mjb_bg2);
                        rv_actvll1_tv1.setTextColor(Color.parseColor("#006DB8"));

                    }else if(status==1){
                        rv_actvll_im1.setBackgroundResource(R.drawable.mjb_bg1);
                        rv_actvll1_tv1.setTextColor(Color.parseColor("#FFFFFF"));
                    }else{
                        rv_actvll1.setVisibility(View.GONE);
                    }

                    MyUtils.log("TGA0",status.toString());

                    // List item 1 feeds row 3, not row 2.
                    ActiveBean ActiveBean1 = activeBeans.get(1);
                    rv_actvll3_tv1.setText("+"+ActiveBean1.getAward().toString());
                    rv_actvll3_tv2.setText(ActiveBean1.getName().toString());
                    Integer status2 = ActiveBean1.getStatus();

                    rv_actvll3_tv2.setTag(status2);

                    if(status2==0){
                        rv_actvll_im2.setBackgroundResource(R.drawable.mjb_bg2);
                        rv_actvll3_tv1.setTextColor(Color.parseColor("#006DB8"));

                    }else if(status2==1){
                        rv_actvll_im2.setBackgroundResource(R.drawable.mjb_bg1);
                        rv_actvll3_tv1.setTextColor(Color.parseColor("#FFFFFF"));
                    }else{
                        rv_actvll3.setVisibility(View.GONE);
                    }

                    MyUtils.log("TGA1",status2.toString());

                    // List item 2 feeds row 4.
                    ActiveBean ActiveBean2 = activeBeans.get(2);
                    rv_actvll4_tv1.setText("+"+ActiveBean2.getAward().toString());
                    rv_actvll4_tv2.setText(ActiveBean2.getName().toString());
                    Integer status3 = ActiveBean2.getStatus();

                    rv_actvll4_tv2.setTag(status3);

                    if(status3==0){
                        rv_actvll_im3.setBackgroundResource(R.drawable.mjb_bg2);
                        rv_actvll4_tv1.setTextColor(Color.parseColor("#006DB8"));

                    }else if(status3==1){
                        rv_actvll_im3.setBackgroundResource(R.drawable.mjb_bg1);
                        rv_actvll4_tv1.setTextColor(Color.parseColor("#FFFFFF"));
                    }else{
                        rv_actvll4.setVisibility(View.GONE);
                    }

                    // List item 3 feeds row 5.
                    ActiveBean ActiveBean3 = activeBeans.get(3);
                     rv_actvll5_tv1.setText("+"+ActiveBean3.getAward().toString());
                    rv_actvll5_tv2.setText(ActiveBean3.getName().toString());
                    Integer status4 = ActiveBean3.getStatus();

                    rv_actvll5_tv2.setTag(status4);

                    if(status4==0){
                        rv_actvll_im4.setBackgroundResource(R.drawable.mjb_bg2);
                        rv_actvll5_tv1.setTextColor(Color.parseColor("#006DB8"));

                    }else if(status4==1){
                        rv_actvll_im4.setBackgroundResource(R.drawable.mjb_bg1);
                        rv_actvll5_tv1.setTextColor(Color.parseColor("#FFFFFF"));
                    }else{
                        rv_actvll5.setVisibility(View.GONE);
                    }

                    // Row 2 is filled from the fifth and last list item.
                    ActiveBean ActiveBean4 = activeBeans.get(4);
                    rv_actvll2_tv1.setText("+"+ActiveBean4.getAward().toString());
                    rv_actvll2_tv2.setText(ActiveBean4.getName().toString());
                    Integer status5 = ActiveBean4.getStatus();

                    rv_actvll2_tv2.setTag(status5);

                    if(status5==0){
                        rv_actvll_im5.setBackgroundResource(R.drawable.mjb_bg2);
                        rv_actvll2_tv1.setTextColor(Color.parseColor("#006DB8"));

                    }else if(status5==1){
                        rv_actvll_im5.setBackgroundResource(R.drawable.mjb_bg1);
                        rv_actvll2_tv1.setTextColor(Color.parseColor("#FFFFFF"));
                    }else{
                        rv_actvll2.setVisibility(View.GONE);
                    }
                    // comp_person is a JSON array of strings, parsed with Gson and handed to the
                    // adapter whole.
                    String comp_person = jsonObject.optString("comp_person");
                    List<String> compPersons = JSONUtils.fromJson(comp_person, new TypeToken<List<String>>() {
                    }.getType());
                    actvAdapter.setData(compPersons);


                    String active = jsonObject.optString("my_active");
                    message_icon.setText(active);


                } else {

                    MyUtils.toast(JSONUtils.getMessage(data));
                }
            }

            // A failed request leaves the previous rows and tags in place.
            @Override
            public void onFail(String error) {

            }
        }).Mjb_Active(getActivity());

    }

    static {
        // Runs when the class loads, so onClickJoinPoint exists before any onClick call. The
        // static fields declared lower down have no initializers, so the value stored here is
        // kept.
        preClinit();
    }

    private static void preClinit() {
        // Describes onClick(View) as a method execution; makeSJP builds the static part that every
        // call's join point shares.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MessageFragment.java", MessageFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.subject.ui.fragment.MessageFragment", "android.view.View", "view", "", "void"), 312);
    }
    @com.rensarix.duoyou.game.aop.SingleClick
    @Override
    public void onClick(View view) {
        try {
            org.aspectj.lang.JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);

            com.rensarix.duoyou.game.aop.SingleClickAspect aspectOf = com.rensarix.duoyou.game.aop.SingleClickAspect.aspectOf();
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (org.aspectj.lang.ProceedingJoinPoint) makeJP;
            Annotation annotation = singleClickAnnotation;
            // The annotation is read by reflection on the first call only, then reused from the
            // static cache.
            if (annotation == null) {
                annotation = MessageFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(com.rensarix.duoyou.game.aop.SingleClick.class);
                singleClickAnnotation = annotation;
            }

            onClickAdvice(this, view, makeJP, aspectOf, proceedingJoinPoint, (com.rensarix.duoyou.game.aop.SingleClick) annotation);
        } catch (Throwable th) {
            // Any throwable, checked or not, is rethrown as the same object without wrapping.
            throw rethrow(th);
        }
    }

    private static final void onClickAdvice(MessageFragment messageFragment, View view, org.aspectj.lang.JoinPoint joinPoint, com.rensarix.duoyou.game.aop.SingleClickAspect singleClickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // The declaring type and method name come from the join point's signature, not from the
        // view.
        org.aspectj.lang.reflect.CodeSignature codeSignature = (org.aspectj.lang.reflect.CodeSignature) proceedingJoinPoint.getSignature();

        String name = codeSignature.getDeclaringType().getName();
        String name2 = codeSignature.getName();

        // The click key is the class name, the method name and the argument strings. For one View
        // argument v this is "com.rensarix.duoyou.subject.ui.fragment.MessageFragment.onClick("
        // + v + ")", and two arguments a and b give "(a, b)".
        StringBuilder sb = new StringBuilder(name + "." + name2);
        sb.append("(");

        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                sb.append(obj);
            } else {
                sb.append(", ");

                sb.append(obj);
            }
        }
        sb.append(")");
        String sb2 = sb.toString();

        // Example: if value() is 500 and the same key was stored 300 ms ago, the tap is logged and
        // dropped. At 600 ms, or with a different view in the key, it runs and becomes the new
        // last time and tag.
        long currentTimeMillis = System.currentTimeMillis();

        // A click is dropped only when both the time window and the key match. The aspect keeps a
        // single last time and tag, so a click on another view replaces the record.
        if (currentTimeMillis - SingleClickAspect.getLastTime(singleClickAspect) < singleClick.value() && sb2.equals(SingleClickAspect.getLastTag(singleClickAspect))) {

            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), sb2);

        } else {

            // Time and key are stored before the body runs, so a body that throws still counts as
            // the last click.
            SingleClickAspect.setLastTime(singleClickAspect, currentTimeMillis);

            SingleClickAspect.setLastTag(singleClickAspect, sb2);
            onClickBody(messageFragment, view, proceedingJoinPoint);
        }
    }

    /**
     * The body is empty, so a tap that passes the check only updates the aspect's record.
     */
    private static final void onClickBody(MessageFragment messageFragment, View view, JoinPoint joinPoint) {
    }

    /**
     * The unchecked cast to T is not checked at run time, so the original throwable leaves a
     * method that declares no checked exception. The RuntimeException return type lets callers
     * write throw rethrow(th), though this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private static Annotation singleClickAnnotation;
    /**
     * Set once by preClinit at class load and shared by every join point that onClick builds.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

}
