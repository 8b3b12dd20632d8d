/*
 * Tags types and methods with a page, a code and a boolean flag, all optional with empty or false
 * defaults.
 */
package com.quarenia.common.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
public @interface EventAnnotation {
    String page() default "";
    String code() default "";
    boolean sb() default false;
}
