package com.rensarix.duoyou.game.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignInActivity$AjcClosure3 extends AroundClosure {
    public SignInActivity$AjcClosure3(Object[] args) {
        super(args);

    }

    /**
     * Ignores args and uses the state captured in start; the indexes must follow the order
     * context, url, joinPoint. Returns null because start is void.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignInActivity.start_aroundBody2((Context)state[0], (String)state[1],  (JoinPoint)state[2]);
        return null;
    }
}
