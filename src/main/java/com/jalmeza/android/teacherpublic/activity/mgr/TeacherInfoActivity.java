/*
 * Shows one teacher's profile for a garden and lets the user switch into an edit mode to change
 * name, gender, head picture and the list of position/class rows before saving. onCreate reads the
 * garden and teacher ids, then loads the teacher plus the garden's full position and class lists
 * from CommonService. Each switch between view and edit mode calls initEditModel, which restyles
 * the fields and reloads the teacher, so the rows are rebuilt with or without their edit
 * listeners. Each row view carries a SubRoleInfoBean tag holding its class and position ids.
 * checkEditInfo validates those tags and updateTeacherInfo sends them as JSON together with the
 * head resource id from the photo upload.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.app.TakePhotoActivity;
import cn.samuelnotes.takephoto_lib.app.TakePhotoImpl;
import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.permission.TakePhotoInvocationHandler;
import cn.samuelnotes.takephoto_lib.uitl.CustomHelper;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.mgr.PositionBean;
import com.jalmeza.android.teacherpublic.bean.mgr.SubRoleInfoBean;
import com.jalmeza.android.teacherpublic.bean.register.TeacherRoleBean;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.RefreshTeacherInfoBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.address.Lists;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectRoleOptionDialog;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:老师信息页面
 **/
public class TeacherInfoActivity extends TakePhotoActivity implements View.OnClickListener {
    /**
     * Upper bound on position/class rows. The add button refuses once the container already holds
     * this many rows, loaded rows included.
     */
    private static final int MAX_VALUE = 3;
    //老师信息控件
    @BindView(R.id.head_iv)
    CircleImageView head_iv;
    @BindView(R.id.teacher_name_edt)
    EditText teacher_name_edt;
    @BindView(R.id.gender_tv)
    TextView gender_tv;
    @BindView(R.id.cellphone_tv)
    TextView cellphone_tv;
    @BindView(R.id.save_tv)
    TextView save_tv;
    @BindView(R.id.head_llay)
    LinearLayout head_llay;
    //老师信息控件
    @BindView(R.id.add_role_llay)
    LinearLayout add_role_llay;
    @BindView(R.id.teacher_roles_llay)
    LinearLayout teacher_roles_llay;
    @BindView(R.id.gender_radiogroup)
    RadioGroup gender_radiogroup;
    //老师信息
    private UserInfo teacherInfo;
    //岗位信息
    private List<TeacherRoleBean> teacherRoleBeans;
    /**
     * Garden classes offered by the class dialogs. It stays null or empty until loadAllClassList
     * succeeds, and a tap on a class field then only retries the load.
     */
    private List<ClassItemBean> classItemBeans;
    //是否编辑模式
    private boolean isEditModel;
    /**
     * Ids come from the launching intent. A missing extra leaves 0, which is still sent to the
     * server as "0".
     */
    private int teacher_id;
    private int garden_id;
    /**
     * Kept in a field so onDestroy can dismiss a popup that is still showing.
     */
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    /**
     * Created lazily by getTakePhoto and reused for every camera or gallery request.
     */
    private TakePhoto takePhoto;
    /**
     * Resource id of the last successfully uploaded head picture. When empty, updateTeacherInfo
     * sends the teacher's existing head value instead.
     */
    private String resourceId;

