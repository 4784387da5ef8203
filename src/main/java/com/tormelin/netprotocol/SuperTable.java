/*
 * A class-only annotation kept at runtime, so reflection can read its version; writing @SuperTable
 * without a value gives version 1.
 */
package com.tormelin.netprotocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a protocol class with the version of its table layout (read by FileUtils).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SuperTable {
	int version() default 1;
}
