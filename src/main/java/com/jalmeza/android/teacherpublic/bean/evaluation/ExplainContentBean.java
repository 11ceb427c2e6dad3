/*
 * Read-only pair of an age string and a list of content strings.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class ExplainContentBean extends Base {
    private String age;
    private List<String> content;

    public String getAge() {
        return age;
    }

    public List<String> getContent() {
        return content;
    }
}
