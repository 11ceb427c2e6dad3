/*
 * Configuration payload holding a list of ConfigTheory entries under the key theory.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class Config extends Base {
    private List<ConfigTheory> theory;

    public List<ConfigTheory> getTheory() {
        return theory;
    }
}
