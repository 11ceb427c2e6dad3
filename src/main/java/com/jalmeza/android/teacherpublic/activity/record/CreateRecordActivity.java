/*
 * Screen for creating a record, built on BaseRecordActivity, which supplies most of the state used
 * here (chosen children, note type, observation data, noteModel2, change flags). The openActivity
 * overloads pack the source type, children, observation target id, plan id, lesson source and plan
 * type into the intent. receiveCreateArgs reads them back and, depending on the source type,
 * pre-fills the children and note type and may fetch observation data from the server.
 * initHeadView2 wires the child and observer rows to picker screens, and onActivityResult merges
 * what those pickers return into the shared fields. checkInputData validates the input, then
 * gotoPreview saves the note and opens RecordPreviewActivity.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.CourseListActivity;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObserverNodeByAbilityBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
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
import java.util.List;

/**
 * 快速编辑记录页
 */

public class CreateRecordActivity extends BaseRecordActivity {
  /**
   * Values for mType and the "type" extra; the child-row handler also tests the literal 10, which
   * has no constant here.
   */
  public static final int TYPE_FAST_CREATE = 0;//快速创建
  public static final int TYPE_GROUP_ACTIVITY = 1;//群体活动
  public static final int TYPE_SINGLE = 2;//单个目标
  public static final int TYPE_CONSTRUCT = 3;//成长档案
  public static final int TYPE_CONSTRUCT_TEACH = 4;//成长档案

  // 观察目标id  teachAreaId
  private String mTeachAreaId;
  /**
   * Read only for TYPE_GROUP_ACTIVITY; 10, 20, 30 and 40 choose the child picker mode, and 30 or
   * 40 with no children loads the whole class.
   */
  private int planType;


  private int mType;//来源类型，见 TYPE_* 常量
  /**
   * Ability id taken from a passed child; a nonzero value triggers getObserverByAbilityId.
   */
  private int mAbilityId;
  /**
   * Passes only the type, so receiveCreateArgs leaves the children unset.
   */
  public static void openActivity(Context context) {

    Intent intent = new Intent(context, CreateRecordActivity.class);
    intent.putExtra("type", TYPE_FAST_CREATE);
    context.startActivity(intent);
  }

  /**
   * The cast to Serializable throws ClassCastException unless the runtime list class implements
   * Serializable, as ArrayList does.
   */
  public static void openActivity(Context context, List<ChildInfoBean> data, int id, int type, int teachpalnId) {
    Intent intent = new Intent(context, CreateRecordActivity.class);
    intent.putExtra("data", (Serializable) data);
    intent.putExtra("id", id);
    intent.putExtra("type", type);
    intent.putExtra("teachPlanId", teachpalnId);
    context.startActivity(intent);
  }

  public static void openActivity(Context context, List<ChildInfoBean> data, int id, String lesson_source, int type,
      int teachpalnId, int planType) {
    Intent intent = new Intent(context, CreateRecordActivity.class);
    intent.putExtra("data", (Serializable) data);
    intent.putExtra("id", id);
    intent.putExtra("lesson_source", lesson_source);
    intent.putExtra("type", type);
    intent.putExtra("teachPlanId", teachpalnId);
    intent.putExtra("planType", planType);
    context.startActivity(intent);
  }

