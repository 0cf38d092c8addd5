package com.rensarix.duoyou.game.aop;

import com.rensarix.duoyou.game.other.AppConfig;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import timber.log.Timber;

/**
 *    desc   : Debug 日志
 */
public final class DebugLogAspect {

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    private DebugLogAspect() {
    }

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Runs the wrapped method through joinPoint.proceed() and hands back its result; proceed is
     * what reaches the real body. The time it took is logged when logging is on.
     */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        long startTime = System.currentTimeMillis();
        Object result = joinPoint.proceed();
        if (AppConfig.isLogEnable()) {
            Signature signature = joinPoint.getSignature();
            Timber.tag("DebugLog");
            Timber.d("%s.%s took %d ms", signature.getDeclaringTypeName(), signature.getName(),
                    System.currentTimeMillis() - startTime);
        }
        return result;
    }
}
