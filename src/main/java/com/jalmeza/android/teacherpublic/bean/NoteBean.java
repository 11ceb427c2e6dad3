/*
 * Models one note: its title and content, integer type codes, links to a lesson plan, teach plan
 * and education area, the author, the tagged children, media resources, and a snapshot of the
 * lesson plan and per-child observations it was made from. Nested static classes describe each
 * sub-structure. ResourceItemBean.convert2NRM turns one media item into a NoteResourceModel, and
 * removeEmptyResource strips items that have no resource id from a resource list. Every field
 * starts as null or zero except lesson_source.
 */
package com.jalmeza.android.teacherpublic.bean;

import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.util.List;
import java.util.ListIterator;

public class NoteBean extends Base {

    private String note_id;
    private String title;
    private String content;
    /**
     * type and record_type are raw ints with no constants defined here, so nothing in this class
     * restricts their values.
     */
    private int type;
    private int record_type;
    private String lesson_plan_id;//所属教案id 若为空则表示用户独立创建的 不为空则记录来源于哪个教案的snapshot
    private String teach_plan_id;//所属计划id 若为空则表示用户独立创建的 不为空则记录来源于哪个计划的snapshot
    private String teach_area_id;//教育版块(相对应老版主题)
    private SnapshotBean snapshot;
    /**
     * The two timestamps are longs, while operater_time further down is an int.
     */
    private long add_time;
    private long update_time;
    private ResourceBean resource;
    private String teacher_id;
    private String guid;//日志的唯一标志
    /**
     * Tagged children are full ChildInfoBean objects, unlike ResourceBean2, which reduces some
     * media lists to bare ids.
     */
    private List<ChildInfoBean> children;//标记的孩子列表
    private int practice_status;//实践情况  0-未实践 1-午托 2-周末特色 3-家庭体验

    /**
     * The author appears twice: as the bare teacher_id above and as this nested record, which
     * carries its own teacher_id; nothing here keeps the two in step.
     */
    private TeacherInfoBean teacher_info;
    /**
     * is_publish and status are Strings, so the codes listed must be compared as "0", "1" and "2",
     * not as numbers.
     */
    private String is_publish;//发布状态 0:草稿 1:已发布到消息墙 2:删除
    private String status;
    private String class_id;
    private int operater_time;
    private String operater_name;

    /**
     * lesson_source is the only field with a non-null default, so a note built without calling its
     * setter reports source "1".
     */
    private String lesson_source="1"; //来源 1|包园本地活动 2|网络资源 默认是包园本地活动(相对应老版备注)

    public String getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public int getOperater_time() {
        return operater_time;
    }

    public void setOperater_time(int operater_time) {
        this.operater_time = operater_time;
    }

    public String getOperater_name() {
        return operater_name;
    }

