/*
 * Holds the arguments of CrashActivity.start so that DebugLogAspect's around advice can run the
 * real body later.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.app.Application;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartAroundClosure extends AroundClosure {
    public StartAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is application, throwable, join point, as start builds it; the method
        // returns null because startBody is void.
        CrashActivity.startBody((Application) state[0], (Throwable) state[1], (JoinPoint) state[2]);
        return null;
    }
}
