/*
 * Reports an uncaught error on its own screen: start puts the Throwable into an Intent and
 * launches this activity in a new task, and initView then prints its stack trace. Calls to start
 * go through DebugLogAspect's around advice. A static join point built at class load, the lazily
 * cached @DebugLog annotation and a StartAroundClosure holding the arguments are all passed to
 * aroundJoinPoint, and the closure then runs startBody.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.game.aop.DebugLogAspect;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.game.other.AppConfig;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *    desc   : 显示 Crash 的界面
 */
public final class CrashActivity extends MyActivity {
    private static Annotation startAnnotation;
    private static JoinPoint.StaticPart startJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("CrashActivity.java", CrashActivity.class);
        // Describes the signature of start, with its Application and Throwable parameters and void
        // return, so that each call can build its own join point from it.
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.rensarix.duoyou.game.ui.activity.CrashActivity", "android.app.Application:java.lang.Throwable", "application:throwable", "", "void"), 23);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.crash_activity;
    }

    @Override
    protected void initView() {
        // 如果不是调试模式的话，就把之前应用所有的 Activity 全部关闭
        if (!AppConfig.isDebug()) {
            ActivityStackManager.getInstance().finishAllActivities();
        }
        // the error start hands over in "other"
        TextView message = findViewById(R.id.crash_message);
        // The key "other" must match the one startBody writes; the Throwable travels as a
        // Serializable extra.
        message.setText(Log.getStackTraceString((Throwable) getIntent().getSerializableExtra("other")));
    }

    @Override
    protected void initData() {
    }



    // 经 DebugLogAspect 包装后再执行 startBody
    @DebugLog
    public static void start(Application application, Throwable throwable) {
        try {
            DebugLogAspect aspectOf = DebugLogAspect.aspectOf();
            JoinPoint makeJP = Factory.makeJP(startJoinPoint, null, null, application, throwable);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = CrashActivity.class.getDeclaredMethod("start", Application.class, Throwable.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(new StartAroundClosure(new Object[]{application, throwable, makeJP}).linkClosureAndJoinPoint(65536), (DebugLog) annotation);
        } catch (Throwable t) {
            // rethrow lets any Throwable from the advice, checked ones included, leave start
            // unchanged without start having to declare it.
            throw rethrow(t);
        }
    }

    static final void startBody(Application application, Throwable throwable, JoinPoint joinPoint) {
        // A null throwable launches no screen.
        if (throwable == null) {
            return;
        }
        Intent intent = new Intent(application, CrashActivity.class);
        intent.putExtra("other", throwable);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from an
        // Application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as it is; the RuntimeException
     * return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
