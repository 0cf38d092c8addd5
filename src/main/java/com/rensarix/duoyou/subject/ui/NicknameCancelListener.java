/*
 * Dismisses the nickname dialog on a cancel tap, but only when SingleClickAspect's repeat-click
 * check lets the tap through. onClick builds a join point from the static part set up in the
 * static block, caches the @SingleClick annotation after its first lookup, and passes both to
 * onClickAdvice. onClickAdvice calls onClickBody only if the tap passes. The last accepted time
 * and tag live on the aspect, not on this listener.
 */
package com.rensarix.duoyou.subject.ui;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.aop.SingleClickAspect;
import com.duoyou.base.BaseDialog;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class NicknameCancelListener implements BaseDialog.OnClickListener {
   private static Annotation onClickAnnotation;
   /**
    * Built once by preClinit from the static block; makeJP needs it to create each call's join
    * point.
    */
   private static JoinPoint.StaticPart onClickJoinPoint = null;
   final SetActivity activity;

   static {
      preClinit();
   }

   NicknameCancelListener(SetActivity activity) {
      this.activity = activity;
   }

   private static void preClinit() {
      Factory factory = new Factory("SetActivity.java", NicknameCancelListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.subject.ui.NicknameCancelListener", "com.hjq.base.BaseDialog:android.view.View", "dialog:view", "", "void"), 94);
   }

   @Override
   @SingleClick
   public void onClick(BaseDialog dialog, View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, dialog, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
         Annotation annotation = onClickAnnotation;
         if (onClickAnnotation == null) {
            annotation = NicknameCancelListener.class.getDeclaredMethod("onClick", BaseDialog.class, View.class).getAnnotation(SingleClick.class);
            onClickAnnotation = annotation;
         }

         onClickAdvice(this, dialog, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick)annotation);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   // Skips the click when the same call repeats within the configured interval
   private static final void onClickAdvice(NicknameCancelListener listener, BaseDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
      CodeSignature signature = (CodeSignature)proceedingJoinPoint.getSignature();
      // The tag is the declaring type name, a dot and the method name, then the arguments'
      // toString values joined by ", " inside parentheses.
      StringBuilder builder = new StringBuilder(signature.getDeclaringType().getName() + '.' + signature.getName());
      builder.append("(");
      Object[] args = proceedingJoinPoint.getArgs();

      for(int i = 0; i < args.length; ++i) {
         Object arg = args[i];
         if (i == 0) {
            builder.append(arg);
         } else {
            builder.append(", ").append(arg);
         }
      }

      builder.append(")");
      long now = System.currentTimeMillis();
      // Only a repeat of the same tag inside the window is dropped. Example: value 1000, last
      // accepted at 5000, same tag at 5400 gives 400 < 1000 with equal tags, so the tap is logged
      // and ignored; at 6000 it passes.
      if (now - SingleClickAspect.getLastTime(aspect) >= singleClick.value() || !builder.toString().equals(SingleClickAspect.getLastTag(aspect))) {
         SingleClickAspect.setLastTime(aspect, now);
         SingleClickAspect.setLastTag(aspect, builder.toString());
         onClickBody(listener, dialog, view, proceedingJoinPoint);
      } else {
         // A rejected tap leaves the stored time alone, so the window runs from the last accepted
         // tap.
         Timber.tag("SingleClick");
         Timber.i("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", new Object[]{singleClick.value(), builder.toString()});
      }
   }

   private static final void onClickBody(NicknameCancelListener listener, BaseDialog dialog, View view, JoinPoint joinPoint) {
      dialog.dismiss();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so any throwable, checked or not, propagates as is without
      // wrapping.
      throw (T) thrown;
   }
}
