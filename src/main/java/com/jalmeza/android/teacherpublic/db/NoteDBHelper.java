/*
 * Stores and reads observation notes through ActiveAndroid, along with their media resources,
 * linked children and chosen observation nodes, all tied together by a shared guid string. Each
 * save method works as an upsert: it looks up an existing row by that table's natural key, copies
 * the incoming fields onto it and saves it, and otherwise inserts a new row. Deleting by guid
 * cascades across the note, resource, node and child tables. deleteNote also removes a resource's
 * local files, but only once no remaining row still refers to that resource id. The list builders
 * page through notes and wrap each one in an ObserverNoteListBean holding its children and
 * per-type resource counts.
 */
package com.jalmeza.android.teacherpublic.db;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverNoteLessonPlan;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverNoteListBean;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverNoteResourceListBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One shared instance, reached only through getInstance; it keeps no state, and every method goes
 * straight to the database.
 */
public class NoteDBHelper {
    private NoteDBHelper() {
    }

    /**
     * The JVM initializes Holder on first access, so INSTANCE is built lazily, exactly once.
     */
    public static NoteDBHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NoteDBHelper INSTANCE = new NoteDBHelper();
    }

    // 获取视频
    public NoteResourceModel getVideoResourceModelByGuid(String guid) {
        // If more than one row matches, executeSingle returns only the first.
        return new Select().from(NoteResourceModel.class).where("type = ?", NoteResourceModel.RESTYPE_VIDEO).where("guid = ?", guid).executeSingle();
    }

    // 保存资源
    public boolean saveNoteResourceModel(NoteResourceModel noteResourceModel) {
        // A resource needs at least a local path or a url; with both empty, nothing is written and
        // false is returned.
        if (TextUtils.isEmpty(noteResourceModel.getResource_local()) && TextUtils.isEmpty(noteResourceModel.getUrl())) {
            GLogger.eSuper(getClass().getSimpleName(), "NoteResourceModel save  resourcelocal is empty");
            return false;
        }
        // Field values for the update path are read from a clone; the passed object itself is
        // saved only on the insert path below.
        NoteResourceModel clone = noteResourceModel.clone();
        // With an empty guid no lookup is tried, so the model is always inserted as a new row.
        if (!TextUtils.isEmpty(clone.getGuid())) {
            // The existing row is matched first by guid plus url, then by guid plus resource id.
            // Each lookup returns the most recently updated row when several match.
            NoteResourceModel ResourceModel = getNoteResourceByguIdAurl(clone.getGuid(), clone.getUrl());
            if (ResourceModel == null) {
                ResourceModel = getNoteResourceByguIdAResourceId(clone.getGuid(), clone.getResource_id());
            }
            if (ResourceModel != null) {
                ResourceModel.setCover(clone.getCover());
                ResourceModel.setCover_url(clone.getCover_url());
                ResourceModel.setUrl(clone.getUrl());
                ResourceModel.setType(clone.getType());
                ResourceModel.setResource_length(clone.getResource_length());
                ResourceModel.setResource_translate(clone.getResource_translate());
                ResourceModel.setIscompressed(clone.getIscompressed());
                ResourceModel.setContent(clone.getContent());
                ResourceModel.setResource_compress(clone.getResource_compress());
                ResourceModel.setResource_local(clone.getResource_local());
                // resource_id is replaced only when the incoming id is non-empty and different, so
                // an empty incoming id keeps the stored one. Every other field is overwritten,
                // even with empty values.
                if (!TextUtils.isEmpty(clone.getResource_id()) && !TextUtils.equals(ResourceModel.getResource_id(), clone.getResource_id())) {
                    ResourceModel.setResource_id(clone.getResource_id());
                }
                ResourceModel.setResource_syncstauts(clone.getResource_syncstauts());
                ResourceModel.setGuid(clone.getGuid());
                ResourceModel.setUpdate_time(clone.getUpdate_time());
                ResourceModel.setAdd_time(clone.getAdd_time());
                // ActiveAndroid's save returns the row id, so a positive value means the row was
                // written.
                if (ResourceModel.save() > 0) {
                    GLogger.vSuper(getClass().getSimpleName(), "NoteResourceModel was updated : " + ResourceModel);
                    return true;
                }
                GLogger.vSuper(getClass().getSimpleName(), "NoteResourceModel was updated failed " + ResourceModel);
                return false;
            }
        }
        // No row matched, or the guid was empty, so the caller's original object is inserted
        // rather than the clone.
        if (noteResourceModel.save() > 0L) {
            GLogger.vSuper(getClass().getSimpleName(), "NoteResourceModel was save complete : " + noteResourceModel);
            return true;
        } else {
            GLogger.vSuper(getClass().getSimpleName(), "NoteResourceModel was save error  : " + noteResourceModel);
        }
        return false;
    }

    private NoteResourceModel getNoteResourceByguIdAResourceId(String guid, String resource_id) {
        // Nulls become empty strings so the bound arguments are never null; a null guid or
        // resource id then matches only rows storing an empty string.
        if (guid == null) {
            guid = "";
        }
        if (resource_id == null) {
            resource_id = "";
        }
        return new Select().from(NoteResourceModel.class)
                .where("guid = ? and resource_id = ?", guid, resource_id)
                .orderBy("update_time desc")
                .executeSingle();
    }

    private NoteResourceModel getNoteResourceByguIdAurl(String guid, String url) {
        // Same null handling as the resource-id lookup, so a null url matches only rows whose url
        // is an empty string.
        if (guid == null) {
            guid = "";
        }
        if (url == null) {
            url = "";
        }
        return new Select().from(NoteResourceModel.class)
                .where("guid = ? and url = ?", guid, url)
                .orderBy("update_time desc")
                .executeSingle();
    }

    public void deleteNoteResourceModelByguId(String guid) {
        // Removes only the resource rows; the files they point to on disk are left in place.
        new Delete().from(NoteResourceModel.class).where("guid = ?", guid).execute();
    }

    public List<NoteResourceModel> getAllResModelByLocal(String resource_local) {
        // An empty path skips the query and returns a new empty list.
        if (TextUtils.isEmpty(resource_local))
            return new ArrayList<>();
        return new Select().from(NoteResourceModel.class).where("resource_local = ? ", resource_local).execute();
    }

    public List<NoteResourceModel> getNoteResourcelistByguid(String guid) {
        // An empty guid skips the query and returns a new empty list.
        if (TextUtils.isEmpty(guid))
            return new ArrayList<>();
        return new Select().from(NoteResourceModel.class).where("guid = ? ", guid).execute();
    }

    public int getNoteResourceCountByreis(String resid) {
        // Counts rows that share this resource id across all notes; deleteNote uses this to decide
        // whether files are still in use. An empty id returns 0 without a query.
        if (TextUtils.isEmpty(resid))
            return 0;
        return new Select().from(NoteResourceModel.class).where("resource_id = ? ", resid).count();
    }

    /**
     * @param resitem 删除媒体时删除本地资源
     */
    private void deleteResLocalCache(NoteResourceModel resitem) {
        if (resitem != null) {
            // Voice has one local file, video has four related files, and an image has a local
            // and a compressed file. Any other type, or a null item, deletes nothing.
            if (TextUtils.equals(resitem.getType(), NoteResourceModel.RESTYPE_AUDIO)) {
                // Every path read here must be non-null, since the File constructor throws
                // NullPointerException on a null path.
                FileUtil.deleteFiles(new File(resitem.getResource_local()));
            } else if (TextUtils.equals(resitem.getType(), NoteResourceModel.RESTYPE_VIDEO)) {
                FileUtil.deleteFiles(new File(resitem.getResource_local()), new File(resitem.getResource_compress()), new File(resitem.getCover_url()), new File(resitem.getResource_translate()));
            } else if (TextUtils.equals(resitem.getType(), NoteResourceModel.RESTYPE_IMG)) {
                FileUtil.deleteFiles(new File(resitem.getResource_local()), new File(resitem.getResource_compress()));
            }
        }
    }

    // 获取日志
    public NoteModel getNoteModelByguid(String guid) {
        // If several note rows share a guid, the one with the oldest update_time is returned, and
        // saveNoteModel updates that row.
        return new Select().from(NoteModel.class).where("guid = ?", guid).orderBy("update_time asc").executeSingle();
    }

    // 获取所有的关联的被观察者
    public List<NoteChildModel> getAllChildModelByGuId(String guId) {
        // An empty guid returns an empty list without querying.
        if (TextUtils.isEmpty(guId)) {
            return new ArrayList<>();
        }
        return new Select().from(NoteChildModel.class).where("guid = ?", guId).execute();
    }

    // 获取所有的图片资源
    public List<NoteResourceModel> getAllImageResourceModelByGuId(String guId) {
        // Chained where calls are joined with AND, so only image rows of this note match.
        return new Select().from(NoteResourceModel.class).where("type = ?", NoteResourceModel.RESTYPE_IMG).where("guid = ?", guId).execute();
    }

    // 获取所有的语音资源
    public List<NoteResourceModel> getAllVoiceResourceModelByGuId(String guId) {
        // Same AND-joined filter, restricted to audio rows of this note.
        return new Select().from(NoteResourceModel.class).where("type = ?", NoteResourceModel.RESTYPE_AUDIO).where("guid = ?", guId).execute();
    }

    // 获取所有的视频资源
    public List<NoteResourceModel> getAllVideoResourceModelByGuId(String guId) {
        // Same AND-joined filter, restricted to video rows of this note.
        return new Select().from(NoteResourceModel.class).where("type = ?", NoteResourceModel.RESTYPE_VIDEO).where("guid = ?", guId).execute();
    }

    private List<NoteObserverNodeModel> getNoteObserverNodeByguId(String guId) {
        // Returns every node of the note, whatever its lesson plan.
        return new Select().from(NoteObserverNodeModel.class).where("guid = ?", guId).execute();
    }

    public List<NoteObserverNodeModel> getAllObserveNodeChoiced(String guId, String lesson_plan_id) {
        // Both the guid and the lesson plan id must be non-empty; otherwise an empty list is
        // returned.
        if (!TextUtils.isEmpty(guId) && !TextUtils.isEmpty(lesson_plan_id)) {
            return new Select().from(NoteObserverNodeModel.class).where("guid = ? and lesson_plan_id= ?", guId, lesson_plan_id).execute();
        }
        return new ArrayList<>();
    }

    public HashMap<String, NoteObserverNodeModel> getAllObserveNodeChoicedMap(String guId, String lesson_plan_id) {

        // Keyed by observation id alone. If two nodes share an observation id but have different
        // child_id values, the later one in query order replaces the earlier.
        HashMap<String, NoteObserverNodeModel> map = new HashMap<String, NoteObserverNodeModel>();
        List<NoteObserverNodeModel> listObserverNode = getAllObserveNodeChoiced(guId, lesson_plan_id);
        for (NoteObserverNodeModel noteObserverNodeModel : listObserverNode) {
            map.put(noteObserverNodeModel.getObservation_id(), noteObserverNodeModel);
        }
        return map;
    }

    // 保存日志
    public boolean saveNoteModel(NoteModel noteModel) {
        // The clone is taken before the guid check and supplies every value copied in the update
        // path.
        NoteModel clone = noteModel.clone();
        if (TextUtils.isEmpty(noteModel.getGuid())) {
            GLogger.eSuper(getClass().getSimpleName(), "save guid is empty");
            return false;
        }
        if (!TextUtils.isEmpty(noteModel.getGuid())) {
            // The update lands on the row chosen by getNoteModelByguid, which is the oldest one
            // when duplicates exist.
            NoteModel UpdateNoteModel = getNoteModelByguid(noteModel.getGuid());
            if (UpdateNoteModel != null) {
                UpdateNoteModel.setAdd_time(clone.getAdd_time());
                UpdateNoteModel.setUpdate_time(clone.getUpdate_time());
                UpdateNoteModel.setLesson_plan_id(clone.getLesson_plan_id());
                UpdateNoteModel.setSyncstauts(clone.getSyncstauts());
                UpdateNoteModel.setTitle(clone.getTitle());
                UpdateNoteModel.setType(clone.getType());
                UpdateNoteModel.setContent(clone.getContent());
                UpdateNoteModel.setLesson_plan_title(clone.getLesson_plan_title());
                UpdateNoteModel.setNote_id(clone.getNote_id());
                UpdateNoteModel.setRecord_type(clone.getRecord_type());
                UpdateNoteModel.setTeach_plan_id(clone.getTeach_plan_id());
                UpdateNoteModel.setTeach_area_id(clone.getTeach_area_id());
                UpdateNoteModel.setChild_id(clone.getChild_id());
                UpdateNoteModel.setObserver_type(clone.getObserver_type());
                UpdateNoteModel.setClass_id(clone.getClass_id());
                UpdateNoteModel.setObservation_data(clone.getObservation_data());
                UpdateNoteModel.setSelfType(clone.getSelfType());
                UpdateNoteModel.setPublished(clone.isPublished());
                // The update path returns its result directly, without logging.
                return UpdateNoteModel.save() > 0;
            }
        }
        // No row exists for this guid, so the caller's object is inserted as is.
        if (noteModel.save() > 0) {
            GLogger.dSuper(getClass().getSimpleName(), "NoteModel was save new model  : " + noteModel);
            return true;
        } else {
            GLogger.dSuper(getClass().getSimpleName(), "NoteModel was save new model failure  : " + noteModel);
        }
        return false;
    }

    public void deleteNoteNodeByguId(String guId) {
        new Delete().from(NoteObserverNodeModel.class).where("guid = ?", guId).execute();
    }

    private NoteObserverNodeModel getNoteObserverNodeByguIdAObserverId(String guId, String Observation_id, String child_id) {
        // The node key is guid, observation id and child id together, so one observation can hold
        // one node per child.
        return new Select().from(NoteObserverNodeModel.class).where("observation_id = ? and guid = ? and child_id = ?", Observation_id, guId, child_id).executeSingle();
    }

    public boolean saveNoteObserverNode(NoteObserverNodeModel noteObserverNodeModel) {
        // The guid and observation id are required; child_id may be empty and is still matched as
        // given.
        if (TextUtils.isEmpty(noteObserverNodeModel.getGuid()) || TextUtils.isEmpty(noteObserverNodeModel.getObservation_id())) {
            GLogger.eSuper(getClass().getSimpleName(), "save noteid  or Observation_id is empty");
            return false;
        }
        NoteObserverNodeModel updateNoteNode = getNoteObserverNodeByguIdAObserverId(noteObserverNodeModel.getGuid(), noteObserverNodeModel.getObservation_id(), noteObserverNodeModel.getChild_id());
        if (updateNoteNode != null) {
            // The three key fields are rewritten with the values they were just matched on; the
            // effective changes are sort, item id and lesson plan.
            updateNoteNode.setGuid(noteObserverNodeModel.getGuid());
            updateNoteNode.setSort(noteObserverNodeModel.getSort());
            updateNoteNode.setObservation_item_id(noteObserverNodeModel.getObservation_item_id());
            updateNoteNode.setObservation_id(noteObserverNodeModel.getObservation_id());
            updateNoteNode.setLesson_plan_id(noteObserverNodeModel.getLesson_plan_id());
            updateNoteNode.setChild_id(noteObserverNodeModel.getChild_id());
            if (updateNoteNode.save() > 0) {
                GLogger.dSuper(getClass().getSimpleName(), "NoteObserverNodeModel was updated : " + updateNoteNode);
                return true;
            } else {
                GLogger.dSuper(getClass().getSimpleName(), "NoteObserverNodeModel was updated failed " + updateNoteNode);
                return false;
            }
        }
        // Unlike the note and child saves, the insert path saves a clone, so the object passed in
        // is not the one stored.
        if (noteObserverNodeModel.clone().save() > 0) {
            GLogger.dSuper(getClass().getSimpleName(), "NoteObserverNodeModel was save complete : " + noteObserverNodeModel);
            return true;
        } else {
            GLogger.dSuper(getClass().getSimpleName(), "NoteObserverNodeModel was save failed : " + noteObserverNodeModel);
        }
        return false;
    }

    public void clearAllChildByGuid(String guId) {
        // Deletes the same rows as deleteNoteChildModelByguId.
        new Delete().from(NoteChildModel.class).where("guid =?", guId).execute();
    }

    private NoteChildModel getNoteChildByguIdAChildId(String guId, String child_id) {
        return new Select().from(NoteChildModel.class).where("child_id = ? and guid = ?", child_id, guId).executeSingle();
    }

    public boolean saveNoteChildModel(NoteChildModel noteChildModel) {
        // The guid and child id are both required, because together they form the lookup key.
        if (TextUtils.isEmpty(noteChildModel.getGuid()) || TextUtils.isEmpty(noteChildModel.getChild_id())) {
            GLogger.eSuper(getClass().getSimpleName(), "save noteid  or childid is empty");
            return false;
        }
        // At most one child row per note and child id is updated; the first match is used.
        NoteChildModel updateNoteChild = getNoteChildByguIdAChildId(noteChildModel.getGuid(), noteChildModel.getChild_id());
        if (updateNoteChild != null) {
            updateNoteChild.setNickname(noteChildModel.getNickname());
            updateNoteChild.setGuid(noteChildModel.getGuid());
            updateNoteChild.setChild_id(noteChildModel.getChild_id());
            updateNoteChild.setName(noteChildModel.getName());
            updateNoteChild.setAdd_time(noteChildModel.getAdd_time());
            updateNoteChild.setHead(noteChildModel.getHead());
            if (updateNoteChild.save() > 0) {
                GLogger.dSuper(getClass().getSimpleName(), "NoteChildModel was updated : " + updateNoteChild);
                return true;
            } else {
                GLogger.dSuper(getClass().getSimpleName(), "NoteChildModel was updated failed " + updateNoteChild);
                return false;
            }
        }

        // Inserts the caller's object when no row matches the guid and child id.
        if (noteChildModel.save() > 0) {
            GLogger.dSuper(getClass().getSimpleName(), "NoteChildModel was save complete : " + noteChildModel);
            return true;
        } else {
            GLogger.dSuper(getClass().getSimpleName(), "NoteChildModel was save failed : " + noteChildModel);
        }
        return false;
    }

    //根据日志删除
    public void deleteNoteModelByguId(String guId) {
        // Removes the note, its resources, its nodes and its children, in that order; local files
        // are not touched here, deleteNote handles them.
        new Delete().from(NoteModel.class).where("guid = ?", guId).execute();
        deleteNoteResourceModelByguId(guId);
        deleteNoteNodeByguId(guId);
        deleteNoteChildModelByguId(guId);
    }

    public void deleteNoteChildModelByguId(String guId) {
        new Delete().from(NoteChildModel.class).where("guid = ?", guId).execute();
    }

    public List<NoteModel> getAllNoteModelOrderByTimeDesc(int pageIndex, int pageSize) {

        // pageIndex is zero-based. For example, pageIndex 2 with pageSize 20 skips 40 rows and
        // returns rows 41 to 60, newest update first.
        return new Select().from(NoteModel.class).offset(pageIndex * pageSize).limit(pageSize).orderBy("update_time desc").execute();
    }

    public List<NoteModel> getAllNoteModelOrderByTimeDesc(int isPublished, int pageIndex, int pageSize) {
        // Same paging as above, restricted to rows whose is_published equals the given value.
        return new Select().from(NoteModel.class).where("is_published = ?", isPublished).offset(pageIndex * pageSize).limit(pageSize).orderBy("update_time desc").execute();
    }

    public List<NoteModel> getNoteModelOrderByTimeAsc() {
        // Returns only notes with is_published = 1, oldest first, with no paging.
        return new Select().from(NoteModel.class).where("is_published = ?", 1).orderBy("update_time asc").execute();
    }

    public List<NoteModel> getAllNoteModel() {
        // getCurrentClassInfo must return a non-null value here.
        int observer_type = NoteModel.OBSERVER_TYPE_MONTESSORI;
        // Classes that report Montessori get Montessori notes; any other class gets five-area
        // notes.
        if (!AppContext.getInstance().getCurrentClassInfo().isMongTaiSorri()) {
            observer_type = NoteModel.OBSERVER_TYPE_FIVE_AREA;
        }
        return new Select().from(NoteModel.class).where("observer_type = ?", observer_type).orderBy("update_time desc").execute();
    }

    /**
     * A null list is ignored. Each child is saved on its own, so a failed save neither stops the
     * loop nor is reported.
     */
    public void saveNoteChildList(List<NoteChildModel> childlist) {
        if (childlist != null) {
            for (int i = 0; i < childlist.size(); i++) {
                saveNoteChildModel(childlist.get(i));
            }
        }
    }

    public void deleteNote(NoteModel noteModel) {
        if (noteModel == null || TextUtils.isEmpty(noteModel.getGuid())){
            return;
        }
        // The resource rows are read before the cascade delete removes them. Afterwards, the count
        // below sees only references held by other notes.
        List<NoteResourceModel> noteResourcelist = getNoteResourcelistByguid(noteModel.getGuid());
        deleteNoteModelByguId(noteModel.getGuid());
        for (int i = 0; i < noteResourcelist.size(); i++) {
            NoteResourceModel noteResourceModel = noteResourcelist.get(i);
            // Example: a resource id shared by two notes still counts 1 after the first note is
            // deleted, so its files stay. Deleting the second note drops the count to 0, and the
            // files go. An empty resource id always counts 0, so its files are deleted.
            if (getNoteResourceCountByreis(noteResourceModel.getResource_id()) < 1) {
                deleteResLocalCache(noteResourceModel);
            }
        }
    }

    public NoteResourceModel getResourceModelByLocalPath(String Path) {
        // Only the first row with this local path is returned.
        return new Select().from(NoteResourceModel.class).where("resource_local = ?", Path).executeSingle();
    }

    /**
     * Clears the note, resource and child tables; observer node rows are not deleted here.
     */
    public void deleteAllDataFromDB() {
        deleteAllNoteModel();
        deleteAllNoteModelResource();
        deleteAllNoteChildModel();
    }

    public void deleteAllNoteModel() {
        new Delete().from(NoteModel.class).execute();
        GLogger.vSuper(getClass().getSimpleName(), "deleteAllNoteModel complete");
    }

    public void deleteAllNoteChildModel() {
        new Delete().from(NoteChildModel.class).execute();
        GLogger.vSuper(getClass().getSimpleName(), "deleteAllNoteChildModel complete");
    }

    public void deleteAllNoteModelResource() {
        new Delete().from(NoteResourceModel.class).execute();
        GLogger.vSuper(getClass().getSimpleName(), "deleteAllNoteModelResource complete");
    }

    // 将DB返回的Note数据封装成API返回的数据结果
    public List<ObserverNoteListBean> getNoteListOrderByTimeDesc(int pageIndex) {
        // Pages of 20 notes. Each note costs four more queries: its children plus one count per
        // media type.
        List<NoteModel> noteModelList = getAllNoteModelOrderByTimeDesc(pageIndex, 20);
        List<ObserverNoteListBean> beanList = new ArrayList<>();
        ObserverNoteListBean bean;
        for (NoteModel note : noteModelList) {
            bean = new ObserverNoteListBean();
            bean.setChild(getAllChildModelByGuId(note.getGuid()));
            // The lesson plan id is turned into a String by concatenating it with an empty string.
            bean.setLesson_plan(new ObserverNoteLessonPlan(note.getLesson_plan_id() + "",
                    note.getLesson_plan_title()));
            bean.setResource(new ObserverNoteResourceListBean(
                    getAllImageResourceModelByGuId(note.getGuid()).size(),
                    getAllVoiceResourceModelByGuId(note.getGuid()).size(),
                    getAllVideoResourceModelByGuId(note.getGuid()).size()));
            bean.setNote(note);
            beanList.add(bean);
        }
        return beanList;
    }

    // 将DB返回的Note数据封装成API返回的数据结果
    public List<ObserverNoteListBean> getNoteListOrderByTimeDesc(int isPublished, int pageIndex) {
        // This overload pages 10 published-filtered notes at a time, unlike the 20 unfiltered
        // notes above.
        List<NoteModel> noteModelList = getAllNoteModelOrderByTimeDesc(isPublished, pageIndex, 10);
        List<ObserverNoteListBean> beanList = new ArrayList<>();
        ObserverNoteListBean bean;
        for (NoteModel note : noteModelList) {
            bean = new ObserverNoteListBean();
            bean.setChild(getAllChildModelByGuId(note.getGuid()));
            // openDialog is reset on the in-memory note only; the change is not saved to the
            // database.
            note.setOpenDialog(0);
            bean.setLesson_plan(new ObserverNoteLessonPlan(note.getLesson_plan_id() + "",
                    note.getLesson_plan_title()));
            bean.setResource(new ObserverNoteResourceListBean(
                    getAllImageResourceModelByGuId(note.getGuid()).size(),
                    getAllVoiceResourceModelByGuId(note.getGuid()).size(),
                    getAllVideoResourceModelByGuId(note.getGuid()).size()));
            bean.setNote(note);
            beanList.add(bean);
        }
        return beanList;
    }

}
