/*
 * Handles the confirm click of the fourth guide dialog: a click that passes the debounce check
 * sets the builder's confirmed flag and dismisses the dialog, while a repeat click on the same
 * view inside the SingleClick interval is dropped. onClick assembles the AspectJ join point,
 * aspect instance and cached annotation; onClickAdvice holds the check and calls onClickBody.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.aop.SingleClickAspect;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Gudie4DialogConfirmListener implements View.OnClickListener{

    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Builder this listener confirms and dismisses; set once in the constructor.
     */
    final Gudie4Dialog.Builder builder;

    Gudie4DialogConfirmListener(Gudie4Dialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;

            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // Reflection runs only while the static cache is empty; a NoSuchMethodException
                // from it goes out through rethrow.
                annotation = this.getClass().getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void onClickBody(Gudie4DialogConfirmListener listener, View v, JoinPoint joinPoint) {
        // Set before dismiss so anything reacting to the dismissal already sees it true.
        listener.builder.confirmed = true;
        listener.builder.dismiss();
    }

    // Ignores a repeated click on the same view within the interval given by @SingleClick
    private static final void onClickAdvice(Gudie4DialogConfirmListener listener, View v, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        Object[] args = joinPoint.getArgs();
        View view = null;
        // Keeps the last View among the arguments; the join point is made with v alone, so a null
        // v means no click runs.
        for (Object obj : args) {
            if (obj instanceof View) {
                view = (View) obj;
            }
        }
        if (view != null) {
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            // Elapsed time is measured from the last accepted click: with a value() of 1000, if a
            // click at 0 is accepted, a click at 600 on that view is dropped and one at 1200 runs.
            if (timeMillis - SingleClickAspect.getLastTime(aspect) >= singleClick.value() || view.getId() != SingleClickAspect.getLastId(aspect)) {
                SingleClickAspect.setLastTime(aspect, timeMillis);
                SingleClickAspect.setLastId(aspect, view.getId());
                onClickBody(listener, v, joinPoint);
            }
        }
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("Gudie4Dialog.java", Gudie4DialogConfirmListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.game.ui.dialog.Gudie4Dialog$Builder$1", "android.view.View", "v", "", "void"), 32);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
