package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * Class name plus a list of child entries and a list of teacher entries, each entry read-only.
 * Children carry a nickname and teachers an English name; both hold gender as a String, along with
 * a head string.
 */
public class Birthday extends Base {
    /**
     * Either list may be null when absent; the getters return the lists uncopied.
     */
    private List<ChildBirthday> child_list;
    private List<TeacherBirthday> teacher_list;
    private String class_name;

    public List<ChildBirthday> getChild_list() {
        return child_list;
    }

    public List<TeacherBirthday> getTeacher_list() {
        return teacher_list;
    }

    public String getClass_name() {
        return class_name;
    }

    public static class ChildBirthday extends Base {
        private String name;
        private String nickname;
        private String gender;
        private String head;

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getHead() {
            return head;
        }
    }

    /**
     * Mirrors ChildBirthday, except that englishName takes the place of nickname and is camelCase
     * where the other fields are snake_case.
     */
    public static class TeacherBirthday extends Base {
        private String name;
        private String englishName;
        private String gender;
        private String head;

        public String getName() {
            return name;
        }

        public String getEnglishName() {
            return englishName;
        }

        public String getGender() {
            return gender;
        }

        public String getHead() {
            return head;
        }
    }
}
