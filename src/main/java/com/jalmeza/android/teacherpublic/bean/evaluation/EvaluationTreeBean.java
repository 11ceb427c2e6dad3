/*
 * Models one node of an ability score tree. Each node has a category id, a title, a level, texts
 * and a comment for that level, several scores, and a list of child nodes of the same type.
 * Following getChildren from a report's top nodes reaches the whole tree; this class does no
 * walking or scoring itself.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class EvaluationTreeBean extends Base {

    /**
     * Category id for this node; it reads 0 when no value was set.
     */
    private int ability_category_id;
    private String title;/*父级要展示的标题*/
    private String level_text;/*本层级分数的描述语句*/
    private String level_comment;/*本层级分数对应的评语*/
    private String description;/*详细描述*/
    /**
     * Level as a plain int; level_text and level_comment hold the wording that goes with it.
     */
    private int level;
    private float score;/*综合分数*/
    private float norm_score;/*标准分*/
    /**
     * Child score, kept apart from score and norm_score; no relation among the four scores is
     * enforced here.
     */
    private float child_score;
    private float last_score;/*上次综合分数*/

    /**
     * Child nodes; null until set, so a recursive walk should test for null before descending.
     */
    private List<EvaluationTreeBean > children;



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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getNorm_score() {
        return norm_score;
    }

    public void setNorm_score(float norm_score) {
        this.norm_score = norm_score;
    }

    public float getChild_score() {
        return child_score;
    }

    public void setChild_score(float child_score) {
        this.child_score = child_score;
    }

    public float getLast_score() {
        return last_score;
    }

    public void setLast_score(float last_score) {
        this.last_score = last_score;
    }

    public String getLevel_comment() {
        return level_comment;
    }

    public void setLevel_comment(String level_comment) {
        this.level_comment = level_comment;
    }

    public String getLevel_text() {
        return level_text;
    }

    public void setLevel_text(String level_text) {
        this.level_text = level_text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<EvaluationTreeBean> getChildren() {
        return children;
    }

    public void setChildren(List<EvaluationTreeBean> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // Prints only this node's own fields and leaves out children, so printing a root does not
        // print the whole tree.
        return "EvaluationTreeBean{" +
                "ability_category_id=" + ability_category_id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", score=" + score +
                ", norm_score=" + norm_score +
                ", child_score=" + child_score +
                ", last_score=" + last_score +
                ", level_comment='" + level_comment + '\'' +
                ", level_text='" + level_text + '\'' +
                ", level=" + level +
                '}';
    }
}
