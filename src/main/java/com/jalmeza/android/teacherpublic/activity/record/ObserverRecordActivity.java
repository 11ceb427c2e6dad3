/*
 * Builds the screen where a teacher writes an observation record for one or more children,
 * optionally tied to a lesson, and then hands it to a preview screen. The launch extras set the
 * source type, children, lesson and plan. receiveCreateArgs reads them, picks the note type from
 * the child count and starts loading observer nodes. initHeadView2 wires taps that open the
 * course, daily course, child or title pickers, and onActivityResult folds their results back into
 * fields shared with BaseRecordActivity. checkInputData validates the input, saves it and opens
 * RecordPreviewActivity, and this screen finishes when the preview returns OK.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观察记录
 * */
public class ObserverRecordActivity extends BaseRecordActivity {

    /**
     * Source types kept in mType; they decide which pickers open and whether the observer and
     * child rows can be changed.
     */
    public static final int TYPE_NEW = 0;   //老师根据需求添加记录
    public static final int TYPE_NEW_STUDENT = 1; //老师添加新生入园
    public static final int TYPE_MONTESSORI = 2;  //蒙氏课程
    public static final int TYPE_LIFE = 3;
    /**
     * Request code this screen is launched with through openActivityForResult.
     */
    public static final int REQUEST_CODE = 110;

    /**
     * Lesson id forced in receiveCreateArgs for TYPE_NEW_STUDENT; getNewStudentNode fetches the
     * nodes for it.
     */
    private static final String CONST_NEW_CHILD_ENTRY_ID = "80296";

    //记录的来源类型
    private int mType;

    /**
     * Keys written here are the ones receiveCreateArgs reads, and a lessonId or planId of 0 means
     * none. The children list is cast to Serializable, so it must be a serializable implementation
     * such as ArrayList, or the cast throws.
     */
    public static void openActivityForResult(Activity context,
                                             int type,
                                             List<ChildInfoBean> children,
                                             int lessonId ,String lessonSource, int planId){
        Intent intent = new Intent(context,ObserverRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("lessonId",lessonId);//课程id
        bundle.putString("lessonSource",lessonSource);//课程来源
        bundle.putInt("planId",planId);
        bundle.putSerializable("children",(Serializable)children);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void checkInputData() {
        // Checks run in order, and each failure shows a toast and returns before anything is
        // saved.
        if(mChoseChildren == null || mChoseChildren.isEmpty()){//没选学生
            ToastUtils.showToast(R.string.common_str_observer_child_must_be_chosed);
            return;
        }

        // A lesson id of "0" counts as no lesson, so free content alone is enough. With a lesson
        // but no loaded nodes, the code falls back to the content check; once nodes are loaded,
        // checkObserver must pass instead.
        if(TextUtils.isEmpty(lesson_plan_id) || "0".equals(lesson_plan_id)){//未选课程
            if(!checkContent()){
                ToastUtils.showToast(R.string.common_str_detail_record_must_be_chosed);
                return;

            }
        }else{//已选课程
            if(mObserverData == null || mObserverData.isEmpty()){
                if(!checkContent()){
                    ToastUtils.showToast(R.string.common_str_detail_record_must_be_chosed);
                    return;

                }
            }else{
                if(!checkObserver()){
                    ToastUtils.showToast(R.string.common_str_observer_node_must_be_chosed);
                    return;
                }
            }
        }

        // Saving and resource guid setup run only after every check has passed, and before
        // noteModel2 and the media beans are passed to the preview.
        saveNoteItem();

        settingResourceGuid();

        if(mImageData != null && !mImageData.isEmpty() && mVideoData != null && !mVideoData.isEmpty()){//去掉图片里的视频
            // Only the first element of mVideoData is removed from the image list, matched by
            // equality.
            mImageData.remove(mVideoData.get(0));
        }

        // An alone record passes mAloneRecordBean; otherwise the preview gets a one-element list
        // holding mObserverBean.
        if(isAlone){
            RecordPreviewActivity.openActivityForResult(this,noteModel2,mChoseChildren,mAloneRecordBean,mImageBean,mVideoBean,mAudioBean);
        }else{
            List<RecordTypeBean> list = new ArrayList<>(1);
            list.add(mObserverBean);
            RecordPreviewActivity.openActivityForResult(this,noteModel2,mChoseChildren,list,mImageBean,mVideoBean,mAudioBean);
        }
    }

    @Override
    protected void initHeadView2() {
        tvHeadMiddle.setText(getString(R.string.common_str_add_record2));
        mChooseChildrenIv.setImageResource(R.drawable.icon_common_right_arrow);

        // The text record bean is created once with type 2, and the contains check keeps repeated
        // calls from adding it to mData twice.
        if(mTextRecordBean == null ) {
            mTextRecordBean = new RecordTypeBean(2,null);
        }

        if(!mData.contains(mTextRecordBean)){
            mData.add(mTextRecordBean);
        }

        mChooseObserverIv.setImageResource(R.drawable.icon_common_right_arrow);
        mChooseChildrenIv.setImageResource(R.drawable.icon_common_right_arrow);

        // For new-student records the observer row shows a fixed label and cannot be tapped.
        if(mType == TYPE_NEW_STUDENT){//新生入园
            mChooseObserverIv.setVisibility(View.INVISIBLE);
            mObserverParent.setClickable(false);
        }

        // These two source types hide the child arrow only; the child row's click handler still
        // runs.
        if(mType == 40 || mType == 30){
            mChooseChildrenIv.setVisibility(View.INVISIBLE);
        }

        //判断是否允许点击
        if(noteModel2 != null) {
            // Published notes hide both arrows, and both click handlers below also return early
            // for them.
            if (noteModel2.isPublished() == 1) {//已发布
                mChooseObserverIv.setVisibility(View.INVISIBLE);
                mChooseChildrenIv.setVisibility(View.INVISIBLE);
            }
        }

        title_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTitleActivity.open(ObserverRecordActivity.this,title_record_tv.getText().toString());
            }
        });

