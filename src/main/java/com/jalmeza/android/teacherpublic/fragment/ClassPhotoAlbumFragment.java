/*
 * Shows the current class's photo albums in a two-column grid and lets the user create, rename and
 * delete albums through dialogs that call the album web service. onResume reads the class id from
 * AppContext and runs initData when the shared AppContext.isRefreshClassFragment flag is set.
 * initData fetches the list and builds the create dialog. loadData's response goes to initList,
 * which flattens the date groups into one list, and then to initViewRecycler, which rebuilds the
 * adapter and wires click and long-click handling. A successful add, edit or delete calls loadData
 * again, so the grid shows the server's current list.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.photo.ClassPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.adapter.ClassAlbumAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassAlbumBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumListResult;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;
import com.jalmeza.android.teacherpublic.ui.dialog.AddAlbumDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.widget.PopupFriendCircle;
import com.iknow.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 班级相册
 */


public class ClassPhotoAlbumFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bound by ButterKnife; each load gives this view a new layout manager and a new adapter in
     * initViewRecycler.
     */
    @BindView(R.id.rv_album)
    RecyclerView rv_album;

    /**
     * Holds the numeric class id as a string, made by appending "". It is set in onResume before
     * initData runs, so loadData and addAlbum send the class that is current at that moment.
     */
    private String mClassId;
    /**
     * Flat list the adapter displays; initList clears and refills it on every load, mixing real
     * albums with type-2 placeholder entries.
     */
    private List<ClassAlbumBean> mClassAlbumBeanList = new ArrayList<>();
    /**
     * Created in initData and shown when an item of type 0 is clicked; it stays null until
     * initData has run.
     */
    private AddAlbumDialog mAddAlbumDialog;
    private ApiService mService;
    private ClassAlbumAdapter mClassAlbumAdapter;
    private PopupFriendCircle popupFriendCircle;
    /**
     * Rebuilt on every edit so it opens prefilled with the title of the album that was
     * long-pressed.
     */
    private AddAlbumDialog mEditAddAlbumDialog;
    /**
     * Kept as a field so a confirm dialog that is still showing can be dismissed before a new one
     * replaces it.
     */
    private CommonIsOrNoDialog commonIsOrNotDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_photo_album;
    }


    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }



    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The service must exist before onResume calls initData and loadData; onViewCreated runs
        // earlier in the fragment lifecycle, so it is ready in time.
        mService = NetworkUtils.getInstance().createApiService();

        initView();
    }


    private void initView() {
        // Setting the shared flag here makes the first onResume after the view is created load the
        // albums.
        AppContext.isRefreshClassFragment=true;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a class switch made elsewhere is used by the next request.
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id() +"";

        if (AppContext.isRefreshClassFragment){
            initData();
            // Clearing the flag after loading stops later resumes from reloading unless other code
            // sets it again.
            AppContext.isRefreshClassFragment = false;
        }

        // The album activity keeps its gallery items in a static field; clearing and nulling it
        // here drops them once the user is back on the album list.
        if (ClassPhotoAlbumActivity.galleryItems != null){
            ClassPhotoAlbumActivity.galleryItems.clear();
            ClassPhotoAlbumActivity.galleryItems = null;
        }


    }


    @Override
    public void initData() {

        loadData();
        // A new create dialog is built on each initData. Its callback runs the typed title through
        // checkString and calls addAlbum only when it passes; otherwise it shows a toast.
        mAddAlbumDialog = new AddAlbumDialog(getActivity());
        mAddAlbumDialog.setOnTipMiss(new AddAlbumDialog.OnTipMiss() {
            @Override
            public void onTidDismiss(String result) {
                if(checkString(result)) {
                    addAlbum(result);
                } else {
                    ToastUtil.show(getActivity(), R.string.common_not_confident_diffident);
                }
            }

            @Override
            public void onCancelDismiss() {

            }
        });
    }

    /**
     * Returns false for null or empty input and as soon as a tab or newline is found; any other
     * string returns true. For example, "My album" gives true, while "a\tb" gives false at index
     * 1. The copying into c does not affect the result.
     */
    public boolean checkString(String input){
        if(TextUtils.isEmpty(input)) {
            return false;
        }
        byte tab = '\t';
        byte n = '\n';
        int len = input.length();
        char[] c = input.toCharArray();
        for(int i = 0, j = 0; i < len; i++){
            if((tab == c[i]) || (n == c[i])){
                return false;
            }
            if(i != j){
                c[j] = c[i];
            }
            j++;
        }
        return true;
    }

    /**
     * Sends the class id and title. On success it reloads the grid and opens the new album, using
     * the response's result string as photo_album_id.
     */
    private void addAlbum(final String title) {
        HashMap<String,String> params = new HashMap<>();
        params.put("class_id",mClassId);
        params.put("title",title);
        mService.addClassPhotoAlbum(HttpConfig.getAccessTokenMap(),params)
        .enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                loadData();
                Intent i = new Intent(getActivity(), ClassPhotoAlbumActivity.class);
                i.putExtra("photo_album_id",resultBaseBean.getResult());
                i.putExtra("title",title);
                startActivity(i);
            }
        });
    }

    /**
     * Renames the album identified by album_id; a successful response triggers a full reload.
     */
    private void editAlbum(String album_id, String title) {
        HashMap<String,String> params = new HashMap<>();
        params.put("photo_album_id",album_id);
        params.put("title",title);
        mService.editClassPhotoAlbum(HttpConfig.getAccessTokenMap(),params)
        .enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                loadData();
            }
        });
    }

    /**
     * 输入检查 true 包含特殊字符
     */
    public static boolean inputJudge(String editText) {
        // The character class lists ASCII and full-width punctuation, and the brackets are
        // escaped. find() returns true on the first match anywhere in the text, so "a.b" gives
        // true and "ab" gives false.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);

        Log.d("inputJudge", "pattern: " + pattern);
        Matcher matcher = pattern.matcher(editText);
        Log.d("inputJudge", "matcher: " + matcher);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Deletes by album id only. It is reached through the confirm dialog, and success triggers a
     * reload.
     */
    private void delAlbum(String album_id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("photo_album_id",album_id);
        mService.delClassPhotoAlbum(HttpConfig.getAccessTokenMap(),params)
        .enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                loadData();
            }
        });
    }

    /**
     * Sends the class id and passes the result to initList. When a request has to be retried and
     * the refresh token is still valid, loadData calls itself again; otherwise it hands over to
     * checkUserLoggedin.
     */
    private void loadData() {

        HashMap<String,String> params = new HashMap<>();
        params.put("class_id",mClassId);
        mService.getClassPhotoAlbum(HttpConfig.getAccessTokenMap(),params)
        .enqueue(new ResponeCallBack<List<ClassPhotoAlbumListResult>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassPhotoAlbumListResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                initList(resultBaseBean);
            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                if (!refreshTokenIsDead) {
                    loadData();
                } else {
                    checkUserLoggedin();
                }
            }
        });


    }

    /**
     * Each server entry is a date with its albums. Only the first album of a group carries the
     * date label, and the others get an empty string, so the label appears once per group.
     */
    private void initList(BaseBean<List<ClassPhotoAlbumListResult>> resultBaseBean) {
        mClassAlbumBeanList.clear();
        List<ClassPhotoAlbumListResult> data = resultBaseBean.getResult();
        for (ClassPhotoAlbumListResult result : data) {
            String date = result.getDate();
            List<ClassAlbumBean> d = result.getAlbum();
            for (int i = 0; i < d.size(); i++) {
                ClassAlbumBean bean = d.get(i);
                if (i == 0) {
                    bean.setDate(date);
                } else {
                    bean.setDate("");
                }
                mClassAlbumBeanList.add(bean);
                // pad an odd-sized group with a placeholder so the next date starts a new row
                if (i == d.size() - 1) {
                    // The test counts the whole flattened list, not just the current group. With
                    // one group of two albums, the size is 2 and (2-1)%2 is 1, so a placeholder is
                    // appended. With three albums, the size is 3 and 2%2 is 0, so none is added.
                    // No placeholder is added when the last title is 默认.
                    if ((mClassAlbumBeanList.size() - 1) % 2 == 1&&!TextUtils.equals(bean.getTitle(),"默认")) {
                        ClassAlbumBean b =new ClassAlbumBean();
                        b.setType(2);
                        mClassAlbumBeanList.add(b);
                    }
                }
            }
        }
        initViewRecycler(mClassAlbumBeanList);
    }

    /**
     * The parameter shadows the field of the same name, and callers pass that field. Each call
     * creates a 2-span vertical grid and a new adapter around the list.
     */
    private void initViewRecycler(final List<ClassAlbumBean> mClassAlbumBeanList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_album.setLayoutManager(gridLayoutManager);
        mClassAlbumAdapter = new ClassAlbumAdapter(getActivity(), mClassAlbumBeanList, true);
        rv_album.setAdapter(mClassAlbumAdapter);
        mClassAlbumAdapter.setOnItemClickListener(new ClassAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ClassAlbumBean data, int position) {
                // Type 0 opens the create dialog. Every other type value opens the album activity
                // with that item's id and title.
                switch (data.getType()) {
                    case 0:
                        mAddAlbumDialog.show();
                        break;
                    default:
                        Intent i = new Intent(getActivity(), ClassPhotoAlbumActivity.class);
                        i.putExtra("photo_album_id",data.getPhoto_album_id());
                        i.putExtra("title",data.getTitle());
                        startActivity(i);
                        break;
                }

            }

            @Override
            public void onTtemLongClick(View view, final ClassAlbumBean data, int position) {
                // Items titled 新建相册 or 默认 ignore long-press, so those entries cannot be edited or
                // deleted from here.
                if (TextUtils.equals(data.getTitle(),"新建相册")||TextUtils.equals(data.getTitle(),"默认") ){
                    return;
                }
                // The popup is created once and reused. Its listener is replaced on every
                // long-press, so del and edit act on the album that was just pressed.
                if (popupFriendCircle == null) {
                    popupFriendCircle = new PopupFriendCircle(getContext());
                    popupFriendCircle.setPopupGravity(Gravity.TOP);
                }
                popupFriendCircle.linkTo(view);
                popupFriendCircle.showPopupWindow(view);
                popupFriendCircle.setmPopClickListenner(new PopupFriendCircle.PopClickListenner() {
                    @Override
                    public void del() {
                        showConfrimDialog(data.getTitle(),data.getPhoto_album_id());
                        popupFriendCircle.dismiss();
                    }

                    @Override
                    public void edit() {
                        // Uses the same checkString rule as creation; a valid title is sent to
                        // editAlbum with the pressed album's id.
                        mEditAddAlbumDialog = new AddAlbumDialog(getActivity(),R.string.common_edit_photo_album,data.getTitle());
                        mEditAddAlbumDialog.setOnTipMiss(new AddAlbumDialog.OnTipMiss() {
                            @Override
                            public void onTidDismiss(String result) {
                                if(checkString(result)) {
                                    editAlbum(data.getPhoto_album_id(), result);
                                } else {
                                    ToastUtil.show(getActivity(), R.string.common_not_confident_diffident);
                                }
                            }

                            @Override
                            public void onCancelDismiss() {

                            }
                        });
                        mEditAddAlbumDialog.show();
                        popupFriendCircle.dismiss();
                    }


                });

            }
        });
    }

    private void showConfrimDialog(final String name, final String photo_album_id) {

        String title = getString(R.string.common_str_hint_title);
        // The album name is lowercased with the default locale before it is inserted into the
        // confirmation message.
        String message = getString(R.string.common_confirm_del, name.toLowerCase());
        if ((commonIsOrNotDialog != null) && commonIsOrNotDialog.isShowing()) {
            commonIsOrNotDialog.dismiss();
        }

        commonIsOrNotDialog = new CommonIsOrNoDialog(getActivity(), message,title);
        commonIsOrNotDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                // Only the confirm button deletes; cancel leaves the album unchanged.
                delAlbum(photo_album_id);
            }

            @Override
            public void onCancelDismiss() {
            }
        });
        commonIsOrNotDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }


}
