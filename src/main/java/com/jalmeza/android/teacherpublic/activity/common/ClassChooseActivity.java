/*
 * First-entry class picker, also reachable from the main screen, that lists classes under their
 * gardens. It fetches the garden list. If any garden has a class, it fills GardenAdapter and
 * expands the saved or first garden; otherwise it opens LoginNoJurisdictionActivity. A selection
 * only updates the garden and class held here and the enter button's state. Pressing enter sets
 * AppContext.isRefreshClassFragment, saves both to AppContext, posts a ClassChangedBean and starts
 * MainActivity before finishing. The isMain extra adds a back arrow and pre-checks the current
 * class.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginNoJurisdictionActivity;
import com.jalmeza.android.teacherpublic.adapter.common.GardenAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级选择，相比班级切换，就是多了一个首次进入班级的选择功能
 */
public class ClassChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Launches without the isMain extra, so no back arrow is set up and no class is pre-checked.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, ClassChooseActivity.class));
    }
    /**
     * Launch used from the main screen: isMain makes the back arrow visible and pre-checks the
     * saved class.
     */
    public static void mainOpen(Context context){
        Intent intent = new Intent(context,ClassChooseActivity.class);
        intent.putExtra("isMain",true);
        context.startActivity(intent);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_choose;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }
    @BindView(R.id.expanded_lv)
    ExpandableListView expanded_lv;
    @BindView(R.id.enter_class_tv)
    TextView enter_class_tv;
    private UserInfo userInfo;
    private GardenAdapter adapter;
    private GardenItemBean currentGardenItem;
    private ClassItemBean currentClassInfo;
    /**
     * True only when started through mainOpen. It is read in onCreate before initView and initData
     * use it.
     */
    private boolean isMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().getCurrentClassInfo();
        isMain = getIntent().getBooleanExtra("isMain",false);
        initView();
        initData();
    }

    private void initView() {
        // When isMain is false this method leaves the header's left icon alone, so first-time
        // entry offers no back arrow from here.
        if (isMain){
            iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_black_back));
            iv_head_left.setVisibility(View.VISIBLE);
            iv_head_left.setOnClickListener(v -> onBackPressed());
        }

        tvHeadMiddle.setText(R.string.common_choose_class);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_63_color));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        // The enter button is handled in this activity's onClick.
        enter_class_tv.setOnClickListener(this);
        // Keeps a single garden expanded: opening one group collapses all the others.
        expanded_lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                GLogger.dSuper("onGroupExpand", "groupPosition: " + groupPosition);
                int groupCount = expanded_lv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition)
                        expanded_lv.collapseGroup(i);
                }
            }
        });
    }

    @Override
    public void initData() {
        userInfo = AppContext.getInstance().getUserInfo();
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (userInfo != null) {
            CommonService.getInstance().getGardenList(new ResponeCallBack<List<GardenItemBean>>() {
                @Override
                public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    List<GardenItemBean> gardenItems = resultBaseBean.getResult();
                    // Scans every garden, and isHaveClass becomes true if at least one garden has
                    // one or more classes. A null result leaves it false.
                    boolean isHaveClass = false;
                    for (int i = 0; gardenItems != null && i < gardenItems.size(); i++) {
                        List<ClassItemBean> classItemBeans = gardenItems.get(i).getClass_list();
                        if (classItemBeans.size() > 0) {
                            isHaveClass = true;
                        }
                    }
                    // The list is built only when some class exists. Otherwise the no-permission
                    // screen is started, and this activity is not finished.
                    if (isHaveClass){
                        expanded_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                // Consumes header clicks when there are zero or one gardens, so a
                                // lone group cannot be collapsed.
                                return gardenItems == null || gardenItems.size() <= 1;
                            }
                        });
                        // Uses the saved garden, or group 0 when it is absent. This group is
                        // expanded whether or not isMain is set.
                        int gardnePosition = gardenItems.indexOf(currentGardenItem);
                        if (gardnePosition < 0) {
                            gardnePosition = 0;
                        }
                        // Pre-checking happens only on the main-screen path. A first-time entry
                        // starts with no class checked until the user picks one.
                        if (isMain){
                            GardenItemBean gardenItemBean = gardenItems.get(gardnePosition);
                            List<ClassItemBean> class_list = gardenItemBean.getClass_list();
                            if (class_list != null && class_list.size() > 0) {
                                int classPosition = class_list.indexOf(currentClassInfo);
                                if (classPosition < 0) {
                                    classPosition = 0;
                                }
                                ClassItemBean classItemBean = class_list.get(classPosition);
                                classItemBean.setChecked(true);
                            }
                        }

                        adapter = new GardenAdapter(mContext, gardenItems);
                        // A selection is kept only in this activity's fields, and nothing is saved
                        // until enter is pressed. A null class disables the button.
                        adapter.setOnGardenClassChoosedChangeListener((groupPosition, childPosition, choosedGardenItem, choosedClassItem) -> {
                            GLogger.dSuper("onGardenClassCheckedChagne", "groupPosition: " + groupPosition + " childPosition: " + childPosition + " choosedGardenItem " + choosedGardenItem + " choosedClassItem " + choosedClassItem);
                            currentGardenItem = choosedGardenItem;
                            currentClassInfo = choosedClassItem;
                            freshBtnStatus(choosedClassItem);
                        });
                        expanded_lv.setAdapter(adapter);
                        expanded_lv.expandGroup(gardnePosition, true);
                    }else{
                        startActivity(new Intent(mContext, LoginNoJurisdictionActivity.class));
                    }
                }
            });
        }
    }

    /**
     * A non-null class makes the enter button enabled and clickable; null makes it neither.
     */
    private void freshBtnStatus(ClassItemBean choosedClassItem) {
        if (choosedClassItem == null) {
            enter_class_tv.setEnabled(false);
            enter_class_tv.setClickable(false);
        } else {
            enter_class_tv.setEnabled(true);
            enter_class_tv.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_class_tv:
                // The enabled check stops saving and navigation when the button is disabled.
                if (enter_class_tv.isEnabled()) {
                    // Set before MainActivity starts, so the flag is already true when that screen
                    // runs.
                    AppContext.isRefreshClassFragment = true;
                    // Saving must happen before enterClass finishes this activity. The choice
                    // reaches other screens only through AppContext and the posted
                    // ClassChangedBean.
                    saveStatus();
                    enterClass();
                }
                break;
        }
    }

    /**
     * Persists the garden, then the class, then posts the pair held in this activity's fields on
     * EventBus.
     */
    private void saveStatus() {
        AppContext.getInstance().saveCurrentGardenItem(currentGardenItem);
        AppContext.getInstance().saveCurrentClassInfo(currentClassInfo);
        EventBus.getDefault().post(new ClassChangedBean(currentGardenItem, currentClassInfo));
    }

    /**
     * 进入班级
     */
    private void enterClass() {
        // Starts MainActivity and finishes the picker, so Back from the main screen does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
