package com.rensarix.duoyou.game.aop;

/**
 *    desc   : 防重复点击的状态
 *
 * No weaver runs: the click check is already written out in the callers, which only read and
 * write the last click through the static accessors below. There is one instance for the whole
 * app, so the game side (last view id) and the subject side (last tag) share one last time.
 */
public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最后一次点击的时间 */
    private long mLastTime;
    /** 最后一次点击的 View id（game） */
    private int mLastId;
    /** 最后一次点击的标记（subject） */
    private String mLastTag;

    private SingleClickAspect() {
    }

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long getLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void setLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    public static int getLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void setLastId(SingleClickAspect aspect, int id) {
        aspect.mLastId = id;
    }

    public static String getLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void setLastTag(SingleClickAspect aspect, String tag) {
        aspect.mLastTag = tag;
    }
}
