/*
 * Option lists for the activity library: range and theme code lists, a category tree and age
 * brackets. ActivityCategoryBean nests itself through next, so categories can go to any depth the
 * data has, and a null or empty next ends a branch.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.observer.AgeBracketBean;
import java.util.List;

public class LibraryOptionBean extends Base {
    private List<EncodeBean> range_encode;
    private List<EncodeBean> theme_encode;
    private List<ActivityCategoryBean> activity_category;
    /**
     * Inside this class the nested AgeBracketBean shadows the imported one, so this list holds
     * LibraryOptionBean.AgeBracketBean items, each with an age_bracket_id and a title.
     */
    private List<AgeBracketBean> age_bracket;

    public List<EncodeBean> getRange_encode() {
        return range_encode;
    }

    public List<EncodeBean> getTheme_encode() {
        return theme_encode;
    }

    public List<ActivityCategoryBean> getActivity_category() {
        return activity_category;
    }

    public List<AgeBracketBean> getAge_bracket() {
        return age_bracket;
    }

    public static class ActivityCategoryBean extends Base {
        private int activity_category_id;
        private String title;
        /**
         * Child categories of the same type, each of which can carry its own next list.
         */
        private List<ActivityCategoryBean> next;

        public int getActivity_category_id() {
            return activity_category_id;
        }

        public String getTitle() {
            return title;
        }

        public List<ActivityCategoryBean> getNext() {
            return next;
        }
    }

    public static class AgeBracketBean extends Base {
        private int age_bracket_id;
        private String title;

        public int getAge_bracket_id() {
            return age_bracket_id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A numeric code with its title; both range_encode and theme_encode use this one type.
     */
    public static class EncodeBean extends Base {
        private int code;
        private String title;

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }
}
