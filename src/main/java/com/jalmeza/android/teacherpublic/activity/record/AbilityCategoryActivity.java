/*
 * Lets the user pick ability nodes in three linked columns, loaded from the server for a teaching
 * area and an age range passed in the launching Intent. onCreate reads the extras and builds the
 * adapters in initView, then initData fetches the tree, whose result fills the first column. Tap
 * listeners on each column move selection state through the shared mChoseBeans list and the
 * mThirdBean pointer, and changeClick turns the next-step button on or off from that list. Next
 * step either returns the lone -1 choice to the caller at once or hands the joined ids to
 * SelectObserverActivity, and a later OK result with request code 110 is passed back to the
 * caller.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.activity.AbilityBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityLibraryChoseBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ActivityCategoryPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column picker for ability nodes. The first column allows one category, the second one
 * entry under it, and the third several entries, whose ids are collected in mChoseBeans. The
 * first column's -1 entry is instead chosen alone.
 */
public class AbilityCategoryActivity extends BaseActivity {


    @BindView(R.id.first_category_rv)
    RecyclerView mFirstRv;
    @BindView(R.id.second_category_rv)
    RecyclerView mSecondRv;
    @BindView(R.id.third_category_rv)
    RecyclerView mThirdRv;
    @BindView(R.id.no_observer_node_ll)
    LinearLayout mNoObserverNodeLl;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.next_step_tv)
    TextView mNextStepTv;
    @BindView(R.id.line)
    View mLine;
    /**
     * Top-level entries shown in the first column. The first adapter is built on this same list,
     * and each entry's getBeans() feeds the next column.
     */
    private List<ActivityLibraryChoseBean> mCategoryItems;
    private ActivityCategoryPopupWindow.PopupAdapter mFirstAdapter, mSecondAdapter, mThirdAdapter;
    private ApiService mService;
    /**
     * Read from the "id" extra; it is 0 when the extra is missing.
     */
    private int mTeachAreaId;
    private String mAgeRange;
    /**
     * The second-column entry tapped last. Its children fill the third column, and its choose flag
     * is cleared before the next second-column tap is handled, so only one entry stays marked.
     */
    private ActivityLibraryChoseBean mThirdBean;
    /**
     * Entries whose ids make up the result: either the single first-column -1 entry or regular
     * third-column entries. The third column's -1 entry is never stored here.
     */
    private List<ActivityLibraryChoseBean> mChoseBeans;

    /**
     * Starts the picker for a result under request code 102. The age range and scope id travel as
     * the "age" and "id" extras that onCreate reads back.
     */
    public static void openActivity(Activity context, String mAgeRange, int scopeId) {
        Intent intent = new Intent(context, AbilityCategoryActivity.class);
        intent.putExtra("age", mAgeRange);
        intent.putExtra("id", scopeId);
        context.startActivityForResult(intent,102);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ability_category;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    public void initData() {
        getAbilityByAreaId();
    }

    /**
     * Shows a loading dialog, requests the ability tree for mTeachAreaId and mAgeRange, and hands
     * the result to prepareOption. onAfter closes the dialog.
     */
    private void getAbilityByAreaId() {
        showLoadingDialog();
        mService.getAbilityByAreaId(HttpConfig.getAccessTokenMap(), mTeachAreaId,mAgeRange).enqueue(new ResponeCallBack<List<AbilityBean>>() {
            @Override
            public void onSuccess(BaseBean<List<AbilityBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                prepareOption(resultBaseBean.getResult());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                // If the token refresh itself failed, the login check runs; otherwise the same
                // request is sent again, which shows a new loading dialog.
                if(refreshTokenIsDead){
                    checkUserLoggedin();
                }else {
                    getAbilityByAreaId();
                }
            }
        });
    }

    /**
     * A null or empty result leaves the first column empty and the next-step button disabled.
     * Otherwise getChoseBean5 converts the abilities, and they are appended to mCategoryItems
     * before the first adapter is given that list.
     */
    private void prepareOption(List<AbilityBean> result) {
        if(result == null || result.isEmpty()){
            return;
        }
        mCategoryItems.addAll(ActivityLibraryChoseBean.getChoseBean5(result));
        mFirstAdapter.setData(mCategoryItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service, the lists and the extras must exist before initView and initData run. The
        // adapters are built on mCategoryItems, the listeners write to mChoseBeans, and the
        // request reads mService, mTeachAreaId and mAgeRange.
        mService = NetworkUtils.getInstance().createApiService();
        mCategoryItems = new ArrayList<>();
        mTeachAreaId = getIntent().getIntExtra("id",0);
        mAgeRange = getIntent().getStringExtra("age");
        mChoseBeans = new ArrayList<>();
        initView();
        initData();
    }

    @OnClick(R.id.next_step_tv)
    public void onClickView(View view) {
        // Only a choice list holding just the -1 entry joins to exactly "-1". That case returns
        // the shown name and "-1" as "title" and "ids" and closes; any other id string goes on to
        // SelectObserverActivity.
        String choseAbility = getChoseAbility();
        if(TextUtils.equals("-1",choseAbility)){
            //无观察节点模式 直接提交数据
            Intent intent = new Intent();
            intent.putExtra("title",mNameTv.getText().toString());
            intent.putExtra("ids",choseAbility);
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        SelectObserverActivity.openActivity(this,choseAbility,mAgeRange,mTeachAreaId);
    }

    /**
     * Joins the chosen ids in list order with commas and no trailing comma. For example, ids 3, 7
     * and 12 give "3,7,12", and an empty list gives an empty string.
     */
    private String getChoseAbility() {
        StringBuilder builder = new StringBuilder();
        int size = mChoseBeans.size();
        for (int i = 0; i < size; i++) {
            builder.append(mChoseBeans.get(i).getId());
            if(i < size -1){
                builder.append(",");
            }
        }
        return builder.toString();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_select_ability_node);
        setDividerVisibility(View.VISIBLE);
        // The next-step button starts disabled, and only a third-column choice or the first
        // column's -1 entry enables it.
        changeNoClick();
        // Each column gets its own vertical list. The second and third adapters start with no data
        // until a parent entry is tapped.
        mFirstRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSecondRv.setLayoutManager(new LinearLayoutManager(mContext));
        mThirdRv.setLayoutManager(new LinearLayoutManager(mContext));
        mFirstAdapter = new ActivityCategoryPopupWindow.PopupAdapter(mContext, mCategoryItems, ActivityCategoryPopupWindow.PopupAdapter.TYPE_FIRST);
        mSecondAdapter = new ActivityCategoryPopupWindow.PopupAdapter(mContext, null, ActivityCategoryPopupWindow.PopupAdapter.TYPE_SECOND);
        mThirdAdapter = new ActivityCategoryPopupWindow.PopupAdapter(mContext, null, ActivityCategoryPopupWindow.PopupAdapter.TYPE_THIRD);
        // The first column is single choice. An id of -1 shows the no-observer panel, empties
        // the second column and becomes the only chosen entry, and any other entry shows its
        // children and drops that -1 entry. Every first-column tap also empties the third column.
        mFirstAdapter.setListener((bean, position) ->  {
                if (bean.getId() == -1){
                    mNoObserverNodeLl.setVisibility(View.VISIBLE);
                    mSecondAdapter.clearData();
                    // Flags on the earlier choices are cleared before the list is emptied, so
                    // those entries no longer show as chosen.
                    reset_select(mChoseBeans);
                    mChoseBeans.clear();
                    mChoseBeans.add(bean);
                }else{
                    mNoObserverNodeLl.setVisibility(View.INVISIBLE);
                    mSecondAdapter.setData(bean.getBeans());
                    mChoseBeans.removeAll(mCategoryItems);
                }
                // Only the tapped first-column entry stays marked.
                reset_select(mCategoryItems);
                bean.setChoose(true);
                mFirstAdapter.notifyDataSetChanged();
                mThirdAdapter.clearData();
                changeClick();
        });
        mFirstRv.setAdapter(mFirstAdapter);
        // The second column is single choice: the entry held in mThirdBean is unmarked first.
        // Tapping an unmarked entry marks it and, unless its id is -1, loads its children into the
        // third column. Tapping a marked entry leaves the third column empty. mChoseBeans is not
        // changed here.
        mSecondAdapter.setListener((bean, position) -> {
                if(bean.getId() == -1){
                    if (bean.isChoose()){
                        if(mThirdBean != null)
                            mThirdBean.setChoose(false);
                        mThirdAdapter.clearData();
                    }else{
                        if(mThirdBean != null)
                            mThirdBean.setChoose(false);
                        bean.setChoose(true);
                        mThirdAdapter.clearData();
                    }
                }else {
                    if(bean.isChoose()){
                        if(mThirdBean != null)
                            mThirdBean.setChoose(false);
                        mThirdAdapter.clearData();
                    }else{
                        if(mThirdBean != null)
                            mThirdBean.setChoose(false);
                        bean.setChoose(true);
                        mThirdAdapter.clearData();
                        mThirdAdapter.setData(bean.getBeans());
                    }
                }
                // This is set even when the tap unmarked the entry, so the next tap in this column
                // clears this entry's flag.
                mThirdBean = bean;
                mSecondAdapter.notifyDataSetChanged();
        });
        mSecondRv.setAdapter(mSecondAdapter);
        mThirdAdapter.setListener((bean, position) -> {
            // Choosing the -1 entry unmarks every sibling under mThirdBean and removes them from
            // mChoseBeans, then marks -1 without storing it. Example: with siblings 4 and 9 chosen
            // and nothing else, mChoseBeans becomes empty and changeClick disables the button.
            if(bean.getId() == -1){
                if (bean.isChoose()){
                    bean.setChoose(false);
                }else{
                    reset_select(mThirdBean.getBeans());
                    mChoseBeans.removeAll(mThirdBean.getBeans());
                    bean.setChoose(true);
                    changeClick();
                }
            }else {
                // Choosing a regular entry first unmarks its -1 sibling, then adds the entry; the
                // contains check keeps it from being added twice. Tapping a chosen entry removes
                // it and unmarks it.
                if (!bean.isChoose()){
                    for (int i = 0; i < mThirdBean.getBeans().size(); i++) {
                        if(mThirdBean.getBeans().get(i).getId() == -1){
                            mThirdBean.getBeans().get(i).setChoose(false);
                            break;
                        }
                    }
                    if(!mChoseBeans.contains(bean)){
                        mChoseBeans.add(bean);
                    }
                    bean.setChoose(true);
                }else{
                    if(mChoseBeans.contains(bean)){
                        mChoseBeans.remove(bean);
                    }
                    bean.setChoose(false);
                }
                // Regular entries re-check the button here. Choosing the -1 entry re-checks it
                // above, and unchecking it leaves the button as it is.
                changeClick();
            }
            // Redraws the third column so the changed flags show, for both the -1 entry and
            // regular entries.
            mThirdAdapter.notifyDataSetChanged();
        });
        mThirdRv.setAdapter(mThirdAdapter);
    }

    /**
     * Greys the button and makes it ignore taps.
     */
    private void changeNoClick() {
        mNextStepTv.setBackgroundColor(getResources().getColor(R.color.line_color));
        mNextStepTv.setClickable(false);
    }

    private void changeClick() {
        // The button is enabled only while at least one entry is chosen.
        if(mChoseBeans.isEmpty()){
            changeNoClick();
            return;
        }
        // A green background and clickable state while at least one choice exists.
        mNextStepTv.setBackgroundColor(getResources().getColor(R.color.text_8ACE57));
        mNextStepTv.setClickable(true);
    }

    /**
     * Only clears the choose flags; the list keeps its contents. A null list is ignored.
     */
    private void reset_select(List<ActivityLibraryChoseBean> beans) {
        if(beans == null){
            return;
        }
        int size = beans.size();
        for (int i = 0; i < size; i++) {
            beans.get(i).setChoose(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if(data == null || resultCode != RESULT_OK){
            return;
        }
        // With RESULT_OK and request code 110, the same Intent is passed on to this screen's
        // caller and the picker closes. Other codes are dropped.
        if(requestCode == 110){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
