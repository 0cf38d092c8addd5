/*
 * Holds start's Context, url and join point in its state array; when DebugLogAspect proceeds, run
 * ignores its args, passes them to startWithCheckNet and returns null.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignInStartClosure extends AroundClosure {
    public SignInStartClosure(Object[] args) {
        super(args);

    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignInActivity.startWithCheckNet((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
