/*
 * Shows one child's profile. The child id arrives as the "id" extra, and onCreate rejects an empty
 * id or "0". initView then wires the header and tap targets, and initData fetches the details over
 * the network. On success the response is stored in childInfoBean, and showData fills the text
 * views, the avatar and a four-column grid of parent contacts whose taps open the dialer.
 * childInfoBean is shared state: onClick ignores taps until it is set, and its child id feeds the
 * album, report, edit and activity-record screens, while a result with request code 150 triggers a
 * fresh fetch.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.mgr.EditChildInfoActivity;
import com.jalmeza.android.teacherpublic.activity.photo.UserPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.activity.report.ChildReportActivity;
import com.jalmeza.android.teacherpublic.adapter.ParentAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.ParentBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

/**
 * @Name: ChildInfoDetailActivity
 * @Description: class of child's details
 */
public class ChildInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The annotated view fields are assigned by ChildInfoDetailActivity_ViewBinding and are null
     * until it runs.
     */
    @BindView(R.id.head_iv)
    CircleImageView head_iv;         //avatar

    @BindView(R.id.name_tv)
    TextView name_tv;                // child's name

    @BindView(R.id.nick_name_tv)
    TextView nick_name_tv;         // 小名

    @BindView(R.id.kic_en_name_tv)
    TextView kic_en_name_tv;        //英文名

    @BindView(R.id.gender_tv)
    TextView gender_tv;             //child's gender

    @BindView(R.id.birth_tv)
    TextView birth_tv;              //birthday

    @BindView(R.id.enter_tv)
    TextView enter_tv;              //enrollment date

    @BindView(R.id.own_class_name_tv)
    TextView own_class_name_tv;     //current class

    @BindView(R.id.child_gallery_llay)
    LinearLayout child_gallery_llay;      //photo album layout

    @BindView(R.id.child_report_llay)
    LinearLayout child_report_llay;       //report layout

    @BindView(R.id.child_activities_llay)
    LinearLayout child_activities_llay;        //activities layout

    @BindView(R.id.parent_rv)
    RecyclerView parent_rv;

    /**
     * Null until the detail request succeeds; it is replaced on every refresh and checked by
     * onClick.
     */
    private ChildInfoBean childInfoBean;

    /**
     * Taken from the launching intent in onCreate and passed as the parameter of the detail
     * request.
     */
    private String childId;

    private ClassItemBean currentClassInfo;        //当前班级信息

    /**
     * Stores child_id under "id", the same key onCreate reads back, so the two must change
     * together.
     */
    public static void openActivity(Context mContext, String child_id) {
        Intent intent = new Intent(mContext, ChildInfoDetailActivity.class);
        intent.putExtra("id", child_id);
        mContext.startActivity(intent);
    }

    /**
     * The current class is read before the request because showData shows its name. The request is
     * asynchronous, so the views are filled later from onSuccess rather than when this method
     * returns.
     */
    @Override
    public void initData() {
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        NetworkUtils.getInstance().createApiService().getChildDetail(HttpConfig.getAccessTokenMap(), childId).enqueue(new ResponeCallBack<ChildInfoBean>() {
            @Override
            public void onSuccess(BaseBean<ChildInfoBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                childInfoBean = resultBaseBean.getResult();
                GLogger.eSuper("childinfo: " + childInfoBean);
                showData(childInfoBean);
            }
        });
    }

    private void showData(ChildInfoBean childInfoBean) {
        ImageLoadTool.getInstance().loadChildSmallHead(head_iv, childInfoBean.getHead());
        name_tv.setText(childInfoBean.getName());
        nick_name_tv.setText(childInfoBean.getNickname());
        kic_en_name_tv.setText(childInfoBean.getEnglish_name());
        // Only the value 1 maps to the boy string; any other value, such as 0 or 2, shows girl.
        gender_tv.setText(childInfoBean.getGender()==1?R.string.boy:R.string.girl);
        // The server value is multiplied by 1000L to turn seconds into milliseconds, so 1500000000
        // becomes 1500000000000. The long literal keeps the product in long arithmetic, so it
        // cannot overflow the int range.
        birth_tv.setText(DateUtils.getGrowthDate (childInfoBean.getBirthday() * 1000L));
        own_class_name_tv.setText(currentClassInfo.getName());
        // An admission date of zero or below is treated as missing, and the field is blanked
        // instead of formatted.
        if(childInfoBean.getAdmission_date ()<=0){
            enter_tv.setText ("");
        }else{
            enter_tv.setText(DateUtils.getGrowthDate(childInfoBean.getAdmission_date() * 1000L));
        }
        // This runs on each call, so a refresh installs a fresh four-column layout manager before
        // the adapter is set.
        parent_rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        List<ParentBean> contacts = childInfoBean.getContact();
        // INVISIBLE rather than GONE keeps the grid's space in the layout when the list is null or
        // empty.
        if (contacts == null || contacts.isEmpty()) {
            parent_rv.setVisibility(View.INVISIBLE);
        } else {
            parent_rv.setVisibility(View.VISIBLE);

            ParentAdapter parentAdapter = new ParentAdapter(mContext, contacts);
            parent_rv.setAdapter(parentAdapter);
            parentAdapter.setListener((parentBean, position) -> {
                // ACTION_DIAL opens the dialer with the parent's number filled in but does not
                // place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parentBean.getContact_cellphone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one used by openActivity.
        childId = getIntent().getStringExtra("id");
        GLogger.eSuper("child_id: " + childId);
        // finish plus return stops setup for a missing id or "0", so no views are wired and no
        // request is sent.
        if (TextUtils.isEmpty(childId) || childId.equals("0")){
            finish();
            return;
        }
        //设置布局
        initView();
        //初始化, 发起网络请求
        initData();
    }

    private void initView() {

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(v -> finish());

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_childinfo_details);

        // The header's right text works as the edit button, and its taps reach onClick through
        // this listener.
        tv_head_right_one.setText(getString(R.string.common_str_class_edit));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        
        child_gallery_llay.setOnClickListener(this);
        child_report_llay.setOnClickListener(this);
        child_activities_llay.setOnClickListener(this);

    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //清空已选择的图片列表
        if(UserPhotoAlbumActivity.galleryItems!=null){

            UserPhotoAlbumActivity.galleryItems.clear();
            UserPhotoAlbumActivity.galleryItems = null;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_childinfo_detail;
    }

    @Override
    public void onClick(View v) {
        // Taps before the first successful fetch are dropped because every target needs data from
        // childInfoBean.
        if (childInfoBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.child_gallery_llay: { //相册
                Intent intent = new Intent(this, UserPhotoAlbumActivity.class);
                // The album reads its id as a string under "child_id", so the value is
                // concatenated with an empty string.
                intent.putExtra("child_id", childInfoBean.getChild_id() + "");
                startActivity(intent);
                break;
            }
            case R.id.child_report_llay: //成长报告
                ChildReportActivity.openActivity(this,childInfoBean);
                break;
            case R.id.tv_head_right_one: //编辑信息
                EditChildInfoActivity.open(this, childInfoBean.getChild_id());
                break;
            case R.id.child_activities_llay: //活动记录
                ChildDynamicActivity.openActivity(mContext,childInfoBean.getChild_id ());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 150 and non-null data refetches; any other
        // result leaves the shown data unchanged.
        if (requestCode == 150 && resultCode == RESULT_OK && data != null) {
            //刷新数据
            initData();
        }
    }
}
