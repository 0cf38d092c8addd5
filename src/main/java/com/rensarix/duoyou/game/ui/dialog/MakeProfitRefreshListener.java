/*
 * Handles taps on the dialog's make_profit_hyh view. onClick builds an AspectJ join point, fetches
 * the cached @SingleClick annotation and passes both to onClickAdvice. onClickAdvice applies the
 * SingleClickAspect debounce before handleRefresh logs an analytics event and reloads the offer.
 * Reloading puts the builder back into its loading state and calls its setData, so a new response
 * repopulates the same views. The debounce time and id live in the aspect instance from
 * aspectOf(), which the close listener reads and writes as well.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.view.View;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.aop.SingleClickAspect;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;

import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MakeProfitRefreshListener implements View.OnClickListener {

    /**
     * Builder whose panels, animation and setData this listener drives.
     */
    final MakeProfitDiaog.Builder builder;

    MakeProfitRefreshListener(MakeProfitDiaog.Builder builder) {
        this.builder = builder;
    }


    private static JoinPoint.StaticPart joinPoint = null;
    private static Annotation clickAnnotation;

    private static void initJoinPoint() {
        Factory factory = new Factory("MakeProfitDiaog.java", MakeProfitRefreshListener.class);
        // Built once in the static initializer; each click only wraps this static part with the
        // current target and view.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.game.ui.dialog.MakeProfitDiaog$Builder$2", "android.view.View", "v", "", "void"), 111);
    }

    static {
        initJoinPoint();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, v);
        // The @SingleClick annotation is looked up once and cached
        Annotation annotation = clickAnnotation;
        if (annotation == null) {
            try {
                // The annotation lookup runs on the first click only; later clicks reuse
                // clickAnnotation.
                annotation = MakeProfitRefreshListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            clickAnnotation = annotation;
        }
        MakeProfitRefreshListener.onClickAdvice(this, v, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP, (SingleClick) annotation);
    }


    private static void onClickAdvice(MakeProfitRefreshListener makeProfitRefreshListener, View view, JoinPoint joinPoint2, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        int length = args.length;
        // Keeps the last View argument; v is the only argument, so clickedView is v, and a null v
        // leaves it null so nothing happens.
        int i = 0;
        while (true) {
            if (i < length) {
                Object obj = args[i];
                if (obj instanceof View) {
                    clickedView = (View) obj;
                }
                i++;
            } else {
                break;
            }
        }
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // Repeated taps on this view within singleClick.value() milliseconds are dropped, e.g.
            // a tap 200 ms after an accepted one when the value is 500. Because the last id is
            // shared with the close listener, a tap on the close icon right after a refresh still
            // passes, since the two views have different ids.
            if (timeInMillis - SingleClickAspect.getLastTime(singleClickAspect) >= singleClick.value()
                    || clickedView.getId() != SingleClickAspect.getLastId(singleClickAspect)) {
                SingleClickAspect.setLastTime(singleClickAspect, timeInMillis);
                SingleClickAspect.setLastId(singleClickAspect, clickedView.getId());
                handleRefresh(makeProfitRefreshListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleRefresh(MakeProfitRefreshListener makeProfitRefreshListener, View v, JoinPoint joinPoint2) {

        /**
         * 埋点：领钱弹窗 --->> 换一换
         */
        Map hashMap = new HashMap<>();
        // Sends the homepage_earn event before any view changes.
        hashMap.put("earn_button_type", "换一换");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_earn", hashMap);

        // Both content panels are hidden first, so the old offer is not visible while the new
        // request runs; setData's delayed step shows them again after a successful reply.
        makeProfitRefreshListener.builder.make_coment_rl.setVisibility(View.GONE);
        makeProfitRefreshListener.builder.make_coment_grl.setVisibility(View.GONE);

        // setAnimation reloads the raw resource before playAnimation, restarting the same loading
        // animation the constructor shows.
        makeProfitRefreshListener.builder.loading_im.setVisibility(View.VISIBLE);
        makeProfitRefreshListener.builder.loading_im.setAnimation(R.raw.makeloading);
        makeProfitRefreshListener.builder.loading_im.playAnimation();

        // If this request fails, setData dismisses the whole dialog rather than restoring the old
        // content.
        makeProfitRefreshListener.builder.setData();
    }


}
