/*
 * Lists the gardens fetched from the server. From the list the user can open a garden's details,
 * make another garden the current one, or add a new garden. onCreate reads the current garden from
 * AppContext and finishes with an error toast if there is none; otherwise it sets up the header
 * and list and loads data. Checking a row whose garden_id differs from the current one opens a
 * confirm dialog. Confirming stores the choice in the field, the adapter and AppContext. A
 * RESULT_OK result for request code 150 reloads the list.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.mgr.GardenListMgrAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 *
 *
 * @Description 企业幼儿园列表管理
 */
public class GardenListMgrActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.content_rv)
    XRecyclerView content_rv;

    private LinearLayoutManager mLinearLayoutManager;

    private GardenListMgrAdapter mAdapter;

    /**
     * The garden treated as current. Rows are compared with it by garden_id, and it is replaced
     * only when the change dialog is confirmed.
     */
    private GardenItemBean currentGardenItem;

    /**
     * The most recently shown change dialog. Both button callbacks dismiss the dialog through this
     * field.
     */
    private CommonIsOrNoDialog commonisOrNotDialog;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    public static void open(Activity context) {
        // Started for a result with code 150. onActivityResult below reloads only for this same
        // code.
        context.startActivityForResult(new Intent(context, GardenListMgrActivity.class),
                150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // The adapter and the id comparison on row check both need a current garden, so without
        // one the screen leaves before any views are built.
        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvHeadMiddle.setText(R.string.common_str_garden_list_mgr);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        tv_head_right_one.setText(getString(R.string.common_str_teacher_add));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        content_rv.setLayoutManager(mLinearLayoutManager);
        // Collapsing the refresh header to zero height, together with setNoRefreshHeader(true)
        // below, leaves the list without pull-to-refresh.
        content_rv.getDefaultRefreshHeaderView().setVisibleHeight(0);

        mAdapter = new GardenListMgrAdapter(mContext, currentGardenItem);
        mAdapter.setListener(new GardenListMgrAdapter.IItemClickListener<GardenItemBean>() {
            @Override
            public void onItemClickListener(GardenItemBean gardenItemBean, int position) {
                GardenDetailsActivity.open(GardenListMgrActivity.this, gardenItemBean);
            }

            @Override
            public void onItemCheckListener(GardenItemBean gardenItemBean, int position) {
                // Checking the garden that is already current does nothing; only a different
                // garden_id brings up the dialog.
                if (gardenItemBean.getGarden_id() != currentGardenItem.getGarden_id()) {
                    showChangeGardenDialog(gardenItemBean);
                }
            }
        });

        // Loading more is switched off, so the whole list comes from the single getGardenList
        // request.
        content_rv.setLoadingMoreEnabled(false);
        content_rv.setNoRefreshHeader(true);
        content_rv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        NetworkUtils.getInstance().createApiService().getGardenList(HttpConfig.getAccessTokenMap()).enqueue(
                new ResponeCallBack<List<GardenItemBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        List<GardenItemBean> gardenItems = resultBaseBean.getResult();
                        // A null or empty result only marks no more. For example, 7 items (fewer
                        // than 20) hide the footer and mark no more, while 20 or more mark that
                        // more exists even though loading more stays off.
                        if (gardenItems == null || gardenItems.isEmpty()) {
                            content_rv.setNoMore(true);
                        } else {
                            if (gardenItems.size() < 20) {
                                content_rv.setShowFooterView(false);
                                content_rv.setNoMore(true);
                            } else {
                                content_rv.setNoMore(false);
                            }
                        }

                        // Reached in every branch, so the adapter also receives a null or empty
                        // list.
                        mAdapter.setGardenItemBeans(gardenItems);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // onAfter resets the XRecyclerView loading state through loadMoreComplete.
                        content_rv.loadMoreComplete();
                    }
                }
        );
    }

    /**
     * 显示更换默认幼儿园提示
     *
     * @param gardenItemBean
     */
    public void showChangeGardenDialog(GardenItemBean gardenItemBean) {

        // A new dialog is built on each call, and the field is pointed at it so the callbacks
        // below dismiss this instance.
        commonisOrNotDialog = new CommonIsOrNoDialog(GardenListMgrActivity.this,
                "ACTION_GARDEN_CHANGE_DIALOG");
        commonisOrNotDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {

                // gardenItemBean is the row captured when the dialog was opened. Saving it to
                // AppContext makes it what getCurrentGardenItem returns from then on, including in
                // onCreate of later screens.
                currentGardenItem = gardenItemBean;
                mAdapter.setCurrentGardenItem(currentGardenItem);
                AppContext.getInstance().saveCurrentGardenItem(currentGardenItem);
                if (commonisOrNotDialog != null) {
                    commonisOrNotDialog.dismiss();
                }
                ToastUtils.showToast("切换成功");
            }

            @Override
            public void onCancelDismiss() {
                // 切换失败，幼儿园没动
                mAdapter.setCurrentGardenItem(currentGardenItem);
                // Writes back the unchanged garden, so the adapter and AppContext keep the earlier
                // choice.
                AppContext.getInstance().saveCurrentGardenItem(currentGardenItem);
                if (commonisOrNotDialog != null) {
                    commonisOrNotDialog.dismiss();
                }
            }
        });
        // The Android dismiss listener runs on any dismissal, not only the two button paths, so
        // the rows are redrawn against the adapter's current garden in every case.
        commonisOrNotDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 确定或取消都要刷新数据
                mAdapter.notifyDataSetChanged();
            }
        });
        commonisOrNotDialog.show();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_garden_list_mgr;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the header's right-hand add text is routed here; it opens the add-garden screen.
        if (viewId == R.id.tv_head_right_one) {
            AddGardenActivity.open(GardenListMgrActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the list as it is.
        if (requestCode == 150
                && resultCode == Activity.RESULT_OK) {
            // 重新刷新
            loadData();
        }
    }
}
