/*
 * Read-only course process entry: a title, an explain text and two string lists, step and img,
 * whose lengths this class does not tie together.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class CourseProcessBean extends Base {
    private String title;
    private String explain;
    private List<String> step;
    private List<String> img;

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public List<String> getStep() {
        return step;
    }

    public List<String> getImg() {
        return img;
    }
}
