/*
 * Lets the user pick a class album to move a photo resource into. openActivity starts this screen
 * for a result and passes the resource id. onCreate reads the id, gets an API service and the
 * current class id, sets up the header, then loads the class's albums. initList filters and pads
 * the albums into a two-column grid. Tapping an album sends the move request; on success the
 * screen sets MOVE_SUCCESS as its result code and closes.
 */
package com.jalmeza.android.teacherpublic.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ClassAlbumAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassAlbumBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumListResult;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.iknow.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovePhotoToAlbumActivity extends BaseActivity {
    /**
     * Intent extra key for the resource id; the same text is used as the parameter name in the
     * move request.
     */
    private static final String IMAGES_CONTENT = "user_resource_id";
    /**
     * Request code passed to startActivityForResult in openActivity.
     */
    private static final int MOVE=88;

    /**
     * Result code set only after the move request succeeds.
     */
    public static final int MOVE_SUCCESS=66;
    @BindView(R.id.rv_album)
    RecyclerView rv_album;

    /**
     * Grid data: albums whose id differs from the one stored in AppContext, plus filler entries of
     * type 2. It is rebuilt on each load.
     */
    private List<ClassAlbumBean> mClassAlbumBeanList=new ArrayList<>();
    private ApiService mService;
    private String mClassId;
    private ClassAlbumAdapter mClassAlbumAdapter;
    private String mUser_resource_id;
    public static void openActivity(Activity context, String user_resource_id) {
        Intent intent=new Intent(context,MovePhotoToAlbumActivity.class);
        intent.putExtra(IMAGES_CONTENT,user_resource_id);
        // Started for a result, so the caller must be an Activity. Its onActivityResult sees
        // MOVE_SUCCESS after a successful move.
        context.startActivityForResult(intent,MOVE);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser_resource_id=getIntent().getStringExtra(IMAGES_CONTENT);
        mService = NetworkUtils.getInstance().createApiService();
        // The class id is turned into a String by concatenation because the request parameters are
        // String maps.
        mClassId=AppContext.getInstance().getCurrentClassInfo().getClass_id()+"";
        initView();
        initData();
    }
    private void initView(){
        tvHeadMiddle.setText(R.string.common_confirm_move_photo_album);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.color_455154));
        tvHeadMiddle.setVisibility(View.VISIBLE);


        // The right header text acts as cancel. It finishes without calling setResult, so the
        // caller gets the default cancelled result.
        tv_head_right_one.setText(R.string.common_str_cancel);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.color_2FCD87));

        tv_head_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }
    private void loadData(){
        // Requests the albums of the current class; only the success callback is overridden, and
        // it hands the response to initList.
        HashMap<String, String> map =new HashMap<String, String>();
        map.put("class_id",mClassId);
        mService.getClassPhotoAlbum(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<ClassPhotoAlbumListResult>>(){
            @Override
            public void onSuccess(BaseBean<List<ClassPhotoAlbumListResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                initList(resultBaseBean);
            }
        });
    }

    private void initList(BaseBean<List<ClassPhotoAlbumListResult>> resultBaseBean) {
        // Cleared first so that a repeated load does not append to entries from an earlier one.
        mClassAlbumBeanList.clear();
        // Album id held in AppContext; albums with this id are left out of the grid.
        String photo_album_id = AppContext.getInstance().getPhoto_album_id();
        // First pass: removes albums matching that id from each date group in place, by index.
        for(ClassPhotoAlbumListResult classPhotoAlbumListResult:resultBaseBean.getResult()){
            String date = classPhotoAlbumListResult.getDate();
            List<ClassAlbumBean> album = classPhotoAlbumListResult.getAlbum();
            for (int i = 0; i < album.size(); i++) {
                if(TextUtils.equals(photo_album_id,album.get(i).getPhoto_album_id())){
                    album.remove(i);
                }
            }
        }

        // Second pass: flattens the date groups into one list and skips any album that still
        // matches the excluded id.
        for(ClassPhotoAlbumListResult classPhotoAlbumListResult:resultBaseBean.getResult()){
            String date = classPhotoAlbumListResult.getDate();

        List<ClassAlbumBean> album = classPhotoAlbumListResult.getAlbum();
        for (int i = 0; i < album.size(); i++) {
                ClassAlbumBean classAlbumBean = album.get(i);
                if(TextUtils.equals(photo_album_id,classAlbumBean.getPhoto_album_id())){
                continue;
            }

            // Only the first album of a date group carries the date; later albums in the group get
            // an empty string.
            if (i==0){
                classAlbumBean.setDate(date);
            }else {
                classAlbumBean.setDate("");
            }
            mClassAlbumBeanList.add(classAlbumBean);
            //说明是最后一个 并且 当前集合为奇数
            if (i==album.size()-1&&mClassAlbumBeanList.size()%2==1){
                // Example: a group of three albums added to an empty list gives size 3 after its
                // last album. One filler of type 2 is added, so the next date group starts on a
                // new row of the two-column grid.
                ClassAlbumBean beanEmpty =new ClassAlbumBean();
                beanEmpty.setType(2);
                mClassAlbumBeanList.add(beanEmpty);
            }
        }
        }
        initViewRecycler(mClassAlbumBeanList);
    }


    private void initViewRecycler(List<ClassAlbumBean> list) {
        // Two columns, matching the even padding done in initList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_album.setLayoutManager(gridLayoutManager);
        // A new adapter is created on each load, wrapping the same list instance.
        mClassAlbumAdapter = new ClassAlbumAdapter(this, list,false);
        rv_album.setAdapter(mClassAlbumAdapter);

        mClassAlbumAdapter.setOnItemClickListener(new ClassAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ClassAlbumBean data, int position) {
                // The tapped cell's album id becomes the destination of the move.
                moveAlbum(data.getPhoto_album_id());
            }

            @Override
            public void onTtemLongClick(View view, ClassAlbumBean data, int position) {

            }
        });
    }

    private void moveAlbum(String photo_album_id) {
        HashMap<String, String> map =new HashMap<String, String>();
        // Both ids are sent together with the access-token map.
        map.put("photo_album_id",photo_album_id);
        map.put("user_resource_id",mUser_resource_id);
        mService.moveClassPhotoAlbum(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<String>(){
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                ToastUtil.show(getApplicationContext(), R.string.common_confirm_move_success);
                // The result is set before finish so that it reaches the launching activity.
                setResult(MOVE_SUCCESS);
                finish();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_move_photo_album;
    }
}
