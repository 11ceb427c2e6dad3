/*
 * Describes a theory entry with a name, an int id, a child list of category beans and a checked
 * flag, plus a static test for the fixed garden-lesson id.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class Theory1 extends Base {
    public static final String DEFAULT_GARDEN_LESSON_THEORY_ID = "99999";

    private String name;
    private int theory_id;
    private List<CategoryBean1> next;
    private boolean isCheck;


    /**
     * Calls equals on the constant, so a null argument gives false instead of throwing. The match
     * is exact text: "99999" is true, while " 99999" or "099999" is false, and an int id must be
     * turned into a string first.
     */
    public static boolean isGardenLesson(String theory_id) {
        boolean result = false;
        if (DEFAULT_GARDEN_LESSON_THEORY_ID.equals(theory_id)) {
            result = true;
        }
        return result;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<CategoryBean1> getNext() {
        return next;
    }

    public void setNext(List<CategoryBean1> next) {
        this.next = next;
    }

    public int getTheory_id() {
        return theory_id;
    }

    public void setTheory_id(int theory_id) {
        this.theory_id = theory_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the name alone, which is null if it was never set.
        return name;
    }
}
