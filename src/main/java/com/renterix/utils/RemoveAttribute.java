/*
 * Runtime-kept flag read by ConvertClassUtil.convert; only value true skips a field, so the bare
 * annotation still copies it.
 */
package com.renterix.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD,ElementType.FIELD})
/**检测该字段是否需要赋值**/
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoveAttribute {
	boolean value() default false;
}
