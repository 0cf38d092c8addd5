/*
 * Sends the nickname typed into the settings dialog when its confirm button is tapped, gated by
 * the same repeat-click check as the cancel listener. onClick builds a join point, looks up and
 * caches the @SingleClick annotation, and calls onClickAdvice. onClickAdvice compares the call's
 * tag and time with those stored on the aspect before running onClickBody. The body starts a
 * NoPageHttp nickname request whose reply goes to NicknameReplyListener, and closes the dialog
 * without waiting for it.
 */
package com.rensarix.duoyou.subject.ui;

import android.view.View;
import android.widget.EditText;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.aop.SingleClickAspect;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.duoyou.base.BaseDialog;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class NicknameConfirmListener implements BaseDialog.OnClickListener {
   private static Annotation onClickAnnotation;
   /**
    * Set once by preClinit when the class is initialised, before any onClick can run.
    */
   private static JoinPoint.StaticPart onClickJoinPoint = null;
   final SetActivity activity;

   static {
      preClinit();
   }

   NicknameConfirmListener(SetActivity activity) {
      this.activity = activity;
   }

   private static void preClinit() {
      Factory factory = new Factory("SetActivity.java", NicknameConfirmListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rensarix.duoyou.subject.ui.NicknameConfirmListener", "com.hjq.base.BaseDialog:android.view.View", "dialog:view", "", "void"), 70);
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
            // Reflection runs only while the cache is null; if getDeclaredMethod fails, its
            // NoSuchMethodException leaves through the catch and rethrow.
            annotation = NicknameConfirmListener.class.getDeclaredMethod("onClick", BaseDialog.class, View.class).getAnnotation(SingleClick.class);
            onClickAnnotation = annotation;
         }

         onClickAdvice(this, dialog, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick)annotation);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   // Skips the click when the same call repeats within the configured interval
   private static final void onClickAdvice(NicknameConfirmListener listener, BaseDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
      CodeSignature signature = (CodeSignature)proceedingJoinPoint.getSignature();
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
      // A tap on a listener of another class has a different tag, so it passes even inside the
      // window.
      if (now - SingleClickAspect.getLastTime(aspect) >= singleClick.value() || !builder.toString().equals(SingleClickAspect.getLastTag(aspect))) {
         SingleClickAspect.setLastTime(aspect, now);
         // Time and tag are stored before the body runs, so a body that throws still counts as the
         // last accepted tap.
         SingleClickAspect.setLastTag(aspect, builder.toString());
         onClickBody(listener, dialog, view, proceedingJoinPoint);
      } else {
         Timber.tag("SingleClick");
         Timber.i("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", new Object[]{singleClick.value(), builder.toString()});
      }
   }

   private static final void onClickBody(NicknameConfirmListener listener, BaseDialog dialog, View view, JoinPoint joinPoint) {
      // The request sends the field's current text as is, empty included; the reply listener keeps
      // the same EditText to read it again on success.
      EditText editText = dialog.findViewById(R.id.edit_et);
      (new NoPageHttp()).setListener(new NicknameReplyListener(listener, editText)).MjbAPI_InfoEditNickname(listener.activity.getActivity(), editText.getText().toString());
      dialog.dismiss();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Declared to return RuntimeException only so callers can write throw rethrow(...); it
      // always throws.
      throw (T) thrown;
   }
}
