/*
 * Dismisses the first guide dialog on a click, after a debounce check that drops a repeat click on
 * the same view within the interval given by the SingleClick annotation on onClick. onClick builds
 * an AspectJ join point from the static part made at class load, fetches the SingleClickAspect
 * instance and the cached annotation, and passes them to onClickAdvice, which calls onClickBody
 * only if the click gets through. It leaves the builder's confirmed flag unchanged.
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

class Gudie1DialogCloseListener implements View.OnClickListener{

    /**
     * Filled by reflection on the first click and then shared by every instance, since it is
     * static.
     */
    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart onClickJoinPoint;
    final Gudie1Dialog.Builder builder;

    Gudie1DialogCloseListener(Gudie1Dialog.Builder builder) {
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
                annotation = Gudie1DialogCloseListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void onClickBody(Gudie1DialogCloseListener listener, View v, JoinPoint joinPoint) {
        listener.builder.dismiss();
    }

    // Ignores a repeated click on the same view within the interval given by @SingleClick
    private static final void onClickAdvice(Gudie1DialogCloseListener listener, View v, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        Object[] args = joinPoint.getArgs();
        View view = null;
        // Keeps the last View among the join point's arguments; here the only argument is v, so a
        // null v ends the click with nothing done.
        for (Object obj : args) {
            if (obj instanceof View) {
                view = (View) obj;
            }
        }
        if (view != null) {
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            // With a value() of 1000, a last click at 5000 and this one at 5400 on the same id,
            // 400 is under 1000 and the ids match, so the click is dropped.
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
        Factory factory = new Factory("Gudie1Dialog.java", Gudie1DialogCloseListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.game.ui.dialog.Gudie1Dialog$Builder$1", "android.view.View", "v", "", "void"), 36);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
