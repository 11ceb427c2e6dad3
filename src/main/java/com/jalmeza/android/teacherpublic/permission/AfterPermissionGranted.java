package com.jalmeza.android.teacherpublic.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法级别的注解，用于当需要的权限已授予后的回调
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AfterPermissionGranted {

    /**
     * Set the request code for granted permissions to be able to validate the method called.
     *
     * @return request code for granted permissions.
     */
    int value();

}
