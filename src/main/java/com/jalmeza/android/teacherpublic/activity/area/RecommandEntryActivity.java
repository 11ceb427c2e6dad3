/*
 * Shows one area entry for the current class before the user moves on to the main screen. onCreate
 * takes the class info held by AppContext and leaves with a toast if there is none; otherwise it
 * makes the status bar transparent and calls initView and then initData. initData sends a single
 * paged request filtered by the class's tag. Its callback fills the cover image, VR badge, title,
 * tag line, description and a grid of sub-items from the first returned item. Tapping the login
 * text opens MainActivity, reports RESULT_OK to the caller and closes this screen.
 */
package com.jalmeza.android.teacherpublic.activity.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.adapter.area.AreaEntrySubItemAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaListItemBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaListRespBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommandEntryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.image_iv)
    ImageView image_iv;
    /**
     * Badge shown only when the first item has a non-empty VR address, and hidden otherwise.
     */
    @BindView(R.id.vr_corver_icon_iv)
    ImageView vr_corver_icon_iv;

    @BindView(R.id.theme_title_tv)
    TextView theme_title_tv;//标题
    @BindView(R.id.theme_sub_title_tv)
    TextView theme_sub_title_tv;//副标题
    @BindView(R.id.theme_desc_tv)
    TextView theme_desc_tv;//描述
    @BindView(R.id.area_ngv)
    NewGridView area_ngv;//子场景列表

    @BindView(R.id.login_tv)
    TextView login_tv;//登陆

    /**
     * Starts this screen with a plain intent and no extras, because its data comes from AppContext
     * and the request.
     */
    public static void openActivity(Context context){
        Intent intent = new Intent(context,RecommandEntryActivity.class);
        context.startActivity(intent);
    }
    /**
     * Class info read once in onCreate; the request needs its tag id.
     */
    private ClassItemBean currentClassInfo ;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Checked before any view setup because loadRecommandAreaMoreFirst dereferences this
        // object; the return stops the rest of onCreate from running after finish.
        if (currentClassInfo == null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        StatusBarUtils.setStatusBarTransparenLight(this);
        StatusBarUtils.setStatusBarColor(RecommandEntryActivity.this,getResources().getColor(R.color.transparent));
        initView();
        initData();
    }

    /**
     * Only the login text gets a click listener; the other bound views are filled by the request
     * callback.
     */
    private void initView(){
        login_tv.setOnClickListener(this);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recommand_entry_info;
    }


    @Override
    public void initData() {
        loadRecommandAreaMoreFirst();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_tv:
                goMainAty();
                break;
        }
    }

    /**
     * MainActivity is started before this screen closes. setResult is called before finish so that
     * an activity which started this one for a result receives RESULT_OK.
     */
    private void goMainAty(){
        startActivity(new Intent(this,MainActivity.class));
        setResult(Activity.RESULT_OK);
        finish();
    }



    /**
     * 加载第一个推荐场景
     */
    private void loadRecommandAreaMoreFirst(){
        // Page 1 with page_size 1 asks for a single item, the one shown here. tag_id is turned
        // into text by string concatenation, so a tag id of 12 is sent as "12".
        Map<String,String> map = new HashMap<>();
        map.put("page", "1");
        map.put("page_size", "1");
        map.put("tag_id", "" + currentClassInfo.getTag_id());
        NetworkUtils.getInstance().createApiService().getAreaMoreList(HttpConfig.getAccessTokenMap(),map)
                .enqueue(new ResponeCallBack<AreaListRespBean>() {
                    @Override
                    public void onSuccess(BaseBean<AreaListRespBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        AreaListRespBean result = resultBaseBean.getResult();
                        // A null result shows a retry toast. A result whose list is null or empty
                        // leaves the views as laid out and shows no message.
                        if (result!=null){
                            result.getTotal();
                            final List<AreaListItemBean> data = result.getData();
                            if (data!=null && data.size() > 0){
                                final AreaListItemBean areaListItemBean = data.get(0);
                                setTopImageViewPager(areaListItemBean.getCover_url());
                                // Visibility is set in both branches, so the badge follows the
                                // current item rather than whatever the layout gave it.
                                if (!TextUtils.isEmpty(areaListItemBean.getVr_url())){
                                    vr_corver_icon_iv.setVisibility(View.VISIBLE);
                                }else{
                                    vr_corver_icon_iv.setVisibility(View.GONE);
                                }
                                theme_title_tv.setText(areaListItemBean.getTitle());//标题
                                theme_sub_title_tv.setText(areaListItemBean.getTag_name());//副标题
                                theme_desc_tv.setText(areaListItemBean.getDescription());//描述内容

                                // The grid lists the first item's area_environment_list through
                                // AreaEntrySubItemAdapter, built with the base class's mContext.
                                AreaEntrySubItemAdapter adapter = new AreaEntrySubItemAdapter(mContext,areaListItemBean.getArea_environment_list());
                                area_ngv.setAdapter(adapter);//场景布局

                            }
                        }else{
                            ToastUtils.showToast(R.string.common_str_error_retry);
                        }
                    }



                    // Loads the cover URL into image_iv through ImageLoadTool, passing 10 as the
                    // rounding argument.
                    private void setTopImageViewPager(String cover_url){
                        ImageLoadTool.getInstance().loadImageRectRound(image_iv,cover_url,10);
                    }

                });
    }

}