  /**
   * Always opens as TYPE_SINGLE, with the one child stored under "child" rather than "data".
   */
  public static void openActivity(Context context, ChildInfoBean data, int id, int teachpalnId) {
    Intent intent = new Intent(context, CreateRecordActivity.class);
    intent.putExtra("type", TYPE_SINGLE);
    intent.putExtra("child", (Serializable) data);
    intent.putExtra("id", id); //观察目标Id
    intent.putExtra("teachPlanId", teachpalnId);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  protected void receiveCreateArgs() {
    // mType starts at 0, so a missing extra yields TYPE_FAST_CREATE.
    mType = getIntent().getIntExtra("type", mType);
    // A plan id of 0 becomes an empty string, and any other value becomes its decimal text, e.g.
    // 57 gives "57".
    mTeachPlanId = getIntent().getIntExtra("teachPlanId", 0) == 0 ? "" : "" + getIntent().getIntExtra("teachPlanId", 0);
    lesson_source = getIntent().getStringExtra("lesson_source");
    tvHeadMiddle.setText(getString(R.string.common_str_add_record2));


    mChooseChildrenIv.setImageResource(R.drawable.icon_common_right_arrow);

    switch (mType) {
      case TYPE_SINGLE:
        // The extra must hold a ChildInfoBean, because its ability id is read below without a null
        // check.
        ChildInfoBean child = (ChildInfoBean) getIntent().getSerializableExtra("child");
        mTeachAreaId = getIntent().getIntExtra("id", 0) == 0 ? "" : "" + getIntent().getIntExtra("id", 0);
        mTeachPlanId = getIntent().getIntExtra("teachPlanId", 0) == 0 ? "" : "" + getIntent().getIntExtra("teachPlanId", 0);

        mChoseChildren = new ArrayList<>(1);
        mChoseChildren.add(child);

        // The single child is fixed, so the row stops responding and its arrow is hidden.
        mChildParent.setClickable(false);
        setChildrenText();

        mAbilityId = child.getAbility_id();
        mChooseChildrenIv.setVisibility(View.INVISIBLE);
        if (mAbilityId != 0) {
          // Strips the "岁" unit so, for example, "3-4岁" is sent as "3-4".
          String ageRange = child.getAge_range().replace("岁", "");
          getObserverByAbilityId(ageRange);
        }
        break;
      case TYPE_FAST_CREATE:
        break;
      case TYPE_GROUP_ACTIVITY:
        mChoseChildren = (List<ChildInfoBean>) getIntent().getSerializableExtra("data"); //直接打开的话
        // Only when no plan id is set yet: the "id" extra becomes lesson_plan_id, and a nonzero id
        // loads its observation nodes.
        if (TextUtils.isEmpty(lesson_plan_id)) {
          lesson_plan_id = getIntent().getIntExtra("id", 0) == 0 ? "" : "" + getIntent().getIntExtra("id", 0); //观察目标ID
          if (!TextUtils.isEmpty(lesson_plan_id)) {
            getObserverNode();
          }

          if (mChoseChildren != null && !mChoseChildren.isEmpty()) {
            noteChanged = true;
            childrenChanged = true;
            setChildrenText();
          }
        }
        planType = getIntent().getIntExtra("planType", 0);
        // More than one child gives a multi note and exactly one gives a single note; an empty or
        // null list leaves mNoteType unchanged.
        if (mChoseChildren != null && !mChoseChildren.isEmpty()) {
          if (mChoseChildren.size() > 1) {
            mNoteType = NoteModel.NOTE_TYPE_MULIT;
          } else if (mChoseChildren.size() == 1) {
            mNoteType = NoteModel.NOTE_TYPE_SINGLE;
          }
        }

        // Plan types 30 and 40 with no children passed switch to an all-children note and fetch
        // the class's students.
        if ((planType == 30 || planType == 40) && (mChoseChildren == null
            || mChoseChildren.isEmpty())) {
          noteChanged = true;
          childrenChanged = true;
          mNoteType = NoteModel.NOTE_TYPE_ALL_CHILD;
          getStudentByClassId();
        }
        mChooseObserverIv.setVisibility(View.VISIBLE);
        break;
      case TYPE_CONSTRUCT_TEACH:
        mChoseChildren = (List<ChildInfoBean>) getIntent().getSerializableExtra("data");
        mTeachAreaId = getIntent().getIntExtra("id", 0) == 0 ? "" : "" + getIntent().getIntExtra("id", 0);
        mTeachPlanId = getIntent().getIntExtra("teachPlanId", 0) == 0 ? "" : "" + getIntent().getIntExtra("teachPlanId", 0);
        setChildrenText();
        mChooseChildrenIv.setVisibility(View.INVISIBLE);
        break;
      case TYPE_CONSTRUCT:
        // The passed list is copied into a new list before sorting, while the ability search below
        // walks the passed list itself.
        List<ChildInfoBean> data = (List<ChildInfoBean>) getIntent().getSerializableExtra("data");
        mTeachAreaId = getIntent().getIntExtra("id", 0) == 0 ? "" : "" + getIntent().getIntExtra("id", 0);
        mChoseChildren = new ArrayList<>();
        if (data != null) {
          mChoseChildren.addAll(data);
        }
        ChildInfoBean.getSortAgeRangeList(this, mChoseChildren);
        setChildrenText();

        ChildInfoBean existAbilityChild = null;
        // The first child with a nonzero ability id wins, e.g. ability ids 0, 5, 7 give mAbilityId
        // 5.
        for (int i = 0, len = data == null ? 0 : data.size(); i < len; i++) {
          ChildInfoBean temp = data.get(i);
          if (temp.getAbility_id() != 0) {
            mAbilityId = temp.getAbility_id();
            existAbilityChild = temp;
            break;
          }
        }

        if (mAbilityId != 0 && existAbilityChild != null) {
          String ageRange = existAbilityChild.getAge_range().replace("岁", "");
          getObserverByAbilityId(ageRange);
        }
        break;
    }
    // Shared tail for every type: any non-empty selection marks the note and children as changed
    // and sets the note type by count; TYPE_FAST_CREATE starts with no children, so nothing
    // changes there.
    if (mChoseChildren != null && !mChoseChildren.isEmpty()) {
      noteChanged = true;
      childrenChanged = true;
    }
    if (mChoseChildren != null && !mChoseChildren.isEmpty()) {
      if (mChoseChildren.size() > 1) {
        mNoteType = NoteModel.NOTE_TYPE_MULIT;
      } else if (mChoseChildren.size() == 1) {
        mNoteType = NoteModel.NOTE_TYPE_SINGLE;
      }
    }
  }

  /**
   * Used when an existing note is loaded: it is treated as a fast creation, and the teach area id
   * that saveSelfField stored is read back.
   */
  @Override
  protected void getSaveType() {
    mType = TYPE_FAST_CREATE;
    mTeachAreaId = noteModel2.getTeach_area_id(); //设置发布辅助字段
  }

  @Override
  protected void getAObserverNode() {
    getObserverNode();
  }


  /**
   * Re-reads mType from the intent because the handlers below branch on it.
   */
  @Override
  protected void initHeadView2() {
    mType = getIntent().getIntExtra("type", mType);
    mChooseObserverIv.setImageResource(R.drawable.icon_common_right_arrow);

    // The text record entry (type 2) is created once and added only if mData lacks it, so repeated
    // calls leave a single entry.
    if (mTextRecordBean == null) {
      mTextRecordBean = new RecordTypeBean(2, null);
    }
    if (!mData.contains(mTextRecordBean)) {
      mData.add(mTextRecordBean);
    }

    titleObserverTv.setText(getString(R.string.common_str_lesson_title_name));
    title_parent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NewTitleActivity.open(CreateRecordActivity.this, title_record_tv.getText().toString());
      }
    });
    // Both rows ignore taps when there is no network or when the note is already published.
    mChildParent.setOnClickListener(v -> {
      if (!NetUtil.checkNetWorkInfo(mContext)) {
        ToastUtils.showToast(R.string.common_str_network_error);
        return;
      }
      if (noteModel2 != null && noteModel2.isPublished() == 1) {
        return;
      }
      // Picker mode: TYPE_FAST_CREATE opens a multi picker and type 10 a single picker. Otherwise
      // planType 10 gives single, 20 gives multi-must-group, and anything else gives multi.
      if (mType == TYPE_FAST_CREATE) {
        StudentList student_list = new StudentList();
        student_list.setChild_list(mChoseChildren);
        ChildListChooseActivity.open(CreateRecordActivity.this, ChildListChooseActivity.TYPE_MULTI, student_list);
      } else if (mType == 10) {
        StudentList student_list = new StudentList();
        student_list.setChild_list(mChoseChildren);
        ChildListChooseActivity.open(CreateRecordActivity.this, ChildListChooseActivity.TYPE_SINGLE, student_list);
      } else {
        StudentList student_list = new StudentList();
        student_list.setChild_list(mChoseChildren);
        // Plan types 30 and 40 open the same multi picker as the default branch.
        if (planType == 10) {
          ChildListChooseActivity.open(CreateRecordActivity.this, ChildListChooseActivity.TYPE_SINGLE, student_list);
        } else if (planType == 20) {
          ChildListChooseActivity.open(CreateRecordActivity.this, ChildListChooseActivity.TYPE_MULTI_MUST_GROUP,
              student_list);
        } else if (planType == 40 || planType == 30) {
          ChildListChooseActivity.open(CreateRecordActivity.this, ChildListChooseActivity.TYPE_MULTI, student_list);
        } else {
          ChildListChooseActivity.open(CreateRecordActivity.this, ChildListChooseActivity.TYPE_MULTI, student_list);
        }
      }
    });

    // The observer row acts as a toggle: when observation data or text is present, a tap clears
    // it; otherwise the tap opens a course picker.
    mObserverParent.setOnClickListener(v -> {
      if (!NetUtil.checkNetWorkInfo(mContext)) {
        ToastUtils.showToast(R.string.common_str_network_error);
        return;
      }
      if (noteModel2 != null && noteModel2.isPublished() == 1) {
        return;
      }
      if ((mObserverData != null && !mObserverData.isEmpty()) || !TextUtils.isEmpty(mObserverTv.getText().toString())) {
        noteChanged = true;
        clearShowData();
      } else {
        if (mObserverData == null || mObserverData.isEmpty()) {
          GLogger.eSuper("mType = " + mType);
          //区分单个一点和其他
          if (mType == CreateRecordActivity.TYPE_CONSTRUCT || mType == CreateRecordActivity.TYPE_SINGLE) {
            String ageRange = mChoseChildren == null || mChoseChildren.isEmpty() ? ""
                : mChoseChildren.get(0).getAge_range().replace("岁", "");
            // Construct and single sources pick from the course list for mTeachAreaId; other
            // sources open the general course selector.
            CourseListActivity.openActivityForResult(CreateRecordActivity.this, "", mTeachAreaId);
          } else {
            SelectCourseNewActivity.openActivityForResult(CreateRecordActivity.this, false);
          }
        } else {
          clearShowData();
        }
      }
    });
  }

  /**
   * 根据能区id获得发展水平数据
   */
  private void getObserverByAbilityId(String ageRange) {
    // The loading dialog is dismissed in onAfter, which runs after the request finishes.
    showLoadingDialog();
    mService.getObserverByAbility(HttpConfig.getAccessTokenMap(), "" + mAbilityId, ageRange, mTeachAreaId)
        .enqueue(new ResponeCallBack<List<ObserverNodeByAbilityBean>>() {
      @Override
      public void onSuccess(BaseBean<List<ObserverNodeByAbilityBean>> resultBaseBean) {
        super.onSuccess(resultBaseBean);
        // An empty or null result leaves the current observer selection untouched.
        if (resultBaseBean.getResult() == null || resultBaseBean.getResult().isEmpty()) {
          return;
        }
        // Only the first returned entry is used; mObserverBean receives the cloned list, not
        // mObserverData.
        mObserverTv.setText(resultBaseBean.getResult().get(0).getTitle());
        mObserverData = resultBaseBean.getResult().get(0).getObservation();
        observationBeans = ObservationBean.cloneList(mObserverData);
        mObserverBean.setData(observationBeans);
        setObserverData();
      }

      @Override
      public void onAfter() {
        super.onAfter();
        dismissLoadingDialog();
      }

      @Override
      protected void onRetrieveRequest(boolean isTokenDead) {
        super.onRetrieveRequest(isTokenDead);
        if (isTokenDead) {
          checkUserLoggedin();
        } else {
          getObserverByAbilityId(ageRange);
        }
      }
    });
  }

  @Override
  protected void checkInputData() {
    if (mChoseChildren == null) {
      ToastUtils.showToast(R.string.common_str_observer_child_must_be_chosed);
      return;
    }
    if (mChoseChildren.isEmpty()) {
      gotoPreview();
      return;
    }
    // A lesson plan id of "0" is treated like no observation target.
    if (!TextUtils.isEmpty(lesson_plan_id) && !"0".equals(lesson_plan_id)) { //是观察目标 0是创建方式
      if (mObserverData != null && !mObserverData.isEmpty()) { //发展水平数据不为空
        if (checkObserver()) {
          gotoPreview(); //有数据直接跳转
        } else {
          ToastUtils.showToast(R.string.common_str_observer_node_must_be_chosed);
        }
        return;
      }
    }

    if (checkContent()) {
      gotoPreview();
    } else {
      ToastUtils.showToast(R.string.common_str_detail_record_must_be_chosed);
    }
  }


  /**
   * saveNoteItem runs first, so noteModel2 holds the current input before it is passed to the
   * preview.
   */
  private void gotoPreview() {
    saveNoteItem();

    settingResourceGuid();
    if (mImageData != null && !mImageData.isEmpty()) {
      if (mVideoData != null && !mVideoData.isEmpty()) {
        // When a video exists, its first entry is removed from the image list before preview, as
        // the existing comment marks it the cover.
        mImageData.remove(mVideoData.get(0));//移除封面
      }
    }
    // A standalone record passes its own record bean; otherwise the observation bean is wrapped in
    // a one-element list.
    if (isAlone) {
      RecordPreviewActivity.openActivityForResult(this, noteModel2, mChoseChildren, mAloneRecordBean, mImageBean,
          mVideoBean, mAudioBean);
    } else {
      List<RecordTypeBean> data = new ArrayList<>(1);
      data.add(mObserverBean);
      RecordPreviewActivity.openActivityForResult(this, noteModel2, mChoseChildren, data, mImageBean, mVideoBean,
          mAudioBean);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void saveSelfField() {
    noteModel2.setObserver_type(NoteModel.OBSERVER_TYPE_FIVE_AREA);
    noteModel2.setTeach_area_id(mTeachAreaId);//获取观察目标数据并存储
    noteModel2.setSelfType(mType);
  }

  @Override
  protected void setRecordTitle(String str) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful result for request 110 closes the screen; finish does not return, so the code
    // below still runs.
    if (requestCode == 110 && resultCode == RESULT_OK) {
      finish();
    }
    if (data == null) {
      return;
    }
    switch (resultCode) {
      case RESULT_OK:
        switch (requestCode) {
          case 102://选择课程内容
            noteChanged = true;
            mObserverData = (List<ObservationBean>) data.getSerializableExtra("data");
            String str = data.getStringExtra("title");
            String courseId = data.getStringExtra("ids");
            mObserverTv.setText(str);
            // A course id of "-1" keeps the returned title and data but skips rebuilding the
            // observation bean.
            if (!TextUtils.equals("-1", courseId)) {
              observationBeans = ObservationBean.cloneList(mObserverData);
              mObserverBean.setData(observationBeans);
              setObserverData();
            }
            break;

          case 150:
            Serializable child = data.getSerializableExtra("_child_data_back");
            // A single ChildInfoBean replaces the whole selection; otherwise the value is taken as
            // a StudentList.
            if (child instanceof ChildInfoBean) {
              ChildInfoBean select = (ChildInfoBean) child;
              if (mChoseChildren == null) {
                mChoseChildren = new ArrayList<>();
              } else {
                mChoseChildren.clear();
              }
              mChoseChildren.add(select);
              mNoteType = NoteModel.NOTE_TYPE_SINGLE;
              setChildrenText();
              setObserverData();//目标数据
              if (noteModel2 != null) {
                noteModel2.setClass_id(AppContext.getInstance().getCurrentClassInfo().getClass_id());
              }
            } else if (child != null) {
              StudentList student_list = (StudentList) child;
              List<ChildInfoBean> childs = student_list.getResult();
              for (ChildInfoBean childInfoBean : childs == null ? new ArrayList<ChildInfoBean>() : childs) {
                GLogger.dSuper("onActivityResult: ", "childInfoBean : " + childInfoBean.getName());
              }
              // An empty or null student list keeps the previous selection; for more than one
              // child, isAllclassmate picks between an all-children note and a multi note.
              if (childs != null && !childs.isEmpty()) {
                mChoseChildren = childs;
                if (mChoseChildren.size() == 1) {
                  mNoteType = NoteModel.NOTE_TYPE_SINGLE;
                } else if (mChoseChildren.size() > 1) {
                  if (student_list.isAllclassmate()) {
                    mNoteType = NoteModel.NOTE_TYPE_ALL_CHILD;
                  } else {
                    mNoteType = NoteModel.NOTE_TYPE_MULIT;
                  }
                }
                setChildrenText();
                setObserverData();//目标数据
                if (noteModel2 != null) {
                  noteModel2.setClass_id(AppContext.getInstance().getCurrentClassInfo().getClass_id());
                }
              }
            }
            // Runs even when no child data came back, so the children are marked changed and the
            // observation data and class id are set again.
            childrenChanged = true;
            setObserverData();//目标数据
            if (noteModel2 != null) {
              noteModel2.setClass_id(AppContext.getInstance().getCurrentClassInfo().getClass_id());
            }
            break;
          case 103:
            // Missing ids default to 0, which returns early without marking the note changed or
            // loading nodes.
            lesson_plan_id = "" + data.getIntExtra("id", 0);
            if (TextUtils.equals(lesson_plan_id, "0")) {
              return;
            }
            getObserverNode();
            noteChanged = true;
            break;
          case 152:
            // Shows the edited title returned under "title".
            String titleStr = data.getStringExtra("title");
            title_record_tv.setText(titleStr);
            break;
        }
        break;
      default:
        break;
    }
  }


  @Override
  public void initData() {

  }
}
