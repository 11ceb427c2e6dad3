/*
 * Shows one class's name and attribute read-only, lets the user switch into an edit mode, pick a
 * new attribute from a server-loaded list and save the changes. onCreate needs a ClassItemBean
 * extra and a current garden from AppContext; if either is missing it shows a retry toast and
 * closes before any view setup. initData shows the passed bean at once, then starts two
 * asynchronous requests: the garden's attribute list and fresh class details. The isEditModel
 * flag, applied through initEditModel, decides which widgets are active, and back presses leave
 * edit mode before leaving the screen. A successful save stores the bean in AppContext, posts a
 * ClassChangedBean on EventBus and finishes.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.AttributeListBean;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassOptionDialog;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassDetailsInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.class_name_edt)
    EditText class_name_edt;
    @BindView(R.id.class_properity_tv)
    TextView class_properity_tv;
    /**
     * Starts as the bean from the intent and may be replaced by the fetched details; the attribute
     * dialog writes the attribute id into it and save writes the name into it before sending.
     */
    private ClassItemBean classItemBean;
    private GardenItemBean currentGardenItem;
    @BindView(R.id.class_properity_item_arrow_iv)
    ImageView class_properity_item_arrow_iv;
    /**
     * False until the header edit button is tapped; set back to false by a back press or a
     * successful save.
     */
    private boolean isEditModel;
    @BindView(R.id.save_tv)
    TextView save_tv;
    /**
     * Null until getAttribute succeeds; the attribute tap reloads it while it is null or empty.
     */
    private List<AttributeListBean> attribute_list;

    /**
     * Request code 150 lets the calling activity recognise this screen's return in
     * onActivityResult.
     */
    public static void open(Activity context, ClassItemBean classItemBean){
        Intent intent=new Intent(context,ClassDetailsInfoActivity.class);
        intent.putExtra("classItemBean",classItemBean);
        context.startActivityForResult(intent,150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning right after finish keeps initView and initData from ever using a null bean.
        classItemBean = (ClassItemBean) getIntent().getSerializableExtra("classItemBean");
        if(classItemBean==null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }

        // Its garden id is what loadClassAttributeList sends, so the screen cannot work without
        // it.
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        if(currentGardenItem==null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return ;
        }

        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        // Routed through onBackPressed so the arrow, like the system back key, first leaves edit
        // mode.
        iv_head_left.setOnClickListener(v->onBackPressed());

        tvHeadMiddle.setText(getString(R.string.common_str_class_details));
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        tv_head_right_one.setText(getString(R.string.common_str_class_edit));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_head_right_one.setOnClickListener(this);


        save_tv.setOnClickListener(this);
        class_properity_tv.setOnClickListener(this);

        // The screen always opens read-only.
        isEditModel=false;
        initEditModel();
    }

    /**
     * Applies isEditModel to the widgets: exactly one of the header edit button and save_tv is
     * visible, and the name field and attribute arrow are active only in edit mode.
     */
    private void initEditModel() {
        if(isEditModel){
            class_name_edt.setEnabled(true);
            class_name_edt.setTextColor(getResources().getColor(R.color.color_455154));
            class_properity_tv.setTextColor(getResources().getColor(R.color.color_455154));
            class_properity_item_arrow_iv.setVisibility(View.VISIBLE);
            tv_head_right_one.setVisibility(View.GONE);
            save_tv.setVisibility(View.VISIBLE);
        }else {
            class_name_edt.setEnabled(false);
            class_name_edt.setTextColor(getResources().getColor(R.color.color_969FA2));
            class_properity_tv.setTextColor(getResources().getColor(R.color.color_969FA2));
            class_properity_item_arrow_iv.setVisibility(View.INVISIBLE);
            tv_head_right_one.setVisibility(View.VISIBLE);
            save_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        //请求网络
        class_name_edt.setText(classItemBean.getName());
        // The passed values fill the screen while the requests below are still pending.
        class_properity_tv.setText(classItemBean.getClass_attribute_name());
        loadClassAttributeList();
        extractClassInfo();
    }

    /**
     * Only onSuccess stores the list, so a failed request leaves attribute_list as it was, null on
     * the first load.
     */
    private void loadClassAttributeList() {
        NetworkUtils.getInstance().createApiService().getAttribute(HttpConfig.getAccessTokenMap(),currentGardenItem.getGarden_id()+"")
                .enqueue(new ResponeCallBack<List<AttributeListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<AttributeListBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        attribute_list = resultBaseBean.getResult();
                    }
                });
    }

    private void extractClassInfo() {
        CommonService.getInstance().getClassInfoDetails(classItemBean.getClass_id()+"",new ResponeCallBack<ClassItemBean>(){

            @Override
            public void onSuccess(BaseBean<ClassItemBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A null result, or a reply arriving in edit mode, keeps the current bean. Otherwise
                // the fetched bean replaces it, and the dialog and save act on the replacement.
                if(resultBaseBean.getResult()!=null&&!isEditModel){
                    classItemBean = resultBaseBean.getResult();
                    class_name_edt.setText(classItemBean.getName());
                    class_properity_tv.setText(classItemBean.getClass_attribute_name());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_right_one:
                isEditModel=true;
                initEditModel();
                break;
            case R.id.save_tv:

                editClassInfo(classItemBean);
                break;
            case R.id.class_properity_tv:
                // In read-only mode a tap on the attribute does nothing.
                if(isEditModel){
                    // With no list yet, the tap only starts a reload and returns; the user must
                    // tap again once it arrives.
                    if(attribute_list==null||attribute_list.size()<=0){
                        loadClassAttributeList();
                        return;
                    }
                    SelectClassOptionDialog dialog = new SelectClassOptionDialog(this,attribute_list);
                    dialog.setConfirmListener(new SelectClassOptionDialog.IConfirmListener() {
                        @Override
                        public void onClick(AttributeListBean parentContent, AttributeListBean.ChildBean childContent) {
                            // Only the child's label and value are used; the change lives in the
                            // bean right away, before save is pressed.
                            class_properity_tv.setText(childContent.getLabel());
                            classItemBean.setClass_attribute_id(childContent.getValue());
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * A blank name field keeps the bean's current name, e.g. an emptied field still sends "Class
     * A"; the bean is changed before the request, so it stays changed if the save fails.
     */
    private void editClassInfo(ClassItemBean classItemBean) {
        if(!TextUtils.isEmpty(class_name_edt.getText().toString())){
            classItemBean.setName(class_name_edt.getText().toString());
        }
        CommonService.getInstance().saveClassInfo(classItemBean.getGarden_id()+"", classItemBean.getClass_id()+""
                , classItemBean.getName(), classItemBean.getClass_attribute_id()+"", new ResponeCallBack<Integer>(){

                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // Any non-zero result counts as success; a null or 0 result shows the
                        // retry toast and keeps edit mode.
                        if(resultBaseBean.getResult()!=null&&resultBaseBean.getResult()!=0){
                            ToastUtils.showToast(R.string.common_str_edit_success);
                            isEditModel=false;
                            initEditModel();
                            // The bean is stored and the event posted before finish, so listeners
                            // get the edited class while this screen closes.
                            AppContext.getInstance().saveCurrentClassInfo(classItemBean);
                            EventBus.getDefault().post(new ClassChangedBean(null,classItemBean));
                            finish();
                        }else{
                            ToastUtils.showToast(R.string.common_str_error_retry);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        // On a network error the screen stays in edit mode with the typed values,
                        // so the user can retry.
                        ToastUtils.showToast(R.string.common_str_error_retry);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaving edit mode does not restore the old values: the typed name stays in the field and
        // a chosen attribute stays in the bean.
        if(isEditModel){
            isEditModel=false;
            initEditModel();
        }else{
            super.onBackPressed();
        }

    }
}
