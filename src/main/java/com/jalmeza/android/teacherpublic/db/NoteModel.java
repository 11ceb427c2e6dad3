/*
 * Defines the persisted note record (the ActiveAndroid table gc_notemodel) and turns it into the
 * form fields that submit a note to the server. publish builds the request map with getNoteMap,
 * which pulls the note's image, voice and video resources, its children and its chosen observation
 * nodes from NoteDBHelper, all looked up by the note's guid. getObserverNodeChoiced then packs the
 * chosen observation items per child into a JSON string. On a successful reply, publish stores the
 * server's note_id, marks the row as synced and saves it again. The class also supports cloning,
 * conversion from a server NoteBean, and Parcelable transfer of its column fields.
 */
package com.jalmeza.android.teacherpublic.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.CommitRecordResult;
import com.jalmeza.android.teacherpublic.bean.ImageInfo;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.observer.ObservationDataBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@Table(name = "gc_notemodel")
public class NoteModel extends Model implements Serializable, Parcelable {

    /**
     * Values for syncstauts: publish and convert both set SYNC_STATUS_BOTH once the note is known
     * to the server.
     */
    public static final int SYNC_STATUS_LOCAL = 1;//本地
    public static final int SYNC_STATUS_BOTH = 2;//本地和服务器同步
    public static final int SYNC_STATUS_SERVER = 3;// 服务器


    /**
     * Values for the type column; getNoteMap sends the number unchanged as the "type" field.
     */
    public static final int NOTE_TYPE_SINGLE = 1;// 单人模式
    public static final int NOTE_TYPE_MULIT = 2;// 多人模式
    public static final int NOTE_TYPE_ALL_CHILD = 3;// 全班模式


    public static final int OBSERVER_TYPE_MONTESSORI = 1;// 观察类型 蒙氏
    public static final int OBSERVER_TYPE_FIVE_AREA = 2;// 观察类型 五大领域


    /**
     * Values for record_type; NOTE_RECORD_TYPE_ALONE is the only value getObserverNodeChoiced
     * tests, and every other value takes its shared-items branch.
     */
    public static final int NOTE_RECORD_TYPE_ALONE = 1;// 观察记录类型  单独记录
    public static final int NOTE_RECORD_TYPE_UNITY = 2;// 观察记录类型 统一观察记录

    public static final String NOTE_UPLOAD = "0";// 未上传
    public static final String NOTE_PUBLISH = "1";// 上传服务器
    private static final String LOGTAG = "NoteModel";
    private int isOpenDialog;// 用户选择 创建新的观察记录时 或者多儿童时和集体添加记录的时候 使用

    @Column(name = "is_published")
    private int isPublished;// 用户选择点击确定 0，否则 1

    public int isOpenDialog() {
        return isOpenDialog;
    }

    public void setOpenDialog(int openDialog) {
        isOpenDialog = openDialog;
    }

    public int isPublished() {
        return isPublished;
    }

    public void setPublished(int published) {
        isPublished = published;
    }

    @Column(name = "title")
    private String title;
    @Column(name = "note_id")
    private String note_id;
    @Column(name = "guid")
    private String guid;
    @Column(name = "content")
    private String content;

    @Column(name = "teach_plan_id")
    private String teach_plan_id;

    /**
     * New notes start in single-child mode unless setType or convert changes it.
     */
    @Column(name = "type")
    private int type = NOTE_TYPE_SINGLE;// 1：单人模式 2：多人模式 3：全班模式

    @Column(name = "record_type")
    private int record_type;// 1：单独记录 2：集体记录

    @Column(name = "lesson_plan_id")
    private String lesson_plan_id;

    @Column(name = "lesson_source")
    private String lesson_source;
    @Column(name = "teach_area_id")
    private String teach_area_id;
    @Column(name = "class_id")
    private int class_id;
    @Column(name = "child_id")
    private String child_id;


    @Column(name = "observation_data")
    private String observation_data;// 观察记录数据

    /**
     * One of the SYNC_STATUS_* constants; the column name is spelled this way and must match the
     * existing table.
     */
    @Column(name = "syncstauts")
    private int syncstauts;// 1：本地 2：本地和线上 3：线上

