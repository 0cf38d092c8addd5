/*
 * Closure passed to the debug-log aspect; run unpacks the Context and JoinPoint packed by
 * SearchsActivity.start and continues into startWithCheckNet, returning null.
 */
package com.rensarix.duoyou.subject.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchsStartClosure extends AroundClosure {
    public SearchsStartClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchsActivity.startWithCheckNet((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
