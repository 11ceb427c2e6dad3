/*
 * Read-only detail of an evaluation plan: age, title and describe text, plus its scenes as a list
 * of EvaPlanDetailEnvBean, each holding guides and realia.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class EvaPlanDetailBean extends Base {
    private String age;
    private String title;
    private String describe;
    private List<EvaPlanDetailEnvBean> realia_scene;

    public String getAge() {
        return age;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public List<EvaPlanDetailEnvBean> getRealia_scene() {
        return realia_scene;
    }
}
