package com.jalmeza.android.teacherpublic.bean.scan;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * Read-only lesson plan detail: a title, an int id, a source string, lists of photo strings,
 * targets and tags, and a list of video entries, each of which holds only a cover string.
 */
public class LessonPlanDetail extends Base {
    private String title;
    private int lesson_plan_id;
    private String lesson_source;
    /**
     * Each list getter returns the stored list itself rather than a copy, so a caller that changes
     * it changes this bean; any list may be null.
     */
    private List<String> process_photo_list;
    private List<VideoListBean> process_video_list;
    private List<String> target;
    private List<String> tags;

    public String getTitle() {
        return title;
    }

    public int getLesson_plan_id() {
        return lesson_plan_id;
    }

    public String getLesson_source() {
        return lesson_source;
    }

    public List<String> getProcess_photo_list() {
        return process_photo_list;
    }

    public List<VideoListBean> getProcess_video_list() {
        return process_video_list;
    }

    public List<String> getTarget() {
        return target;
    }

    public List<String> getTags() {
        return tags;
    }

    public static class VideoListBean extends Base {
        private String cover;

        public String getCover() {
            return cover;
        }
    }
}
