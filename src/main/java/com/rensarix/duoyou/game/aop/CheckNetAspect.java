package com.rensarix.duoyou.game.aop;

/**
 *    desc   : 网络检测
 *
 * The network check itself is written out in the callers; they only need the shared instance.
 */
public final class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    private CheckNetAspect() {
    }

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}
