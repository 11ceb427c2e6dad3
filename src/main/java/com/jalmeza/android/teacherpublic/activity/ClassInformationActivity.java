/*
 * Shows the teachers of the current class in a list that does not scroll, under a white header
 * that has a back button and a "class details" link. onCreate takes the current class from the
 * AppContext singleton and then calls initData, which sets up the header and adapter and starts
 * getTeacher. getTeacher asks CommonService for the class's teacher list and passes the result to
 * the adapter. The loading dialog is dismissed in both the success and the after callbacks.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.mgr.ClassDetailsInfoActivity;
import com.jalmeza.android.teacherpublic.adapter.ClassMessageAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.ClassTeacherList1;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class ClassInformationActivity extends BaseActivity {
    @BindView(R.id.rv_text1)
    RecyclerView mRv_text1;
    private ClassTeacherList1 classTeacherList;
    private ClassMessageAdapter mClassMessageAdapter;
    private ClassItemBean currentClassInfo;

    public static void open(Activity context) {
        Intent intent = new Intent(context, ClassInformationActivity.class);
        // Request code 150 lets the calling activity recognise this screen's result in
        // onActivityResult.
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initData, because both the details link and getTeacher use this
        // object; a null class here fails when getClass_id is called.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_message;
    }

    @Override
    public void initData() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassInformationActivity.this.finish();
            }
        });
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_class_message);

        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.text_77b));
        tv_head_right_one.setText(R.string.common_str_class_details);
        tv_head_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailsInfoActivity.open(ClassInformationActivity.this, currentClassInfo);
            }
        });
        // Vertical scrolling is turned off for this list.
        mRv_text1.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mClassMessageAdapter = new ClassMessageAdapter(this);
        mRv_text1.setAdapter(mClassMessageAdapter);

        getTeacher();

    }

    private void getTeacher() {
        HttpConfig.getAccessTokenMap();
        // The class id is turned into a String by appending an empty string, because the service
        // takes the id as text.
        CommonService.getInstance().getClassTeacherList1(currentClassInfo.getClass_id()+"", new ResponeCallBack<ClassTeacherList1>() {
            @Override
            public void onSuccess(BaseBean<ClassTeacherList1> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // When the response or its result is null, the adapter keeps its previous rows and
                // only the dialog is dismissed.
                if (resultBaseBean != null && resultBaseBean.getResult() != null) {
                    classTeacherList = resultBaseBean.getResult();
                    mClassMessageAdapter.setData(classTeacherList.getTeacher_list());
                }
                dismissLoadingDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The dialog is also dismissed here, so it is closed even when onSuccess is not
                // the callback that runs.
                dismissLoadingDialog();
            }
        });
    }
}
