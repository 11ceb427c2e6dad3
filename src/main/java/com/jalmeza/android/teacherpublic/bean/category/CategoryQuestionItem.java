/*
 * Read-only pair of a category name and a question text, exposed through two getters.
 */
package com.jalmeza.android.teacherpublic.bean.category;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CategoryQuestionItem extends Base {
    private String category_name;
    private String question;

    public String getCategory_name() {
        return category_name;
    }

    public String getQuestion() {
        return question;
    }
}
