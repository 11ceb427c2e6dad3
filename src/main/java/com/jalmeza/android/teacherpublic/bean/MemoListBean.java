/*
 * Groups nested types for a memo feed: MemoBean is one memo with its text, teacher info, update
 * time, comments, shared children and media, and ReplyBean is one comment with two UserInfo
 * fields. Media arrive in two shapes, a flat list of FamilyNoteResourcesBean items and a
 * ResourcesBean that splits images, videos and audio into separate lists, and isEmpty checks both
 * shapes before calling a memo empty. The outer class declares no fields of its own.
 */
package com.jalmeza.android.teacherpublic.bean;

import android.text.TextUtils;
import com.jalmeza.android.teacherpublic.bean.global.TeacherInfo;
import java.util.List;

public class MemoListBean extends Base {

    public static class MemoBean extends Base {
        private int memo_id;
        private String moment_id;
        private List<ReplyBean> comments;
        private List<ChildInfoBean> share_list;
        /**
         * Flag with a setter; isEmpty does not consult it.
         */
        private boolean familyNote;
        private String child_head;
        private String child_name;
        private TeacherInfo teacher_info;
        private String content;
        private int update_time;
        private String teacher_id;
        /**
         * Two media fields: resources is a flat typed list and resource groups media by kind;
         * isEmpty treats an item in either one as content.
         */
        private List<FamilyNoteResourcesBean> resources;
        private ResourcesBean resource;

        public int getMemo_id() {
            return memo_id;
        }

        public String getMoment_id() {
            return moment_id;
        }

        public List<ReplyBean> getComments() {
            return comments;
        }

        public List<ChildInfoBean> getShare_list() {
            return share_list;
        }

        public boolean isFamilyNote() {
            return familyNote;
        }

        public String getChild_head() {
            return child_head;
        }

        public String getChild_name() {
            return child_name;
        }

        public TeacherInfo getTeacher_info() {
            return teacher_info;
        }

        public String getContent() {
            return content;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public List<FamilyNoteResourcesBean> getResources() {
            return resources;
        }

        public ResourcesBean getResource() {
            return resource;
        }

        public void setFamilyNote(boolean familyNote) {
            this.familyNote = familyNote;
        }

    /**
     * A memo with neither text nor any picture, video or sound.
     */
    public boolean isEmpty() {
        // Text is checked first: any non-empty content, even whitespace only, makes the memo
        // non-empty, because TextUtils.isEmpty tests only for null or zero length.
        if (!TextUtils.isEmpty(content)) {
            return false;
        }
        if (resources != null && !resources.isEmpty()) {
            return false;
        }
        // A null resource counts as no media; otherwise the image, video and audio lists must each
        // be null or empty. Example: empty content, empty resources and a resource with one image
        // URL gives false; the same memo with an empty image list and null video and audio gives
        // true.
        return resource == null || ((resource.getImage() == null || resource.getImage().isEmpty())
                && (resource.getVideo() == null || resource.getVideo().isEmpty())
                && (resource.getAudio() == null || resource.getAudio().isEmpty()));
    }

        /**
         * One media item of the flat list: an int type code, a source URL and a separate cover
         * string.
         */
        public static class FamilyNoteResourcesBean extends Base {
            private int type;
            private String sourceUrl;
            private String cover;

            public int getType() {
                return type;
            }

            public String getSourceUrl() {
                return sourceUrl;
            }

            public String getCover() {
                return cover;
            }
        }

        public static class ResourcesBean extends Base {
            private List<String> image;
            private List<VideoBean> video;
            private List<String> audio;

            public List<String> getImage() {
                return image;
            }

            public List<VideoBean> getVideo() {
                return video;
            }

            public List<String> getAudio() {
                return audio;
            }

            /**
             * A video given as its url plus a cover string.
             */
            public static class VideoBean extends Base {
                private String url;
                private String cover;

                public String getUrl() {
                    return url;
                }

                public String getCover() {
                    return cover;
                }
            }
        }
    }

    /**
     * One comment. comment_id is a boxed Integer, so it can stay null when absent, unlike the int
     * ext_id, which has a setter but no getter here.
     */
    public static class ReplyBean extends Base {
        private UserInfo user_info;
        private Integer comment_id;
        private String content;
        private int ext_id;
        private UserInfo re_user_info;

        public UserInfo getUser_info() {
            return user_info;
        }

        public Integer getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }

        public UserInfo getRe_user_info() {
            return re_user_info;
        }

        /**
         * Every field has a setter, so a reply can be filled in code as well as by parsing.
         */
        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

        public void setComment_id(Integer comment_id) {
            this.comment_id = comment_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExt_id(int ext_id) {
            this.ext_id = ext_id;
        }

        public void setRe_user_info(UserInfo re_user_info) {
            this.re_user_info = re_user_info;
        }
    }
}
