/*
 * Confirms and dismisses the second guide dialog on a click, guarded by a debounce that ignores a
 * repeat click on the same view sooner than the SingleClick interval. onClick packs the click into
 * an AspectJ join point built from the static part prepared at class load, then onClickAdvice
 * compares it with the last accepted click stored on SingleClickAspect and calls onClickBody only
 * when it passes.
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

class Gudie2DialogConfirmListener implements View.OnClickListener{
    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart onClickJoinPoint;
    final Gudie2Dialog.Builder builder;

    Gudie2DialogConfirmListener(Gudie2Dialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            // The last accepted time and view id are read from and written to this aspect object,
            // so the debounce state lives outside the listener.
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;

            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // Uses the runtime class; the result is cached in the static field, so reflection
                // runs only while that field is empty.
                annotation = this.getClass().getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void onClickBody(Gudie2DialogConfirmListener listener, View v, JoinPoint joinPoint) {
        // Set before dismiss so anything reacting to the dismissal already sees it true.
        listener.builder.confirmed = true;
        listener.builder.dismiss();
    }

    // Ignores a repeated click on the same view within the interval given by @SingleClick
    private static final void onClickAdvice(Gudie2DialogConfirmListener listener, View v, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object obj : args) {
            if (obj instanceof View) {
                view = (View) obj;
            }
        }
        if (view != null) {
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            // The boundary passes: with a value() of 500, a last click at 2000 and this one at
            // 2500 on the same id, 500 >= 500 and onClickBody runs.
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
        Factory factory = new Factory("Gudie2Dialog.java", Gudie2DialogConfirmListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.game.ui.dialog.Gudie2Dialog$Builder$1", "android.view.View", "v", "", "void"), 31);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
