/*
 * Recursive ability category tree: each node has a title, title_en, img, an int
 * ability_category_id and a children list of the same type. children has no initializer, so a walk
 * over the tree has to guard against null at each node.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class EveluatorABaseBean extends Base {
    private String title;
    private int ability_category_id;
    private String title_en;
    private String img;
    private List<EveluatorABaseBean> children;

    public String getTitle() {
        return title;
    }

    public int getAbility_category_id() {
        return ability_category_id;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getImg() {
        return img;
    }

    public List<EveluatorABaseBean> getChildren() {
        return children;
    }
}
