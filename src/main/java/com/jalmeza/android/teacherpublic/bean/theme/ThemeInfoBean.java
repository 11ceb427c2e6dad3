/*
 * Holds one theme's detail: its id, title, target, the owning garden and teacher ids, a mind image
 * and its categories, each a ThemeDetailCategoryBean with its own lessons. A static helper builds
 * the web page address for a theme from its ids and the current access token.
 */
package com.jalmeza.android.teacherpublic.bean.theme;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.common.AppContext;

import java.util.List;

/**
 * @Desc: 主题的详情
 */
public class ThemeInfoBean extends Base {
    /**
     * "theme_teaching_id":"2",
     * "title":"小猪乖乖",
     * "target":"目标",
     * "garden_id":"18",
     * "teacher_id":"101",
     * "mind_img":"...",
     * "theme_teaching_lesson":[
     */

    private String theme_teaching_id;
    private String title;
    private String target;
    private String garden_id;
    private String teacher_id;
    private String mind_img;
    /**
     * Categories of this theme; lessons are read per category, and that getter stamps each lesson
     * with its category id.
     */
    private List<ThemeDetailCategoryBean> theme_teaching_lesson;

    public String getTheme_teaching_id() {
        return theme_teaching_id;
    }

    public void setTheme_teaching_id(String theme_teaching_id) {
        this.theme_teaching_id = theme_teaching_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(String garden_id) {
        this.garden_id = garden_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getMind_img() {
        return mind_img;
    }

    public void setMind_img(String mind_img) {
        this.mind_img = mind_img;
    }

    public List<ThemeDetailCategoryBean> getTheme_teaching_lesson() {
        return theme_teaching_lesson;
    }

    public void setTheme_teaching_lesson(List<ThemeDetailCategoryBean> theme_teaching_lesson) {
        this.theme_teaching_lesson = theme_teaching_lesson;
    }

    /**
     * Fills the three %s slots of the page template in order with the theme id, the garden id and
     * AppContext's access token without prefix. It reads no instance field, so callers pass the
     * ids explicitly, and String.format writes a null argument as the text null. For example, ids
     * 2 and 18 give id=2&garden_id=18 followed by the token.
     */
    public static String makeUrl(String theme_teaching_id, String garden_id) {
        return String.format("https://web-view.example/teacher/views/theme/detail.html?id=%s&garden_id=%s&access_token=%s", theme_teaching_id, garden_id, AppContext.getInstance().getAccessTokenNoPrefix());
    }

    @Override
    public String toString() {
        return "ThemeInfoBean{" +
                "theme_teaching_id='" + theme_teaching_id + '\'' +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                ", garden_id='" + garden_id + '\'' +
                ", teacher_id='" + teacher_id + '\'' +
                ", mind_img='" + mind_img + '\'' +
                ", theme_teaching_lesson=" + theme_teaching_lesson +
                '}';
    }
}
