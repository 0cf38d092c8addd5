package com.rensarix.duoyou.subject.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchsActivity$AjcClosure3 extends AroundClosure {
    public SearchsActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * Runs the network-check stage when the log aspect proceeds. The state holds the context, then
     * the join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchsActivity.start_aroundBody2((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
