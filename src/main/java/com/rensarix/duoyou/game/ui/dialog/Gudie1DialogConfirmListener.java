/*
 * Marks the first guide dialog as confirmed and dismisses it on a click, subject to the
 * SingleClick debounce. onClick turns the click into an AspectJ join point, resolves the
 * annotation and the SingleClickAspect instance, and lets onClickAdvice decide whether onClickBody
 * runs. The static initializer builds the join point's static part, so it exists before any click
 * arrives.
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

class Gudie1DialogConfirmListener implements View.OnClickListener{
    private static Annotation onClickAnnotation;
    /**
     * Describes the onClick execution; built once by preClinit and reused for every join point
     * this class creates.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final Gudie1Dialog.Builder builder;

    Gudie1DialogConfirmListener(Gudie1Dialog.Builder builder) {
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
                annotation = Gudie1DialogConfirmListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns, so this throw only satisfies the compiler; checked exceptions
            // such as NoSuchMethodException from the lookup above leave onClick unchanged and
            // undeclared.
            throw rethrow(throwable);
        }
    }

    private static final void onClickBody(Gudie1DialogConfirmListener listener, View v, JoinPoint joinPoint) {
        // Set before dismiss so that anything reacting to the dismissal already sees true.
        listener.builder.confirmed = true;
        listener.builder.dismiss();
    }

    // Ignores a repeated click on the same view within the interval given by @SingleClick
    private static final void onClickAdvice(Gudie1DialogConfirmListener listener, View v, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object obj : args) {
            if (obj instanceof View) {
                view = (View) obj;
            }
        }
        if (view != null) {
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            // A different id passes even inside the interval: a click on view A at 5000 and one on
            // view B at 5100 both run.
            if (timeMillis - SingleClickAspect.getLastTime(aspect) >= singleClick.value() || view.getId() != SingleClickAspect.getLastId(aspect)) {
                // Stored only for clicks that pass, so dropped clicks do not extend the window.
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
        Factory factory = new Factory("Gudie1Dialog.java", Gudie1DialogConfirmListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.game.ui.dialog.Gudie1Dialog$Builder$2", "android.view.View", "v", "", "void"), 43);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
