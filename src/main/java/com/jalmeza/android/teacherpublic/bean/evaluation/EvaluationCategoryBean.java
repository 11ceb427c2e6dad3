/*
 * Describes one ability category with its id, its title and a list of age-specific descriptions. A
 * static lookup picks the description for a given age range.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.List;

/**
 * 能力分类
 */

public class EvaluationCategoryBean extends Entity {

    private int ability_category_id;
    private String title;
    private List<ExplainContentBean> explain;/*年龄对应的描述（2-3 岁；3-4岁...）*/

    /**
     * Scans the list in order and returns the first non-null entry whose age text equals ageScrop.
     * TextUtils.equals is used, so a null age matches only a null argument. A null or empty list,
     * or no match, gives null. For entries with ages "2-3" and "3-4", asking for "3-4" returns the
     * second; when ages repeat, the earliest entry wins.
     */
    public static ExplainContentBean findByAgeScrop(List<ExplainContentBean> explain ,String ageScrop){
        if (explain == null|| explain.isEmpty()){
            return null;
        }
        for (ExplainContentBean contentBean : explain) {
            if (contentBean!=null && TextUtils.equals(contentBean.getAge(),ageScrop))
                return contentBean;
        }
        return null;
    }


    public List<ExplainContentBean> getExplain() {
        return explain;
    }

    public void setExplain(List<ExplainContentBean> explain) {
        this.explain = explain;
    }

    public int getAbility_category_id() {
        return ability_category_id;
    }

    public void setAbility_category_id(int ability_category_id) {
        this.ability_category_id = ability_category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "EvaluationCategoryBean{" +
                "ability_category_id=" + ability_category_id +
                ", title='" + title + '\'' +
                ", explain=" + explain +
                '}';
    }
}