        // Guards run in order: network, new-student type, then published note.
        mObserverParent.setOnClickListener(v -> {
            if (!NetUtil.checkNetWorkInfo(mContext)) {
                ToastUtils.showToast(R.string.common_str_network_error);
                return;
            }

            if(TYPE_NEW_STUDENT == mType){//新生入园，不可操作
                return;
            }

            //判断是否允许点击
            if(noteModel2 != null && noteModel2.isPublished() == 1){//已发布,不可修改
                return;
            }

            //如果是新增--随便编辑，其他来源已有观察节点时清空
            if(mType != TYPE_NEW && ((mObserverData != null && !mObserverData.isEmpty()) || !TextUtils.isEmpty(mObserverTv.getText().toString()))){
                clearShowData();
                return;
            }else{
                if(mType == TYPE_NEW){
                    SelectCourseNewActivity.openActivityForResult(this, false);
                }else if(mType == TYPE_MONTESSORI){
                    SelectCourseNewActivity.openActivityForResult(this,TYPE_MONTESSORI, false);
                }else if(mType == TYPE_LIFE){
                    DailyCourseActivity.openActivity(this,DailyCourseActivity.TYPE_SELECT,"0");
                } else{
                    SelectCourseNewActivity.openActivityForResult(this, false);
                }
            }

        });

