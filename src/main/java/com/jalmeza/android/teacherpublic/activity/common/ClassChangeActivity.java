/*
 * Lets the teacher switch to another class, with classes grouped under gardens in an expandable
 * list. On start it reads the saved user, garden and class from AppContext and fetches the garden
 * list. It marks the saved class, or else the first one, as checked and expands its garden.
 * Choosing a class in GardenAdapter saves the garden and class back to AppContext, posts a
 * ClassChangedBean on EventBus for other screens and closes this activity.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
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
 * 班级切换
 */
public class ClassChangeActivity extends BaseActivity implements View.OnClickListener {

    public static void open(Context context) {
        context.startActivity(new Intent(context, ClassChangeActivity.class));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_change;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }
    @BindView(R.id.expanded_lv)
    ExpandableListView expanded_lv;
    private UserInfo userInfo;
    private GardenAdapter adapter;
    private GardenItemBean currentGardenItem;
    private ClassItemBean currentClassInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().getCurrentClassInfo();
        // initView runs first so the header is set and the expand listener is in place before
        // initData's callback calls expandGroup.
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> onBackPressed());
        tvHeadMiddle.setText(R.string.common_str_change_class);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        // Accordion behaviour: expanding one group collapses every other group, so at most one
        // garden is open at a time.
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
        // The saved garden and class only decide which entry starts checked and which group starts
        // expanded.
        userInfo = AppContext.getInstance().getUserInfo();
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Without a stored user no request is made, and the list gets no adapter.
        if (userInfo != null) {
            CommonService.getInstance().getGardenList(new ResponeCallBack<List<GardenItemBean>>() {
                @Override
                public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    List<GardenItemBean> gardenItems = resultBaseBean.getResult();
                    // Returning true consumes the header click, so with zero or one garden,
                    // tapping it cannot collapse or expand the group. With two or more gardens the
                    // default toggle runs.
                    expanded_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return gardenItems == null || gardenItems.size() <= 1;
                        }
                    });
                    // An empty or missing result leaves the list without an adapter.
                    if (gardenItems == null || gardenItems.isEmpty()) {
                        return;
                    }
                    // indexOf compares by equals. A saved garden that is null or not in the list
                    // falls back to group 0. For example, a saved garden at index 2 expands group
                    // 2, and an absent one expands group 0.
                    int gardnePosition = gardenItems.indexOf(currentGardenItem);
                    if (gardnePosition < 0) {
                        gardnePosition = 0;
                    }
                    GardenItemBean gardenItemBean = gardenItems.get(gardnePosition);
                    List<ClassItemBean> class_list = gardenItemBean.getClass_list();
                    // The same fallback applies to classes: the saved class, or else the garden's
                    // first class, is marked checked so the adapter shows it as current.
                    if (class_list != null && class_list.size() > 0) {
                        int classPosition = class_list.indexOf(currentClassInfo);
                        if (classPosition < 0) {
                            classPosition = 0;
                        }
                        ClassItemBean classItemBean = class_list.get(classPosition);
                        classItemBean.setChecked(true);
                    }

                    adapter = new GardenAdapter(mContext, gardenItems);
                    // Saves the garden, then the class, then posts the event, then finishes.
                    // Subscribers that read AppContext after the event therefore see the new
                    // choice.
                    adapter.setOnGardenClassChoosedChangeListener((groupPosition, childPosition, choosedGardenItem, choosedClassItem) -> {
                        GLogger.dSuper("onGardenClassCheckedChagne", "groupPosition: " + groupPosition + " childPosition: " + childPosition + " choosedGardenItem " + choosedGardenItem + " choosedClassItem " + choosedClassItem);
                        AppContext.getInstance().saveCurrentGardenItem(choosedGardenItem);
                        AppContext.getInstance().saveCurrentClassInfo(choosedClassItem);
                        EventBus.getDefault().post(new ClassChangedBean(choosedGardenItem, choosedClassItem));
                        finish();
                    });
                        expanded_lv.setAdapter(adapter);
                        // Expands the chosen garden with animation, and the expand listener then
                        // collapses any other group.
                        expanded_lv.expandGroup(gardnePosition, true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
