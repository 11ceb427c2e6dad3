/*
 * Holds one detail tab: a name, text content, a list of target strings, realia items and process
 * steps typed as CourseProcessBean, plus an int res_id. Every field has a setter, so an instance
 * can be filled in code as well as by parsing. res_id can be set but has no getter in this class,
 * so nothing shown here reads it back.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.jalmeza.android.teacherpublic.bean.discover.CourseProcessBean;
import com.jalmeza.android.teacherpublic.bean.discover.RealiaListBean;
import java.util.List;

public class DetailsTagBean extends Base {
    private String name;
    private String content;
    private List<String> target_list;
    private List<RealiaListBean> realia_list;
    private List<CourseProcessBean> process_list;
    private int res_id;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTarget_list(List<String> target_list) {
        this.target_list = target_list;
    }

    public void setRealia_list(List<RealiaListBean> realia_list) {
        this.realia_list = realia_list;
    }

    public void setProcess_list(List<CourseProcessBean> process_list) {
        this.process_list = process_list;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public List<String> getTarget_list() {
        return target_list;
    }

    public List<RealiaListBean> getRealia_list() {
        return realia_list;
    }

    public List<CourseProcessBean> getProcess_list() {
        return process_list;
    }
}