    @Column(name = "add_time")
    private long add_time;// 创建时间
    @Column(name = "update_time")
    private long update_time;// 修改时间
    @Column(name = "lesson_plan_title")
    private String lesson_plan_title;// 观察目标标题

    @Column(name = "observer_type")
    private int observer_type;// 观察类型，如：蒙氏  五大领域......

    public int getObserver_type() {
        return observer_type;
    }

    public void setObserver_type(int observer_type) {
        this.observer_type = observer_type;
    }

    public String getLesson_plan_title() {
        return lesson_plan_title;
    }

    public void setLesson_plan_title(String lesson_plan_title) {
        this.lesson_plan_title = lesson_plan_title;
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


    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getObservation_data() {
        return observation_data;
    }

    public void setObservation_data(String observation_data) {
        this.observation_data = observation_data;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int isAlone) {
        this.record_type = isAlone;
    }

    /**
     * Public no-argument constructor, which ActiveAndroid needs to build instances when it loads
     * rows.
     */
    public NoteModel() {

    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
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

    public int getSyncstauts() {
        return syncstauts;
    }

    public void setSyncstauts(int syncstauts) {
        this.syncstauts = syncstauts;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Sends this note to the server and passes is_publish through unchanged as the "is_publish"
     * form field. The listener gets the server note id on success, or status 0 with a message on
     * error or failure, and it may be null.
     */
    public void publish(String is_publish, final CommonStatusListener commonStatusListener) {
        ApiService service = NetworkUtils.getInstance().createApiService();
        // The callback below writes to this reference, so the same instance that sent the request
        // receives the server id.
        NoteModel model = this;
        HashMap<String, String> map = getNoteMap(model, is_publish);
        GLogger.eSuper(map.toString());
        service.commitNoteObserver(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<CommitRecordResult>() {
                    @Override
                    public void onSuccess(BaseBean<CommitRecordResult> baseBean) {
                        super.onSuccess(baseBean);

                        CommitRecordResult result = baseBean.getResult();
                        // A reply with no result ends here without saving and without calling the
                        // listener.
                        if (result == null) return;
                        String note_id = result.getNote_id();
                        model.setNote_id(note_id);
                        model.setSyncstauts(NoteModel.SYNC_STATUS_BOTH);
                        // The server id and synced status are set before saving, so the stored row
                        // and any later getNoteMap call carry the note_id.
                        NoteDBHelper.getInstance().saveNoteModel(model);
                        if (null != commonStatusListener) {
                            commonStatusListener.onSuccess(model.note_id);
                        }

                    }


                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        if (null != commonStatusListener) {
                            // Both error paths report status 0, so the listener cannot tell a
                            // transport exception from a server-side failure by its code.
                            commonStatusListener.onFailure(0, exception.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String failure) {
                        super.onFailure(statusCode, failure);
                        if (null != commonStatusListener) {
                            commonStatusListener.onFailure(0, failure);
                        }
                    }
                });
    }

    /**
     * Joins the non-empty entries with commas and skips null or empty ones; for example ["3", "",
     * null, "7"] gives "3,7", and a null or empty list gives "".
     */
    public static String getCombReqStr(List<String> list) {
        if (null == list || list.isEmpty()) return "";

        StringBuilder str = new StringBuilder();
        for (String s : list) {
            if (TextUtils.isEmpty(s)) continue;
            str.append(s).append(",");
        }
        // This is reached when every entry was skipped, which leaves the builder empty.
        if (TextUtils.isEmpty(str)) return "";
        // Drops the single trailing comma that the loop always adds after the last appended entry.
        return str.substring(0, str.length() - 1);
    }

    /**
     * Builds the form map for commitNoteObserver. Every list is read from NoteDBHelper by the
     * note's guid, so the guid must already match the saved resource, child and observation rows.
     * The map gets twenty keys, and the multi-valued ones are comma-joined through getCombReqStr.
     */
    public HashMap<String, String> getNoteMap(NoteModel model, String publiish) {
        NoteDBHelper noteDBHelper = NoteDBHelper.getInstance();
        HashMap<String, String> map = new HashMap<>();
        List<String> imageIds = new ArrayList<>();
        // Image, voice and video rows are collected only as their resource ids, in the order
        // NoteDBHelper returns them.
        List<NoteResourceModel> imageResourceModels = noteDBHelper.getAllImageResourceModelByGuId(model.getGuid());
        for (NoteResourceModel note : imageResourceModels) {
            imageIds.add(note.getResource_id());
        }
        List<String> audioIds = new ArrayList<>();
        List<NoteResourceModel> voiceResourceModels = noteDBHelper.getAllVoiceResourceModelByGuId(model.getGuid());
        for (NoteResourceModel note : voiceResourceModels) {
            audioIds.add(note.getResource_id());
        }

        List<String> videoIds = new ArrayList<>();
        List<NoteResourceModel> videoResourceModels = noteDBHelper.getAllVideoResourceModelByGuId(model.getGuid());
        List<String> cover_url = new ArrayList<>();
        for (NoteResourceModel note : videoResourceModels) {
            videoIds.add(note.getResource_id());
            // When ImageInfo.getAfterFix gives an empty value for the cover, the value it gives
            // for cover_url is appended to the cover. Otherwise the cover is sent as it is, with
            // one entry per video so the list lines up with videoIds.
            String afterFix = ImageInfo.getAfterFix(note.getCover_url());
            if (TextUtils.isEmpty(ImageInfo.getAfterFix(note.getCover()))) {
                cover_url.add(note.getCover() + afterFix);
            } else {
                cover_url.add(note.getCover());
            }
            GLogger.eSuper("cover = " + note.getCover());
        }

        // The child ids collected here are sent as child_id and also decide which children get
        // entries in observation_data.
        List<NoteChildModel> childModels = noteDBHelper.getAllChildModelByGuId(model.getGuid());
        List<String> childIds = new ArrayList<>();
        for (NoteChildModel child : childModels) {
            childIds.add(child.getChild_id());
        }

        // The default lesson id is used only to look up the chosen observation nodes. The
        // lesson_plan_id field sent below still uses the raw value.
        String lessonId = model.getLesson_plan_id();
        if (TextUtils.isEmpty(lessonId)) {
            lessonId = ConstantConfig.DEFAULT_LESSON_ID;
        }

        // lessonId is never null or empty at this point, so the lookup always uses a real key,
        // even for notes with no lesson plan.
        List<NoteObserverNodeModel> observers = noteDBHelper.getAllObserveNodeChoiced(model.getGuid(), "" + lessonId);
        // A note that has not yet been published has no server id and sends an empty note_id.
        if (!TextUtils.isEmpty(model.getNote_id())) map.put("note_id", model.getNote_id());
        else map.put("note_id", "");
        map.put("guid", model.getGuid());
        map.put("title", TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle());
        map.put("content", TextUtils.isEmpty(model.getContent()) ? "" : model.getContent());
        // String concatenation turns a null field into the text "null" here and in the other "" +
        // fields below, unlike title and content, which fall back to "".
        map.put("teach_plan_id", "" + model.getTeach_plan_id());
        map.put("type", "" + model.getType());
        map.put("record_type", "" + model.getRecord_type());
        map.put("lesson_plan_id", "" + model.getLesson_plan_id());
        map.put("lesson_source", "" + model.getLesson_source());
        map.put("class_id", "" + model.getClass_id());
        map.put("child_id", getCombReqStr(childIds));
        map.put("video", getCombReqStr(videoIds));
        map.put("video_cover", getCombReqStr(cover_url));
        map.put("teach_area_id", "" + model.getTeach_area_id());
        map.put("audio", getCombReqStr(audioIds));
        map.put("image", getCombReqStr(imageIds));
        // 多个文件逗号拼接，如：video: 1，2，3
        map.put("is_publish", publiish);

        // The observation JSON is built from the same childIds list that is sent as child_id.
        map.put("observation_data", getObserverNodeChoiced(observers, model, childIds)); // 选中的数据
        GLogger.eSuper(map.toString());


        return map;
    }

    /**
     * Returns a Gson JSON array with one entry per child id, in childIds order. For children [a,
     * b] and nodes (a, x), (b, y), alone mode gives a:[x], b:[y]. Any other record type gives both
     * a:[x, y] and b:[x, y]. An empty childIds list gives "[]".
     */
    public String getObserverNodeChoiced(List<NoteObserverNodeModel> observers, NoteModel model, List<String> childIds) {
        List<ObservationDataBean> list = new ArrayList<>();
        // Alone mode matches each node to a child by comparing its child_id with TextUtils.equals.
        if (NOTE_RECORD_TYPE_ALONE == model.getRecord_type()) {
            for (int i = 0, size = childIds.size(); i < size; i++) {
                ObservationDataBean dataBean = new ObservationDataBean();
                List<ObservationDataBean.ObDataBean> obDataBeanList = new ArrayList<>();
                dataBean.setChild_id(childIds.get(i));
                for (int j = 0, length = observers.size(); j < length; j++) {
                    if (TextUtils.equals(childIds.get(i), observers.get(j).getChild_id())) {
                        ObservationDataBean.ObDataBean obDataBean = new ObservationDataBean.ObDataBean();
                        obDataBean.setObservation_item_id(observers.get(j).getObservation_item_id());
                        obDataBeanList.add(obDataBean);
                    }
                }
                dataBean.setOb_data(obDataBeanList);
                observers.removeAll(obDataBeanList);
                list.add(dataBean);
            }
        } else {
            // In shared mode a node's own child_id is ignored, and every child gets a fresh copy
            // of all the chosen item ids.
            for (int i = 0, size = childIds.size(); i < size; i++) {
                String s = childIds.get(i);
                List<ObservationDataBean.ObDataBean> obDataBeanList = new ArrayList<>(observers.size());
                for (int j = 0, length = observers.size(); j < length; j++) {
                    ObservationDataBean.ObDataBean obDataBean = new ObservationDataBean.ObDataBean();
                    obDataBean.setObservation_item_id(observers.get(j).getObservation_item_id());
                    obDataBeanList.add(obDataBean);
                }
                ObservationDataBean dataBean = new ObservationDataBean();
                dataBean.setChild_id(s);
                dataBean.setOb_data(obDataBeanList);
                list.add(dataBean);
            }
        }

        // Gson writes the bean list through reflection, so the JSON keys come from
        // ObservationDataBean's field names.
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @Override
    public String toString() {

        // Lists every column field plus the in-memory isOpenDialog, and getNoteMap's logging
        // prints the same data in map form.
        return "NoteModel{" +
                "title='" + title + '\'' +
                ", note_id='" + note_id + '\'' +
                ", guid='" + guid + '\'' +
                ", content='" + content + '\'' +
                ", teach_plan_id='" + teach_plan_id + '\'' +
                ", type=" + type +
                ", record_type=" + record_type +
                ", lesson_plan_id='" + lesson_plan_id + '\'' +
                ", lesson_source='" + lesson_source + '\'' +
                ", teach_area_id='" + teach_area_id + '\'' +
                ", class_id=" + class_id +
                ", child_id='" + child_id + '\'' +
                ", observation_data='" + observation_data + '\'' +
                ", syncstauts=" + syncstauts +
                ", add_time=" + add_time +
                ", update_time=" + update_time +
                ", lesson_plan_title='" + lesson_plan_title + '\'' +
                ", observer_type=" + observer_type +
                ", selfType=" + selfType +
                ", isPublished=" + isPublished +
                ", isOpenDialog=" + isOpenDialog +
                '}';
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    /**
     * Delegates to ActiveAndroid's Model implementation.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Builds a new NoteModel through the setters from this instance's values. The copy is a
     * separate object, so changing it leaves the source untouched.
     */
    @Override
    public NoteModel clone() {

        NoteModel model = new NoteModel();
        model.setNote_id(this.note_id);
        model.setGuid(this.guid);
        model.setTitle(this.title);
        model.setContent(this.content);
        model.setLesson_plan_id(this.lesson_plan_id);
        model.setLesson_source(this.lesson_source);
        model.setType(this.type);

        model.setChild_id(this.child_id);
        model.setSyncstauts(this.syncstauts);
        model.setUpdate_time(this.update_time);
        model.setAdd_time(this.add_time);
        model.setRecord_type(this.record_type);
        model.setLesson_plan_title(this.lesson_plan_title);
        model.setTeach_area_id(this.teach_area_id);
        model.setTeach_plan_id(this.teach_plan_id);
        model.setObservation_data(this.observation_data);

        model.setSelfType(this.selfType);
        model.setObserver_type(this.observer_type);
        model.setClass_id(this.class_id);
        model.setPublished(this.isPublished);
        return model;
    }

    /**
     * Builds a local row from a server NoteBean and marks it SYNC_STATUS_BOTH, because the data
     * already exists on the server. Only the fields set below are taken from the bean.
     */
    public static NoteModel convert(NoteBean bean) {
        NoteModel model = new NoteModel();
        model.setTitle(bean.getTitle());
        model.setNote_id(bean.getNote_id());

        // When the bean has no guid, the update time is used as text in its place; for example an
        // update_time of 42 gives the guid "42".
        model.setGuid(null == bean.getGuid() || TextUtils.isEmpty(bean.getGuid()) ? ""
                + bean.getUpdate_time() : bean.getGuid());
        model.setContent(bean.getContent());
        model.setLesson_plan_id(bean.getLesson_plan_id());
        model.setType(bean.getType());
        model.setSyncstauts(SYNC_STATUS_BOTH);
        model.setUpdate_time(bean.getUpdate_time());
        model.setAdd_time(bean.getAdd_time());
        model.setRecord_type(bean.getRecord_type());
        model.setTeach_area_id(bean.getTeach_area_id());
        model.setTeach_plan_id(bean.getTeach_plan_id());
        return model;
    }

    /**
     * Returns the stored guid when one is set. Otherwise it returns a new random UUID with its
     * hyphens removed (32 hex characters), without storing it, so each call returns a different
     * value until setGuid is called.
     */
    public String getUUID() {
        if (TextUtils.isEmpty(guid)) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        return guid;
    }

    /**
     * Stored as the self_type column, and copied by clone and by the Parcel code.
     */
    @Column(name = "self_type")
    private int selfType;// 自定义字段 用来标识 创建的记录类型

    public void setSelfType(int selfType) {
        this.selfType = selfType;
    }

    public int getSelfType() {
        return selfType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods together.
     */
    protected NoteModel(Parcel in) {
        title = in.readString();
        note_id = in.readString();
        guid = in.readString();
        content = in.readString();
        teach_plan_id = in.readString();
        type = in.readInt();
        record_type = in.readInt();
        lesson_plan_id = in.readString();
        lesson_source = in.readString();
        teach_area_id = in.readString();
        class_id = in.readInt();
        child_id = in.readString();
        observation_data = in.readString();
        syncstauts = in.readInt();
        add_time = in.readLong();
        update_time = in.readLong();
        lesson_plan_title = in.readString();
        observer_type = in.readInt();
        selfType = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.note_id);
        dest.writeString(this.guid);
        dest.writeString(this.content);
        dest.writeString(this.teach_plan_id);
        dest.writeInt(this.type);
        dest.writeInt(this.record_type);
        dest.writeString(this.lesson_plan_id);
        dest.writeString(this.lesson_source);
        dest.writeString(this.teach_area_id);
        dest.writeInt(this.class_id);
        dest.writeString(this.child_id);
        dest.writeString(this.observation_data);
        dest.writeInt(this.syncstauts);
        dest.writeLong(this.add_time);
        dest.writeLong(this.update_time);
        dest.writeString(this.lesson_plan_title);
        dest.writeInt(this.observer_type);
        dest.writeInt(this.selfType);
    }

    /**
     * Android uses this to rebuild NoteModel instances and arrays from a Parcel through the
     * protected Parcel constructor.
     */
    public static final Creator<NoteModel> CREATOR = new Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel source) {
            return new NoteModel(source);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };

    public String getLesson_source() {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source) {
        this.lesson_source = lesson_source;
    }
}
