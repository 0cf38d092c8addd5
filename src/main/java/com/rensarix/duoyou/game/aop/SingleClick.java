package com.rensarix.duoyou.game.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *    desc   : 防重复点击
 *
 * Kept at run time: the woven click code reads it back by reflection and asks value().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /**
     * Shortest gap in milliseconds between two accepted clicks on the same view.
     */
    long value() default 1000;
}
