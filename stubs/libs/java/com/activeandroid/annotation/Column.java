// Stand-in for ActiveAndroid's @Column (com.michaelpardo:activeandroid, not served by any
// registry): a field stored in a column of its Model's table.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** The column name; empty means the field name. */
    String name() default "";
}