    public void setOperater_name(String operater_name) {
        this.operater_name = operater_name;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getTeach_plan_id() {
        return teach_plan_id;
    }

    public void setTeach_plan_id(String teach_plan_id) {
        this.teach_plan_id = teach_plan_id;
    }

    public String getTeach_area_id() {
        return teach_area_id;
    }

    public void setTeach_area_id(String teach_area_id) {
        this.teach_area_id = teach_area_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public TeacherInfoBean getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(TeacherInfoBean teacher_info) {
        this.teacher_info = teacher_info;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public SnapshotBean getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(SnapshotBean snapshot) {
        this.snapshot = snapshot;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    public List<ChildInfoBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildInfoBean> children) {
        this.children = children;
    }

    public int getPractice_status() {
        return practice_status;
    }

    public void setPractice_status(int practice_status) {
        this.practice_status = practice_status;
    }

    public String getLesson_source() {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source) {
        this.lesson_source = lesson_source;
    }

    /**
     * Holds what the note was copied from: the lesson plan content and a list of per-child
     * observation entries.
     */
    public static class SnapshotBean extends Base{

        /**
         * Description, activity categories and title of the lesson plan at the time of the
         * snapshot.
         */
        private LessonPlanBean lesson_plan;//教案对应的数据结构

        /**
         * One entry per child; each entry bundles that child's observation data.
         */
        private List<ObservationListBean> observation;

        public LessonPlanBean getLesson_plan() {
            return lesson_plan;
        }

        public void setLesson_plan(LessonPlanBean lesson_plan) {
            this.lesson_plan = lesson_plan;
        }

        public List<ObservationListBean> getObservation() {
            return observation;
        }

        public void setObservation(List<ObservationListBean> observation) {
            this.observation = observation;
        }

        public static class LessonPlanBean extends Base{

            private String description;
            /**
             * Categories are plain strings, not CategoryItem objects.
             */
            private List<String> activity_category;
            private String title;

            public LessonPlanBean() {
            }


            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<String> getActivity_category() {
                return activity_category;
            }

            public void setActivity_category(List<String> activity_category) {
                this.activity_category = activity_category;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class ObservationListBean extends Base{

            /**
             * Pairs a child id with its own practice_status, held separately from the note-level
             * practice_status on NoteBean.
             */
            private String child_id;
            private int practice_status;

            private List<ObservationBean> observation_data;

            public String getChild_id() {
                return child_id;
            }

            public void setChild_id(String child_id) {
                this.child_id = child_id;
            }

            public List<ObservationBean> getObservation_data() {
                return observation_data;
            }

            public void setObservation_data(List<ObservationBean> observation_data) {
                this.observation_data = observation_data;
            }

            public int getPractice_status() {
                return practice_status;
            }

            public void setPractice_status(int practice_status) {
                this.practice_status = practice_status;
            }
        }
    }

    /**
     * Author details nested inside a note: id, name, nickname, head and a position name.
     */
    public static class TeacherInfoBean extends Base{

        private String teacher_id;
        private String name;
        private String nickname;
        private String head;

        /**
         * Exposed through getPosition and setPosition rather than accessors that match the field
         * name, so code that goes by field name and code that goes by accessor name see different
         * property names.
         */
        private String position_name;//职务名称



        public String getPosition() {
            return position_name;
        }

        public void setPosition(String position) {
            this.position_name = position;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }

    /**
     * Groups media items by kind into audio, video and image lists; any of the three may be null.
     */
    public static class ResourceBean extends Base{
        /** 2|音频  */
        private List<ResourceItemBean> audio;
        /** 5|视频 */
        private List<ResourceItemBean> video;
        /** 4|图片 */
        private List<ResourceItemBean> image;

        public ResourceBean() {
        }

        public List<ResourceItemBean> getAudio() {
            return audio;
        }

        public void setAudio(List<ResourceItemBean> audio) {
            this.audio = audio;
        }

        public List<ResourceItemBean> getVideo() {
            return video;
        }

        public void setVideo(List<ResourceItemBean> video) {
            this.video = video;
        }

        public List<ResourceItemBean> getImage() {
            return image;
        }

        public void setImage(List<ResourceItemBean> image) {
            this.image = image;
        }

        /**
         * One media item: its id, integer type code, sort value, original url and two cover
         * strings.
         */
        public static class ResourceItemBean extends Base{

            private String resource_id;
            private int type;
            /**
             * sort is stored as given; nothing in this class orders the items by it.
             */
            private int sort;
            /** 资源的原始url地址 */
            private String url;

            private String cover;
            private String cover_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public ResourceItemBean() {
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getResource_id() {
                return resource_id;
            }

            public void setResource_id(String resource_id) {
                this.resource_id = resource_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * 将资源信息转换为笔记资源模型
             * @return NoteResourceModel
             */
            public NoteResourceModel convert2NRM(){
                // type is converted to its decimal string, for example 4 becomes "4"; url, cover,
                // cover_url and resource_id are copied as references, and sort is not carried
                // over.
                NoteResourceModel nrm = new NoteResourceModel();
                nrm.setType(type+"");
                nrm.setCover(cover);
                nrm.setUrl(url);

                //公共信息
                nrm.setResource_id(resource_id);
                nrm.setCover_url(cover_url);
                nrm.setCover(cover);

                return nrm;
            }
        }
    }
    //只保留resource_id的资源结构
    public static class ResourceBean2 extends Base{
        /** 2|音频  */
        private List<String> audio;
        /** 5|视频 */
        private List<ResourceBean.ResourceItemBean> video;
        /** 4|图片 */
        private List<String> image;

        /**
         * Audio and image lists here hold only resource id strings, but video keeps full
         * ResourceItemBean objects, so video entries still carry url, cover and cover_url.
         */
        public ResourceBean2() {
        }

        public List<String> getAudio() {
            return audio;
        }

        public void setAudio(List<String> audio) {
            this.audio = audio;
        }

        public List<ResourceBean.ResourceItemBean> getVideo() {
            return video;
        }

        public void setVideo(List<ResourceBean.ResourceItemBean> video) {
            this.video = video;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

    }

    /**
     * 移除resource_id为空的ResourceItem
     * @param resourceList 出现空资源的列表
     */
    public static void removeEmptyResource(List<ResourceBean.ResourceItemBean> resourceList){
        //不存在或者个数为0时
        if (resourceList == null || resourceList.isEmpty()){
            // A null or empty list is left untouched.
            return;
        }
        // Removing through the iterator is what allows deletion in the middle of the loop; calling
        // list.remove inside a for-each loop would throw ConcurrentModificationException. Items
        // whose resource_id is null or "" are dropped, so ids ["a", "", null, "b"] leave ["a",
        // "b"]. The list must support removal: a fixed-size list such as one from Arrays.asList
        // throws UnsupportedOperationException as soon as an empty id is met.
        ListIterator<ResourceBean.ResourceItemBean> resourceItemBeanListIterator = resourceList.listIterator();
        while (resourceItemBeanListIterator.hasNext()){
            if (TextUtils.isEmpty(resourceItemBeanListIterator.next().getResource_id())){
                resourceItemBeanListIterator.remove();
            }
        }
    }



}
