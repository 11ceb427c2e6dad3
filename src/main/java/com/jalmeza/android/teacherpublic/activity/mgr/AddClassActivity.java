/*
 * Screen for creating a class in a given garden. On start it fetches the garden's class attribute
 * options. The user picks one from a dialog, types a name, and submits both. The caller must pass
 * a non-empty garden id through open, or the screen closes at once. The picked attribute is kept
 * in attributeId and the options in attribute_list; callbacks fill both, and taps read them. After
 * a successful save it returns RESULT_OK. When opened for a teacher with no class, it also looks
 * up the garden list to set the current garden and class and open the main screen.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.AttributeListBean;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.SelectClassOptionDialog;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.List;

public class AddClassActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.class_name_edt)
    EditText  class_name_edt;   // 填写班级姓名
    @BindView(R.id.class_type_tv)
    TextView class_type_tv;   // 班级属性

    @BindView(R.id.save_tv)
    TextView  save_tv;    //  保存按钮


    /**
     * Garden the new class belongs to, read from the intent; it is required, and the screen
     * finishes if it is empty.
     */
    private String garden_id;

    /**
     * True when opened because the teacher has no class yet; it hides the header back arrow and
     * starts the garden and class lookup after a save.
     */
    private boolean hasNoclass;   // 是否是没有创建班级的情况跳入


    /**
     * Set only by a successful attribute request and null until then; the picker dialog opens only
     * when it holds at least one entry.
     */
    private List<AttributeListBean> attribute_list;  // 班级属性列表  这里需要缓存一份数据


    /**
     * Zero means nothing picked: the int starts at 0 and only the dialog's confirm callback
     * changes it, so checkClassInfo rejects 0.
     */
    private int attributeId;   // 选中的班级属性值


    /**
     * Starts this screen for a result with request code 150, so the caller's onActivityResult sees
     * RESULT_OK after a save.
     */
    public static void open(Activity context, boolean hasNoclass,String gardenId) {
        Intent intent = new Intent(context, AddClassActivity.class);
        //  不能是空的
        intent.putExtra("hasNoclass",hasNoclass);
        intent.putExtra("garden_id",gardenId);
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_class_mgr;
    }

    @Override
    protected HeadTabView.HeadView getHeadType(){
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        garden_id = getIntent().getStringExtra("garden_id");
        // The return after finish is needed: without it initView and initData would still run, and
        // the attribute request would go out with an empty garden id.
        if(TextUtils.isEmpty(garden_id)){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        hasNoclass = getIntent().getBooleanExtra("hasNoclass",false);
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        // With no class yet the header back arrow is hidden, so the header offers no way back
        // before a class is made.
        if(hasNoclass) {
            iv_head_left.setVisibility(View.INVISIBLE);
        } else {
            iv_head_left.setVisibility(View.VISIBLE);
        }
        iv_head_left.setOnClickListener(v -> {
            // 返回
            onBackPressed();
        });
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_add_class);

        class_type_tv.setOnClickListener(this);
        save_tv.setOnClickListener(this);

    }


    @Override
    public void initData() {
        loadClassAttributeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.class_type_tv:
                // If the options have not arrived or came back empty, this tap only requests them
                // again; the user must tap once more after they load.
                if((attribute_list != null) && (attribute_list.size() > 0)){
                    SelectClassOptionDialog dialog = new SelectClassOptionDialog(this,attribute_list);
                    dialog.setConfirmListener(new SelectClassOptionDialog.IConfirmListener() {
                        @Override
                        public void onClick(AttributeListBean attributeListBean, AttributeListBean.ChildBean childBean) {
                            // Shows the chosen child option's label and keeps its value as the
                            // attribute to submit.
                            class_type_tv.setText(childBean.getLabel());
                            attributeListBean.getValue();
                            attributeId = childBean.getValue();
                        }
                    });
                    dialog.show();
                } else {
                    // 网络请求属性
                    loadClassAttributeList();
                }

                break;
            case R.id.save_tv :
                //  判断对应的内容
                checkClassInfo();
                break;
        }

    }


    private void loadClassAttributeList() {

        // Asynchronous request with the access token map and garden id; only success is handled,
        // and it replaces attribute_list with the result, which may itself be null or empty.
        NetworkUtils.getInstance().createApiService()
                .getAttribute(HttpConfig.getAccessTokenMap(),garden_id)
                .enqueue(new ResponeCallBack<List<AttributeListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<AttributeListBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        attribute_list = resultBaseBean.getResult();
                    }
                });

    }


    private void checkClassInfo() {
        // Checks in order, the name first and then the attribute; e.g. name "Class A" with
        // attributeId still 0 shows the choose-an-attribute toast and sends nothing.
        String bName = class_name_edt.getText().toString();
        if(TextUtils.isEmpty(bName)){
            // 请填写班级的内容
            ToastUtils.showToast(R.string.common_str_class_name_no_empty);
            return;
        }

        if(attributeId == 0){
            // 请选择班级的属性
            ToastUtils.showToast(R.string.common_str_class_option_no_empty);
            return;
        }

        //  一切ok
        createClassInfo();
    }

    // 如果没有创建班级，创建完成之后，直接返回到首页
    private void goMainAty(){
        // Opens the main screen, hides the soft keyboard, then reports RESULT_OK and closes.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        setResult(RESULT_OK);
        this.finish();
    }


    private void createClassInfo() {
        // Sends the garden id, the fixed "0", the name text read again from the field, and the
        // attribute id as a string.
        CommonService.getInstance().saveClassInfo(""+garden_id
                , "0"
                , class_name_edt.getText().toString()
                , ""+attributeId
                , new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        //   添加成功
                        if(resultBaseBean.getResult() != null && resultBaseBean.getResult() > 0){
                            ToastUtils.showToast(R.string.common_str_add_success);
                            if(hasNoclass) {
                                // This only starts the lookup; finish below runs straight away,
                                // and the lookup's callbacks act later.
                                checkGradeClassGo();
                            }
                            setResult(RESULT_OK);
                            finish();

                        }else{
                            // 添加失败
                            ToastUtils.showToast(R.string.common_str_add_failure);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        // On a request error only a retry toast is shown, and the form keeps its
                        // input.
                        ToastUtils.showToast(R.string.common_str_error_retry);
                    }
                });
    }


    private void checkGradeClassGo() {

        CommonService.getInstance().getGardenList(new ResponeCallBack<List<GardenItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<GardenItemBean>  gardenList = resultBaseBean.getResult();
                //   这里来选择园区和班级
                if(Utils.isEmpty(gardenList)) return;
                // 1、如果当前与老师只绑定了一所幼儿园，且只绑定了一个班级，那么设置为首页面显示的幼儿园，以及当前默认班级。
                if(gardenList.size() == 1){
                    GardenItemBean gardenItemBean = gardenList.get(0);
                    List<ClassItemBean> classInfoList = gardenItemBean.getClass_list();
                    if(Utils.isEmpty(classInfoList)) return;
                    if(classInfoList.size() == 1){
                        ClassItemBean classInfoBean = classInfoList.get(0);
                        // Stores the single garden and class as current, then refreshes the user
                        // info; the main screen opens only when that returns a non-null user, and
                        // failures are ignored.
                        AppContext.getInstance().saveCurrentGardenItem(gardenItemBean);
                        AppContext.getInstance().saveCurrentClassInfo(classInfoBean);
                        AppContext.getInstance().getUserInfo(true,new CommonStatusListener<UserInfo>() {
                            @Override
                            public void onSuccess(UserInfo commonresp) {
                                if(commonresp != null){
                                    goMainAty();
                                }
                            }

                            @Override
                            public void onFailure(int status, String message) {

                            }

                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                            }

                        });

                    }

                }

            }
        });

    }
}