        mChildParent.setOnClickListener(v -> {

            if (!NetUtil.checkNetWorkInfo(mContext)) {
                ToastUtils.showToast(R.string.common_str_network_error);
                return;
            }

            //判断是否允许点击
            if(noteModel2 != null && noteModel2.isPublished() == 1){//已发布，不可修改
                return;
            }

            // The current selection is wrapped so the chooser opens with it.
            StudentList studentList = new StudentList();
            studentList.setChild_list(mChoseChildren);

            // Types 10, TYPE_LIFE and TYPE_NEW_STUDENT allow one child; every other type allows
            // several.
            if(mType == 10 || mType==TYPE_LIFE || mType == TYPE_NEW_STUDENT){
                ChildListChooseActivity.open(this, ChildListChooseActivity.TYPE_SINGLE, studentList);
            }else {
                ChildListChooseActivity.open(this,ChildListChooseActivity.TYPE_MULTI,studentList);
            }
        });
    }

    @Override
    protected void receiveCreateArgs() {
        Bundle data = getIntent().getExtras();
        if(data != null){
            mType = data.getInt("type",0);
            // A planId of 0 becomes an empty string; for example, 57 becomes "57".
            mTeachPlanId = data.getInt("planId",0) == 0 ? "":(""+data.getInt("planId",0));

            List<ChildInfoBean> list = (List<ChildInfoBean>)data.getSerializable("children");
            if(list != null && !list.isEmpty()){
                mChoseChildren = list;
                setChildrenText();

                // Children supplied at launch mark the note and children as changed.
                noteChanged = true;
                childrenChanged = true;
            }

            // A lessonId of 0 keeps whatever lesson_plan_id already holds instead of clearing it.
            lesson_plan_id = data.getInt("lessonId",0) == 0 ?lesson_plan_id : (""+data.getInt("lessonId",0));
            lesson_source = data.getString("lessonSource");


            if(mType == TYPE_NEW_STUDENT){//新生入园
                // The constant replaces any lessonId passed in.
                lesson_plan_id = CONST_NEW_CHILD_ENTRY_ID;
                getNewStudentNode();

                mObserverTv.setText("\u65b0\u751f\u5165\u56ed");
                mChooseObserverIv.setVisibility(View.INVISIBLE);
            }else{
                // Here mType is not TYPE_NEW_STUDENT, so getAObserverNode goes to getObserverNode.
                if(!TextUtils.isEmpty(lesson_plan_id)){//已选课程
                    getAObserverNode();
                }
            }

            // The note type follows the count: three children give NOTE_TYPE_MULIT, and one gives
            // NOTE_TYPE_SINGLE.
            if(mChoseChildren != null && !mChoseChildren.isEmpty()){
                if(mChoseChildren.size() > 1){//多个学生
                    mNoteType = NoteModel.NOTE_TYPE_MULIT;
                }else if(mChoseChildren.size() == 1){//一个学生
                    mNoteType = NoteModel.NOTE_TYPE_SINGLE;
                }
            }

            // Types 30 and 40 launched without children switch to a whole-class note and fetch the
            // class's students, overriding the count-based type.
            if((mType == 30 ||mType == 40)
                    && (list == null || list.isEmpty())){
                noteChanged = true;
                childrenChanged = true;

                mNoteType = NoteModel.NOTE_TYPE_ALL_CHILD;
                getStudentByClassId();
            }
        }

        // Runs even when there are no extras; getNewStudentNode sets the same type again after
        // loading.
        mObserverBean.setType(9);
    }

    @Override
    protected void setRecordTitle(String title) {

    }

    @Override
    protected void getSaveType() {
        // mType becomes TYPE_NEW, so the observer row afterwards opens the default picker without
        // clearing. noteModel2 must be non-null here.
        mType = TYPE_NEW;
        mNoteType = noteModel2.getType();
    }

    @Override
    protected void getAObserverNode(){

        // TYPE_NEW_STUDENT loads the entry nodes instead of the regular observer nodes.
        if(mType == TYPE_NEW_STUDENT){
            getNewStudentNode();
        }else{
            getObserverNode();
        }

    }

    /**
     * 获取入园节点
     * */
    protected void getNewStudentNode() {
        Map<String,String> params = new HashMap<>();
        // The request carries lesson_plan_id, which in the new-student flow is
        // CONST_NEW_CHILD_ENTRY_ID.
        params.put("lesson_plan_id",""+lesson_plan_id);

        mService.getGategoryDetail(HttpConfig.getAccessTokenMap(),params).enqueue(new ResponeCallBack<CategoryDetail>() {
            @Override
            public void onSuccess(BaseBean<CategoryDetail> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                CategoryDetail body = resultBaseBean.getResult();

                // Each observation is converted and appended to mObserverData, not replacing it,
                // so repeated loads add to the existing entries.
                List<CategoryDetailObservation> observation = body.getObservation();
                if(observation != null){
                    int size = observation.size();
                    for(int i = 0 ;i < size ;i++){
                        CategoryDetailObservation data = observation.get(i);
                        ObservationBean bean = new ObservationBean();
                        bean.getBeanByCategoryDetailObservation(data);

                        mObserverData.add(bean);
                    }

                    // mObserverBean gets a cloned list, so observationBeans and mObserverData are
                    // separate lists.
                    observationBeans = ObservationBean.cloneList(mObserverData);

                    mObserverBean.setData(observationBeans);
                }

                mObserverBean.setType(9);

                // A new note shows the loaded nodes right away. An edited note merges them with
                // the saved data for its guid, but only when some nodes were loaded.
                if(noteModel2 == null){//新增
                    setNewStudentObserverNode();
                }else{//编辑进来的
                    if(observationBeans != null && !observationBeans.isEmpty()){
                        combineWithGuid(noteModel2.getGuid(),""+lesson_plan_id, observationBeans);
                    }
                }
            }
        });
    }

    private void setNewStudentObserverNode() {
        mObserverBean.setData(observationBeans);
        // mObserverBean is added to mData without a contains check, and adapter content is saved
        // before the list refreshes.
        mData.add(mObserverBean);
        mAdapter.saveContent();
        showObserverTitle();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void saveSelfField() {
        // Every save stamps the Montessori observer type and the current mType, which getSaveType
        // may have reset to TYPE_NEW.
        noteModel2.setObserver_type(NoteModel.OBSERVER_TYPE_MONTESSORI);
        noteModel2.setSelfType(mType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, and only RESULT_OK results are applied here.
        if(resultCode == RESULT_OK){
            if(requestCode == 150 && data != null){//选择学生
                Serializable serializableExtra = data.getSerializableExtra("_child_data_back");
                // A single child replaces the selection in the same list, which is cleared first.
                if(serializableExtra instanceof ChildInfoBean) {//选择了单个孩子
                    ChildInfoBean childInfoBean = (ChildInfoBean) serializableExtra;
                    if(mChoseChildren == null){
                        mChoseChildren = new ArrayList<>();
                    }else{
                        mChoseChildren.clear();
                    }
                    mChoseChildren.add(childInfoBean);
                    mNoteType = NoteModel.NOTE_TYPE_SINGLE;
                    setChildrenText();
                    setObserverData();

                    if(noteModel2 != null){
                        // For an edited note, the class id is taken from the app's current class.
                        int id = AppContext.getInstance().getCurrentClassInfo().getClass_id();
                        noteModel2.setClass_id(id);
                    }
                } else {//选择是班级
                    // Any other extra is cast to StudentList, and an empty list leaves the
                    // selection unchanged. Example: five children with isAllclassmate true give
                    // NOTE_TYPE_ALL_CHILD, and false gives NOTE_TYPE_MULIT.
                    StudentList studentlist = (StudentList) serializableExtra;
                    List<ChildInfoBean> list = studentlist.getResult();
                    if (list != null && !list.isEmpty()) {
                        mChoseChildren = list;
                        if (mChoseChildren.size() == 1) {//一个学生
                            mNoteType = NoteModel.NOTE_TYPE_SINGLE;
                        } else if (mChoseChildren.size() > 1) {//多个学生
                            if (studentlist.isAllclassmate()) {//班级
                                mNoteType = NoteModel.NOTE_TYPE_ALL_CHILD;
                            } else {//2个或两个以上的学生
                                mNoteType = NoteModel.NOTE_TYPE_MULIT;
                            }
                        }
                        setChildrenText();
                        setObserverData();

                        if(noteModel2 != null){
                            int id = AppContext.getInstance().getCurrentClassInfo().getClass_id();
                            noteModel2.setClass_id(id);
                        }
                    }
                }

                // Set after both branches, even when the class list came back empty.
                childrenChanged = true;
            }else if(requestCode == 151 && data != null){//选择课程
                // A lessonId of 0 becomes empty and is ignored. A value of 123 becomes "123",
                // marks the note changed and reloads the nodes.
                String id = data.getIntExtra("lessonId",0) == 0 ? "":(""+data.getIntExtra("lessonId",0));
                GLogger.eSuper("lessonId: "+id);
                if(!TextUtils.isEmpty(id)){
                    noteChanged = true;

                    lesson_plan_id = id;
                    getAObserverNode();
                }
            }else if(requestCode == RecordPreviewActivity.REQUEST_CODE){
                // The preview returned OK, so this screen closes.
                finish();
            } else if (requestCode == 152) {
                // The returned title replaces the text shown in the title row.
                String titleName = data.getStringExtra("title");

                title_record_tv.setText(titleName);
            }
        }
    }
}
