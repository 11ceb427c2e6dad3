/*
 * Null-tolerant list checks: a null list counts as empty. The private constructor prevents
 * instantiation.
 */
package com.jalmeza.android.teacherpublic.ui.address;

import java.util.List;

/**
 * 列表判空
 */
public class Lists {

    private Lists() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
