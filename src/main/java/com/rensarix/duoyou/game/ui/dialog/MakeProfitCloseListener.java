/*
 * Handles taps on the close icon of the dialog built by MakeProfitDiaog.Builder. onClick builds an
 * AspectJ join point for itself, fetches its cached @SingleClick annotation and hands both to
 * onClickAdvice. onClickAdvice applies the shared SingleClickAspect debounce, and only then does
 * handleClose report an analytics event and dismiss the builder's dialog. Every instance shares
 * the static join point and the cached annotation.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.view.View;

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

class MakeProfitCloseListener implements View.OnClickListener {

    /**
     * Builder whose dismiss() ends the dialog once a close tap gets through the debounce.
     */
    final MakeProfitDiaog.Builder builder;

    MakeProfitCloseListener(MakeProfitDiaog.Builder builder) {
        this.builder = builder;
    }


    private static JoinPoint.StaticPart joinPoint = null;
    private static Annotation clickAnnotation;

    /**
     * Runs once from the static initializer, so each click only wraps this static part with the
     * current target and view.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("MakeProfitDiaog.java", MakeProfitCloseListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.game.ui.dialog.MakeProfitDiaog$Builder$1", "android.view.View", "v", "", "void"), 101);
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
                // Reflection runs only on the first click; onClick(View) is declared in this
                // class, and a NoSuchMethodException would be rethrown unchecked.
                annotation = MakeProfitCloseListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            clickAnnotation = annotation;
        }
        MakeProfitCloseListener.onClickAdvice(this, v, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP, (SingleClick) annotation);
    }


    private static void onClickAdvice(MakeProfitCloseListener makeProfitCloseListener, View view, JoinPoint joinPoint2, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        int length = args.length;
        // Keeps the last View among the join point's arguments; v is the only argument, so
        // clickedView is v, and a null v leaves it null and the tap is ignored.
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
            // Passes when enough time has gone by since the last accepted click or a view with a
            // different id is tapped; with a value of 500 ms, a second tap on this icon 300 ms
            // later is dropped, but one 600 ms later goes through.
            if (timeInMillis - SingleClickAspect.getLastTime(singleClickAspect) >= singleClick.value()
                    || clickedView.getId() != SingleClickAspect.getLastId(singleClickAspect)) {
                // Time and id are recorded before acting, so rapid repeats are measured from this
                // accepted tap.
                SingleClickAspect.setLastTime(singleClickAspect, timeInMillis);
                SingleClickAspect.setLastId(singleClickAspect, clickedView.getId());
                handleClose(makeProfitCloseListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClose(MakeProfitCloseListener makeProfitCloseListener, View v, JoinPoint joinPoint2) {
        /**
         * 埋点：领钱弹窗 --->> 关闭
         */
        Map hashMap = new HashMap<>();
        // The homepage_earn event is sent before dismissing, so it is reported even though the
        // dialog goes away.
        hashMap.put("earn_button_type", "关闭");
        ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_earn", hashMap);
        makeProfitCloseListener.builder.dismiss();
    }


}