    /**
     * Entry point for other screens. The two ids travel as int extras under the same keys that
     * onCreate reads back.
     */
    public static void open(Context context, int garden_id, int teacher_id) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        intent.putExtra("garden_id", garden_id);
        intent.putExtra("teacher_id", teacher_id);
        context.startActivity(intent);
    }

    /**
     * Asks the base activity to show its header, whose back icon, title and right-hand text
     * initView then configures.
     */
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must finish its setup first, because initView uses the bound views and
        // header fields.
        super.onCreate(savedInstanceState);
        //通过intent获取幼儿园id、老师id
        garden_id = getIntent().getIntExtra("garden_id", 0);
        teacher_id = getIntent().getIntExtra("teacher_id", 0);
        //初始化
        initView();
        initData();
    }

    private void initView() {
        // The header back arrow goes through onBackPressed, so in edit mode it leaves edit mode
        // instead of closing the screen.
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(view -> onBackPressed());
        tvHeadMiddle.setText(R.string.common_str_teacher_info);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        // The right-hand header text is the "edit" entry. onClick matches it by the id
        // tv_head_right_one and switches into edit mode.
        tv_head_right_one.setText(getString(R.string.common_str_teacher_edit));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        //加入点击监听事件
        head_iv.setOnClickListener(this);
        head_llay.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        add_role_llay.setOnClickListener(this);
        //设置编辑模式
        isEditModel = false;
        //初始化编辑模式
        initEditModel();
    }

    /**
     * 初始化编辑模式
     */
    private void initEditModel() {
        // Edit mode hides the edit entry and shows the add-row button, save button and head
        // picker. It enables the name field and swaps the gender text for the radio group. View
        // mode reverses every one of these.
        if (isEditModel) {
            tvHeadMiddle.setText(R.string.common_str_modify_info);
            tv_head_right_one.setVisibility(View.GONE);
            add_role_llay.setVisibility(View.VISIBLE);
            save_tv.setVisibility(View.VISIBLE);
            head_llay.setVisibility(View.VISIBLE);
            teacher_name_edt.setEnabled(true);
            teacher_name_edt.setTextColor(getResources().getColor(R.color.color_455154));
            cellphone_tv.setTextColor(getResources().getColor(R.color.color_455154));
            gender_tv.setVisibility(View.GONE);
            gender_radiogroup.setVisibility(View.VISIBLE);
        } else {
            tvHeadMiddle.setText(R.string.common_str_teacher_info);
            tv_head_right_one.setVisibility(View.VISIBLE);
            add_role_llay.setVisibility(View.GONE);
            save_tv.setVisibility(View.GONE);
            head_llay.setVisibility(View.GONE);
            teacher_name_edt.setEnabled(false);
            teacher_name_edt.setTextColor(getResources().getColor(R.color.color_969FA2));
            cellphone_tv.setTextColor(getResources().getColor(R.color.color_969FA2));
            gender_tv.setVisibility(View.VISIBLE);
            gender_radiogroup.setVisibility(View.GONE);
        }
        //加载老师信息
        loadTeacherInfo();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //加载全部岗位列表、班级列表、老师信息
        loadAllPositionList();
        loadAllClassList();
        loadTeacherInfo();
    }

    /**
     * 加载老师信息
     */
    private void loadTeacherInfo() {
        // Ids are turned into strings by concatenation. Only success is handled here: the result
        // is stored in teacherInfo, which updateTeacherInfo later reads for the old head value.
        CommonService.getInstance().loadTeacherInfo("" + garden_id, "" + teacher_id, new ResponeCallBack<UserInfo>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                teacherInfo = resultBaseBean.getResult();
                //初始化老师信息
                initTeacherInfo(teacherInfo);
            }
        });
    }

    /**
     * 初始化老师信息
     *
     * @param teacherInfo
     */
    private void initTeacherInfo(UserInfo teacherInfo) {
        //加载图像
        ImageLoadTool.getInstance().loadUserInfoDefaultPicture(head_iv, teacherInfo.getHead_url());
        teacher_name_edt.setText(teacherInfo.getName());
        gender_tv.setText(teacherInfo.getGender() == 1 ? R.string.common_str_male : R.string.common_str_female);
        // Gender 1 maps to the group's first child (male). Any other value maps to the second
        // child. On save, gender_man_rbtn becomes "1" and anything else becomes "2".
        int genderPosition = teacherInfo.getGender() == 1 ? 0 : 1;
        gender_radiogroup.check(gender_radiogroup.getChildAt(genderPosition).getId());
        cellphone_tv.setText("" + teacherInfo.getCellphone());
        //加载岗位班级信息
        loadPositionClazz(teacherInfo);
    }

    /**
     * 加载岗位班级信息
     *
     * @param teacherInfo
     */
    private void loadPositionClazz(UserInfo teacherInfo) {
        List<PositionBean> position = teacherInfo.getPosition();
        // Clearing first keeps each reload from appending rows on top of the ones shown before,
        // including rows the user added but never saved.
        teacher_roles_llay.removeAllViews();
        if (position != null && !position.isEmpty()) {
            for (PositionBean bean : position) {
                // 加载老师班级岗位布局
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.teacher_info_sub_item, null);
                // The tag is the row's data model. checkEditInfo and getPositionJson read ids only
                // from tags, never from the displayed texts.
                inflate.setTag(new SubRoleInfoBean(bean.getClass_id(), bean.getPosition_id()));
                TextView teacher_role_del_tv = inflate.findViewById(R.id.teacher_role_del_tv);
                TextView teacher_role_name_tv = inflate.findViewById(R.id.teacher_role_name_tv);
                ImageView arrow_role_iv = inflate.findViewById(R.id.arrow_role_iv);
                TextView teacher_name_class_tv = inflate.findViewById(R.id.teacher_name_class_tv);
                ImageView teacher_name_arrow_iv = inflate.findViewById(R.id.teacher_name_arrow_iv);
                //加载岗位名称、所属班级名称
                teacher_role_name_tv.setText(bean.getPosition_name());
                teacher_name_class_tv.setText(bean.getClass_name());
                // Only edit mode attaches listeners. In view mode the rows show names but ignore
                // taps.
                if (isEditModel) {
                    arrow_role_iv.setVisibility(View.VISIBLE);
                    teacher_name_arrow_iv.setVisibility(View.VISIBLE);
                    teacher_role_del_tv.setVisibility(View.VISIBLE);
                    teacher_role_name_tv.setTextColor(getResources().getColor(R.color.color_455154));
                    //添加岗位点击监听事件
                    teacher_role_name_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the position list has not arrived, the tap only starts another
                            // load and the user must tap again once it succeeds.
                            if (Lists.isEmpty(teacherRoleBeans)) {
                                loadAllPositionList();
                                return;
                            }
                            //弹出岗位角色选择
                            SelectRoleOptionDialog selectRoleOptionDialog = new SelectRoleOptionDialog(mContext, teacherRoleBeans);
                            selectRoleOptionDialog.setConfirmListener(new SelectRoleOptionDialog.IConfirmListener() {
                                @Override
                                public void onClick(TeacherRoleBean bean) {
                                    // The displayed name and the tag's position_id change
                                    // together. The delete button is shown again because an
                                    // earlier delete may have hidden it while keeping the row as
                                    // the last one.
                                    teacher_role_name_tv.setText(bean.getName());
                                    SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                                    if (tag != null) {
                                        tag.setPosition_id(bean.getPosition_id());
                                    } else {
                                        SubRoleInfoBean subRoleInfoBean = new SubRoleInfoBean();
                                        subRoleInfoBean.setPosition_id(bean.getPosition_id());
                                        inflate.setTag(subRoleInfoBean);
                                    }
                                    teacher_role_del_tv.setVisibility(View.VISIBLE);
                                    if (selectRoleOptionDialog != null)
                                        selectRoleOptionDialog.dismiss();
                                }
                            });
                            selectRoleOptionDialog.show();
                        }
                    });
                    //岗位删除按钮点击事件
                    teacher_role_del_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            teacher_role_name_tv.setText("");
                            teacher_name_class_tv.setText("");
                            SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                            // Clearing both ids makes checkEditInfo reject this row if it stays as
                            // the only row, matching the cleared texts.
                            if (tag != null) {
                                tag.setPosition_id(0);
                                tag.setClass_id(0);
                            }
                            teacher_role_del_tv.setVisibility(View.GONE);
                            //如果班级岗位只有一条，那么用户只能删除名称，不能删除布局
                            if (teacher_roles_llay.getChildCount() > 1) {
                                inflate.setTag(null);
                                teacher_roles_llay.removeView(inflate);
                            }
                        }
                    });
                    teacher_name_class_tv.setTextColor(getResources().getColor(R.color.color_455154));
                    //班级名称点击监听事件
                    teacher_name_class_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same lazy retry as for positions: an empty class list triggers a
                            // reload and no dialog is shown.
                            if (Lists.isEmpty(classItemBeans)) {
                                loadAllClassList();
                                return;
                            }
                            //弹出班级选择
                            SelectClassDialog selectClassDialog = new SelectClassDialog(mContext, classItemBeans);
                            selectClassDialog.setConfirmListener(new SelectClassDialog.IConfirmListener() {
                                @Override
                                public void onClick(ClassItemBean classBeans) {
                                    // Only class_id changes here. The tag's position_id is left as
                                    // it was, so a row can hold a new class with its old position.
                                    teacher_name_class_tv.setText(classBeans.getName());
                                    SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                                    if (tag != null) {
                                        tag.setClass_id(classBeans.getClass_id());
                                    } else {
                                        SubRoleInfoBean subRoleInfoBean = new SubRoleInfoBean();
                                        subRoleInfoBean.setClass_id(classBeans.getClass_id());
                                        inflate.setTag(subRoleInfoBean);
                                    }
                                    if (selectClassDialog != null)
                                        selectClassDialog.dismiss();
                                }
                            });
                            selectClassDialog.show();
                        }
                    });
                } else {
                    teacher_role_del_tv.setVisibility(View.GONE);
                    arrow_role_iv.setVisibility(View.GONE);
                    teacher_name_arrow_iv.setVisibility(View.GONE);
                    teacher_name_class_tv.setTextColor(getResources().getColor(R.color.color_455154));
                    teacher_name_class_tv.setTextColor(getResources().getColor(R.color.color_969FA2));
                }
                //添加班级岗位布局
                teacher_roles_llay.addView(inflate);
            }
        }
    }

    /**
     * 加载全部岗位列表
     */
    private void loadAllPositionList() {
        // The result replaces teacherRoleBeans wholesale. Both the loaded-row and added-row role
        // dialogs read this field when they are opened, so a later reload affects later dialogs
        // only.
        CommonService.getInstance().getAllPositionList("" + garden_id, new ResponeCallBack<List<TeacherRoleBean>>() {
            @Override
            public void onSuccess(BaseBean<List<TeacherRoleBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                teacherRoleBeans = resultBaseBean.getResult();
                if (!Lists.isEmpty(teacherRoleBeans)) {
                    for (TeacherRoleBean teacherRoleBean : teacherRoleBeans) {
                        // Logs each position entry. Nothing here filters or reorders the list
                        // before the dialogs use it.
                        GLogger.dSuper("loadAllPositionList", "teacherRoleBean: " + teacherRoleBean);
                    }
                }
            }
        });
    }

    /**
     * 加载全部班级列表
     */
    private void loadAllClassList() {
        // Mirrors loadAllPositionList for classes. The stored list is what SelectClassDialog
        // receives on the next class tap.
        CommonService.getInstance().getGardenClassList("" + garden_id, new ResponeCallBack<List<ClassItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                //赋值给成员变量
                classItemBeans = resultBaseBean.getResult();
                if (!Lists.isEmpty(classItemBeans)) {
                    for (ClassItemBean classItemBean : classItemBeans) {
                        GLogger.dSuper("loadAllPositionList", "classItemBean: " + classItemBean);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Entering edit mode goes through initEditModel, which also reloads the teacher so the
            // rows are rebuilt with edit listeners.
            case R.id.tv_head_right_one:
                //是否修改模式
                isEditModel = true;
                //初始化编辑模式的UI
                initEditModel();
                break;
            // Both the picture and its surrounding layout open the same camera/gallery popup.
            case R.id.head_iv:
            case R.id.head_llay:
                showChangeDialog();
                break;
            // Saving is gated by validation. updateTeacherInfo runs only if every check in
            // checkEditInfo passes.
            case R.id.save_tv:
                checkEditInfo();
                break;
            case R.id.add_role_llay:
                // The count includes rows loaded from the server. A teacher with two positions can
                // add one more row, and the next tap shows the limit toast formatted with
                // MAX_VALUE.
                if (teacher_roles_llay.getChildCount() >= MAX_VALUE) {
                    ToastUtils.showToast(mContext.getString(R.string.common_str_max_add_role_position, MAX_VALUE));
                    return;
                }
                addTeacherRoleView();
                break;
            default:
                break;
        }
    }

    /**
     * 添加老师岗位view
     */
    private void addTeacherRoleView() {
        // A new row starts without a tag. Until a role or class is chosen, checkEditInfo rejects
        // it with the combined "choose role and class" prompt.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.teacher_info_sub_item, null);
        TextView teacher_role_del_tv = inflate.findViewById(R.id.teacher_role_del_tv);
        TextView teacher_role_name_tv = inflate.findViewById(R.id.teacher_role_name_tv);
        ImageView arrow_role_iv = inflate.findViewById(R.id.arrow_role_iv);
        TextView teacher_name_class_tv = inflate.findViewById(R.id.teacher_name_class_tv);
        ImageView teacher_name_arrow_iv = inflate.findViewById(R.id.teacher_name_arrow_iv);

        // New rows are only reachable in edit mode, so they are built with their arrows and delete
        // button visible, without checking isEditModel.
        arrow_role_iv.setVisibility(View.VISIBLE);
        teacher_role_del_tv.setVisibility(View.VISIBLE);
        teacher_name_arrow_iv.setVisibility(View.VISIBLE);
        //岗位名称点击监听事件
        teacher_role_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Lists.isEmpty(teacherRoleBeans)) {
                    loadAllPositionList();
                    return;
                }
                SelectRoleOptionDialog selectRoleOptionDialog = new SelectRoleOptionDialog(mContext, teacherRoleBeans);
                selectRoleOptionDialog.setConfirmListener(new SelectRoleOptionDialog.IConfirmListener() {
                    @Override
                    public void onClick(TeacherRoleBean bean) {
                        teacher_role_name_tv.setText(bean.getName());
                        // The first choice on a new row creates its tag. Later choices update that
                        // same bean, so a role and a class picked in either order end up in one
                        // tag.
                        SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                        if (tag != null) {
                            tag.setPosition_id(bean.getPosition_id());
                        } else {
                            SubRoleInfoBean subRoleInfoBean = new SubRoleInfoBean();
                            subRoleInfoBean.setPosition_id(bean.getPosition_id());
                            inflate.setTag(subRoleInfoBean);
                        }
                        teacher_role_del_tv.setVisibility(View.VISIBLE);
                        if (selectRoleOptionDialog != null)
                            selectRoleOptionDialog.dismiss();
                    }
                });
                selectRoleOptionDialog.show();
            }
        });
        //角色删除按钮点击监听事件
        teacher_role_del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacher_role_name_tv.setText("");
                teacher_name_class_tv.setText("");
                SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                // Same rule as for loaded rows: both ids are cleared, and the row is removed only
                // when it is not the last one.
                if (tag != null) {
                    tag.setPosition_id(0);
                    tag.setClass_id(0);
                }
                teacher_role_del_tv.setVisibility(View.GONE);
                //如果班级岗位只有一条，那么用户只能删除名称，不能删除布局
                if (teacher_roles_llay.getChildCount() > 1) {
                    inflate.setTag(null);
                    teacher_roles_llay.removeView(inflate);
                }
            }
        });
        //班级名称按钮点击监听事件
        teacher_name_class_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Lists.isEmpty(classItemBeans)) {
                    loadAllClassList();
                    return;
                }
                SelectClassDialog selectClassDialog = new SelectClassDialog(mContext, classItemBeans);
                selectClassDialog.setConfirmListener(new SelectClassDialog.IConfirmListener() {
                    @Override
                    public void onClick(ClassItemBean classBeans) {
                        teacher_name_class_tv.setText(classBeans.getName());
                        // Mirrors the role handler: the tag is created on the first pick and
                        // updated in place afterwards.
                        SubRoleInfoBean tag = (SubRoleInfoBean) inflate.getTag();
                        if (tag != null) {
                            tag.setClass_id(classBeans.getClass_id());
                        } else {
                            SubRoleInfoBean subRoleInfoBean = new SubRoleInfoBean();
                            subRoleInfoBean.setClass_id(classBeans.getClass_id());
                            inflate.setTag(subRoleInfoBean);
                        }
                        if (selectClassDialog != null)
                            selectClassDialog.dismiss();
                    }
                });
                selectClassDialog.show();
            }
        });
        //添加进入父布局
        teacher_roles_llay.addView(inflate);
    }

    /**
     * 检查编辑结果
     */
    private void checkEditInfo() {
        // Checks run in a fixed order: name, phone present, phone format, then each row. The first
        // failure shows one toast and stops the save.
        String name = teacher_name_edt.getText().toString();
        String cellphone = cellphone_tv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.common_str_class_name_no_empty);
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtils.showToast(cellphone_tv.getHint());
            return;
        }
        // matches() needs the whole text to fit: a 1 followed by exactly ten digits. "13812345678"
        // passes, while "23812345678" or a ten-digit number fails.
        Pattern pattern = Pattern.compile("1\\d{10}$");
        Matcher matcher = pattern.matcher(cellphone_tv.getText().toString());
        boolean result = matcher.matches();
        if (!result) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            return;
        }
        //至少一个岗位数量
        int childCount = teacher_roles_llay.getChildCount();
        if (childCount >= 1) {
            for (int i = 0; i < childCount; i++) {
                View childAt = teacher_roles_llay.getChildAt(i);
                SubRoleInfoBean tag = (SubRoleInfoBean) childAt.getTag();
                // Per row, a missing tag is reported first, then a zero class_id, then a zero
                // position_id. A row with only a class chosen therefore gets the "choose role"
                // prompt.
                if (tag == null) {
                    ToastUtils.showToast("请选择岗位角色和所属班级");
                    return;
                }
                if (tag.getClass_id() == 0) {
                    ToastUtils.showToast("请选择所属班级");
                    return;
                }
                if (tag.getPosition_id() == 0) {
                    ToastUtils.showToast("请选择岗位角色");
                    return;
                }
            }
        }
        //信息全部完善后保存
        updateTeacherInfo();
    }


    /**
     * 保存老师信息修改
     */
    private void updateTeacherInfo() {
        // The token map travels separately from the form fields and both go to editTeacherInfo.
        // All form values are strings, with numbers concatenated into text.
        Map<String, String> tokenMap = HttpConfig.getAccessTokenMap();
        Map<String, String> map = new HashMap<>();
        map.put("name", teacher_name_edt.getText().toString());
        map.put("cellphone", cellphone_tv.getText().toString());
        map.put("gender", gender_radiogroup.getCheckedRadioButtonId() == R.id.gender_man_rbtn ? "1" : "2");
        map.put("garden_id", "" + garden_id);
        map.put("teacher_id", "" + teacher_id);
        // resourceId wins over the stored head. If the upload has not yet called back, the old
        // head is sent.
        if (TextUtils.isEmpty(resourceId))
            map.put("head", "" + teacherInfo.getHead());
        else
            map.put("head", "" + resourceId);
        // Rows are sent as one JSON string inside the form map rather than as separate fields.
        map.put("position", "" + getPositionJson());
        NetworkUtils.getInstance().createApiService().editTeacherInfo(tokenMap, map).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A null or zero result counts as failure and keeps edit mode so the user can
                // retry. Any other value is success.
                Integer result = resultBaseBean.getResult();
                if (result == null || result == 0) {
                    ToastUtils.showToast(R.string.common_str_modify_failure);
                    return;
                }
                ToastUtils.showToast(R.string.common_str_modify_success);
                // On success the screen returns to view mode, which reloads the teacher, and the
                // posted event lets subscribers elsewhere refresh their teacher data.
                isEditModel = false;
                initEditModel();
                EventBus.getDefault().post(new RefreshTeacherInfoBean());
            }
        });
    }

    /**
     * Rows are collected in the container's visual order, one tag each, and serialized by Gson
     * into a JSON array. Validation has already rejected null tags on the save path.
     */
    private String getPositionJson() {
        List<SubRoleInfoBean> subRoleInfoBeans = new ArrayList<>();
        int childCount = teacher_roles_llay.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = teacher_roles_llay.getChildAt(i);
            SubRoleInfoBean subRoleInfoBean = (SubRoleInfoBean) childAt.getTag();
            subRoleInfoBeans.add(subRoleInfoBean);
        }
        return new Gson().toJson(subRoleInfoBeans);
    }

    /**
     * 修改头像弹框
     */
    private void showChangeDialog() {
        // A new popup is built on each request, and the field always holds the latest one for
        // onDestroy.
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int type) {//1-拍照,2-图库
                // action_take opens the camera and action_select the gallery; any other value does
                // nothing.
                switch (type) {
                    case PhotoSelectPopupWindow.action_take:
                        CustomHelper.of(getTakePhoto()).takePhoto(true, false);
                        break;
                    case PhotoSelectPopupWindow.action_select:
                        CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 1, true);
                        break;
                }
            }
        }, false);
        photoSelectPopupWindow.show();
    }

    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    /**
     * Cancel and failure only defer to the base class. The current picture and resourceId stay
     * unchanged.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A result without an image leaves the screen and resourceId untouched.
        final TImage image = result.getImage();
        if (image != null) {
            GLogger.dSuper("getCompressPath: ", image.getCompressPath());
            // The compressed file is shown at once as a preview, before the upload below has
            // finished.
            head_llay.setVisibility(View.GONE);
            head_iv.setVisibility(View.VISIBLE);
            ImageLoadTool.getInstance().loadImageDefaultPicture(head_iv, new File(image.getCompressPath()));
            // Only a successful upload sets resourceId. Errors and failures clear it, so the
            // teacher's existing head is sent rather than an earlier upload.
            new UFileUploadTool.Builder().build().uploadFile(new File(image.getCompressPath()), "user-gc1", new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                @Override
                public void onSuccess(Pair<String, String> commonresp) {
                    // Only the first value of the returned pair is kept as the head resource id.
                    // The second is only logged.
                    GLogger.dSuper("onSuccess", commonresp.first + " sec: " + commonresp.second);
                    resourceId = commonresp.first;
                }

                @Override
                public void onError(Exception e) {
                    resourceId = null;
                }

                @Override
                public void onFailure(int httpResponseCode, String responseMsg) {
                    resourceId = null;
                }

                // Nothing happens before the upload starts. Only the final callbacks change
                // resourceId.
                @Override
                public void onPreUpLoad(Pair<String, String> commonresp) {

                }
            }, null);
        }

    }

    @Override
    public void onBackPressed() {
        // Back in edit mode returns to view mode, and the reload discards unsaved edits. Only in
        // view mode does back close the screen.
        if (isEditModel) {
            isEditModel = false;
            initEditModel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps it from staying on screen after the activity is gone.
        super.onDestroy();
        if (photoSelectPopupWindow != null)
            photoSelectPopupWindow.dismiss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teacher_info;
    }
}
