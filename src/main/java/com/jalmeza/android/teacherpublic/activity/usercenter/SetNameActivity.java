/*
 * Lets the user edit one name field, real name or nickname, chosen by an int type passed in the
 * launching intent. onCreate reads the type and sets the title. For the two user types it also
 * prefills the field from the cached UserInfo held by AppContext. Save checks that the field is
 * not empty. For user types it then sends the whole profile with the edited field replaced. On a
 * result of 1 the cache is updated and saved, a UserInfoChangedBean is posted on EventBus, and the
 * screen finishes with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.UserInfoChangedBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetNameActivity extends BaseActivity {

    /**
     * Type codes passed under the "type" extra: 0 and 1 edit the logged-in user's own fields, 2
     * and 3 target a child.
     */
    public static final int TYPE_USER_REAL_NAME = 0;
    public static final int TYPE_USER_NICKNAME = 1;
    public static final int TYPE_CHILD_REAL_NAME = 2;
    public static final int TYPE_CHILD_NICKNAME = 3;//子名称

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    /**
     * Cached profile from AppContext. It is loaded only for the two user types, so it stays null
     * for child types and onBackPressed then returns an intent with no extras.
     */
    private UserInfo userInfo;

    private int mType;//0 真实姓名; 1 昵称；2 孩子真实姓名; 3 孩子昵称

    /**
     * Starts the screen for a result so the caller can read the name and nickname back from the
     * result intent; type should be one of the TYPE_ constants.
     */
    public static void openActivity(Activity context,  int type,int requestCode) {
        Intent intent = new Intent(context, SetNameActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_name;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the user real-name type.
        mType = getIntent().getIntExtra("type", TYPE_USER_REAL_NAME);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> {
            onBackPressed();
        });
        tvHeadMiddle.setVisibility(View.VISIBLE);
        // Both nickname types share one title and both real-name types share another; any other
        // value leaves the title text unset.
        switch (mType) {
            case SetNameActivity.TYPE_CHILD_NICKNAME:
            case SetNameActivity.TYPE_USER_NICKNAME:
                tvHeadMiddle.setText(getString(R.string.common_str_set_nickname));
                break;
            case SetNameActivity.TYPE_CHILD_REAL_NAME:
            case SetNameActivity.TYPE_USER_REAL_NAME:
                tvHeadMiddle.setText(getString(R.string.common_str_set_real_name));
                break;
            default:
                break;

        }

        if (mType == TYPE_USER_REAL_NAME || mType == TYPE_USER_NICKNAME) {
            userInfo = AppContext.getInstance().getUserInfo();

            if (mType == TYPE_USER_NICKNAME) {
                mNameEt.setText(userInfo.getNickname());
                // TextUtils.isEmpty also covers null, so length() is only called on a real value.
                // The cursor is placed at the end, e.g. at index 3 after "abc".
                if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    mNameEt.setSelection((userInfo.getNickname())
                            .length());
                }
            } else {
                mNameEt.setText(userInfo.getName());
                if (!TextUtils.isEmpty(userInfo.getName())) {
                    mNameEt.setSelection((userInfo.getName())
                            .length());
                }
            }

        }
    }

    @OnClick({R.id.save_tv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:

                mNameEt.setText("");
                break;
            case R.id.save_tv:
                // checkEmpty shows its own toast, so save just stops here.
                if (checkEmpty())
                    return;
                // Only the two user types reach the server call; the two child types are routed to
                // updateChildInfo.
                if (mType == TYPE_USER_REAL_NAME || mType == TYPE_USER_NICKNAME) {
                    updateUserInfo();
                } else if (mType == TYPE_CHILD_REAL_NAME || mType == TYPE_CHILD_NICKNAME){
                    updateChildInfo();

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // Returns the cached values, when loaded, whether or not anything was saved, always with RESULT_OK.
        if (userInfo != null) {
            intent.putExtra("name",userInfo.getName());
            intent.putExtra("nickname",userInfo.getNickname());
        }
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    private boolean checkEmpty() {
        // Only zero-length text counts as empty, so a value made only of spaces passes this check.
        if (TextUtils.isEmpty(mNameEt.getText().toString())) {
            // The toast wording follows the type, nickname versus real name.
            switch (mType) {
                case SetNameActivity.TYPE_CHILD_NICKNAME:
                case SetNameActivity.TYPE_USER_NICKNAME:
                    ToastUtils.showToast(R.string.common_str_not_empty_nickname);
                    break;
                case SetNameActivity.TYPE_CHILD_REAL_NAME:
                case SetNameActivity.TYPE_USER_REAL_NAME:
                    ToastUtils.showToast(R.string.common_str_not_empty_name);
                    break;
                default:
                    break;

            }

            return true;
        }
        return false;
    }

    private void updateChildInfo() {
    }

    private void updateUserInfo() {

        // Starts from the map returned by HttpConfig.getEmptyToken and copies every current
        // profile field into it. The request therefore carries the full profile, and only the
        // edited key is overwritten below.
        Map<String, String> dataMap = HttpConfig.getEmptyToken();

        if (userInfo != null) {
            dataMap.put("teacher_id", userInfo.getTeacher_id() + "");
            dataMap.put("name", userInfo.getName());
            dataMap.put("nickname", userInfo.getNickname());
            dataMap.put("gender", userInfo.getGender() + "");
            dataMap.put("head", userInfo.getHead());
        }

        // value is read once and captured by the callback, so later edits to the field do not
        // change what is stored on success.
        String value = mNameEt.getText().toString();
        if (mType == TYPE_USER_NICKNAME) {

            //判断是否和原来一样 就直接退出
            if (TextUtils.equals(userInfo.getNickname(), value)) {
                // An unchanged value shows the success toast without sending a request; the screen
                // stays open and no result is set.
                ToastUtils.showToast(R.string.common_str_edit_success);

                return;
            }
            dataMap.put("nickname", value);
        }

        if (mType == TYPE_USER_REAL_NAME) {

            //判断是否和原来一样 就直接退出
            if (TextUtils.equals(userInfo.getName(), value)) {
                ToastUtils.showToast(R.string.common_str_edit_success);
                return;
            }
            dataMap.put("name", value);
        }


        // The loading dialog is dismissed in each of the three callbacks below, whichever one the
        // request ends in.
        showLoadingDialog();
        NetworkUtils.getInstance()
                .createApiService()
                .fillUserInfo(HttpConfig.getAccessTokenMap(), dataMap)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        // Only a result of exactly 1 counts as success; any other value shows the
                        // failure toast and keeps the screen open for another try.
                        if (resultBaseBean.getResult() == 1) {

                            if (mType == TYPE_USER_NICKNAME) {
                                userInfo.setNickname(value);
                                ToastUtils.showToast(R.string.common_str_edit_success);

                            }
                            if (mType == TYPE_USER_REAL_NAME) {
                                userInfo.setName(value);
                                ToastUtils.showToast(R.string.common_str_edit_success);

                            }

                            // The cache is saved before the event is posted, so listeners that
                            // read AppContext see the new value.
                            AppContext.getInstance().saveUserInfo(userInfo);

                            EventBus.getDefault().post(new UserInfoChangedBean(userInfo));

                            // Finishing here bypasses onBackPressed, so this result carries no
                            // name or nickname extras.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(R.string.common_str_edit_failed);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int httpCode, String type) {
                        super.onFailure(httpCode, type);

                        dismissLoadingDialog();
                    }
                });
    }


}
