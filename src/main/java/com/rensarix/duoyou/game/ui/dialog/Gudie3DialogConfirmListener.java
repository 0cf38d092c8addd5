/*
 * Sets the third guide dialog's confirmed flag and dismisses it when its confirm text is clicked,
 * unless the click repeats the same view within the SingleClick interval. A click flows from
 * onClick, which builds the join point and gathers the annotation and aspect, into onClickAdvice,
 * which applies the time and id check, and on to onClickBody. Any throwable along the way is
 * rethrown as is.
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

class Gudie3DialogConfirmListener implements View.OnClickListener{

    private static Annotation onClickAnnotation;
    /**
     * Set by preClinit from the static initializer, so it is ready before onClick first passes it
     * to makeJP.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final Gudie3Dialog.Builder builder;

    Gudie3DialogConfirmListener(Gudie3Dialog.Builder builder) {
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
                annotation = this.getClass().getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow throws the original throwable without wrapping it; the throw keyword here is
            // only for the compiler.
            throw rethrow(throwable);
        }
    }

    private static final void onClickBody(Gudie3DialogConfirmListener listener, View v, JoinPoint joinPoint) {
        listener.builder.confirmed = true;
        listener.builder.dismiss();
    }

    // Ignores a repeated click on the same view within the interval given by @SingleClick
    private static final void onClickAdvice(Gudie3DialogConfirmListener listener, View v, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object obj : args) {
            if (obj instanceof View) {
                view = (View) obj;
            }
        }
        if (view != null) {
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            // With a value() of 800, a last click at 10000 and this one at 10300 on the same id,
            // 300 is below 800 and nothing happens; at 10800 it would run.
            if (timeMillis - SingleClickAspect.getLastTime(aspect) >= singleClick.value() || view.getId() != SingleClickAspect.getLastId(aspect)) {
                // Stored only when the click is accepted, so ignored clicks do not push the window
                // forward.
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
        Factory factory = new Factory("Gudie3Dialog.java", Gudie3DialogConfirmListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.game.ui.dialog.Gudie3Dialog$Builder$1", "android.view.View", "v", "", "void"), 33);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
