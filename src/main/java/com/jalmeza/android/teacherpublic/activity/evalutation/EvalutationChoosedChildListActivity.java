/*
 * Lets the user pick children for an evaluation option and returns the picked set to the calling
 * activity. openActivity passes the option and any earlier StudentList as extras and starts the
 * screen for a result. onCreate reads them back and hands a non-empty earlier list to a single
 * EvaluationChildListFragment, shown in a one-page ViewPager. The fragment reports check changes,
 * and these enable the start button when at least one child is checked. Pressing the enabled
 * button wraps the fragment's checked children in a new StudentList under the "children" extra and
 * finishes with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.fragment.EvaluationChildListFragment;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

public class EvalutationChoosedChildListActivity extends BaseActivity implements View.OnClickListener {


    TabLayout title_tab;
    ViewPager view_pager;
    Button start_btn;


    private EvaluationTxtOption choosedItemOption;
    private StudentList choosedList;
    /**
     * Earlier picked children; stays null when the passed list is missing or empty, so nothing is
     * handed to the fragment.
     */
    private List<ChildInfoBean> choosedChildList;


    /**
     * Pages of the pager in order; the adapter's count and items come straight from this array,
     * which holds one fragment.
     */
    private Fragment[] fragments;
    /**
     * Fragment whose selection the header toggle and start button act on; set to the only page in
     * initView and switched on page selection.
     */
    private EvaluationChildListFragment currentChoosedFragment;
    private EvaluationChildListFragment classChildren;


    public static void openActivity(Activity context, EvaluationTxtOption choosedOption,
                                    StudentList choosedList){
        Intent intent = new Intent(context,EvalutationChoosedChildListActivity.class);
        intent.putExtra("choosedItemOption",choosedOption);
        intent.putExtra("choosedList",choosedList);
        // The caller receives the chosen children in onActivityResult under this request code.
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        choosedItemOption = (EvaluationTxtOption) getIntent().getSerializableExtra("choosedItemOption");
        choosedList = (StudentList) getIntent().getSerializableExtra("choosedList");
        // Only a non-null, non-empty child list is kept, so an empty earlier pick behaves the same
        // as no pick.
        if(choosedList!=null && choosedList.getChild_list()!=null && choosedList.getChild_list().size()>0){
            choosedChildList = choosedList.getChild_list();
        }

        initView();
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluation_choose_children;
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener(this);

        tvHeadMiddle.setText(R.string.common_str_choose_children);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tv_head_right_one.setVisibility(View.GONE);
        tv_head_right_one.setOnClickListener(this);

        classChildren = new EvaluationChildListFragment();
        if(choosedChildList!=null){
            classChildren.setChoosedChildren(choosedChildList);
        }

        classChildren.setOnChildCheckChangeListener(new EvaluationChildListFragment.OnChildCheckChangeListener() {
            @Override
            public void onCheckChange(boolean checkAll, List<ChildInfoBean> chooseList) {

                // Every check change refreshes the choose-all label and enables the start button
                // only for a non-empty list: 0 checked disables it, 2 checked enables it.
                EvalutationChoosedChildListActivity.this.resetCheckStatus();
                for(ChildInfoBean chooseBean:chooseList){
                    GLogger.dSuper("onCheckChange","checkedAll "+checkAll+" chooseBean: "+chooseBean.getName());
                }
                EvalutationChoosedChildListActivity.this.setStartBtnStatus(chooseList.size()>0);


            }

        });

        fragments = new Fragment[]{classChildren};
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        currentChoosedFragment = classChildren;
        resetChooseStatus();

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the array entry for the position, so this cast holds as long as
                // every page is an EvaluationChildListFragment.
                EvaluationChildListFragment selectedFrg = (EvaluationChildListFragment) adapter.getItem(position);

                // Switching pages clears the old page's checks, so the result comes from the page
                // now shown.
                if(selectedFrg!=null && currentChoosedFragment!=null && selectedFrg!= currentChoosedFragment){
                    currentChoosedFragment.chooseAll(false);
                    currentChoosedFragment = selectedFrg;
                    EvalutationChoosedChildListActivity.this.resetCheckStatus();

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs are linked to the pager for titles and then hidden, so no page switching is
        // offered with the single page.
        title_tab.setupWithViewPager(view_pager);

        title_tab.setVisibility(View.GONE);

        start_btn.setOnClickListener(this);

        // Starts disabled until the fragment reports at least one checked child.
        setStartBtnStatus(false);


    }

    /**
     * Enabled state and background color change together, so the button looks disabled whenever it
     * cannot be used.
     */
    private void setStartBtnStatus(boolean enable) {
        if(enable){
            start_btn.setEnabled(true);
            start_btn.setBackgroundColor(getResources().getColor(R.color.theme_color));
        }else{
            start_btn.setEnabled(false);
            start_btn.setBackgroundColor(Color.parseColor("#662FCD87"));
        }
    }

    @Override
    protected void initData() {
    }

    private void resetCheckStatus(){

        // Runs from the fragment listener and on page changes, after currentChoosedFragment is
        // set. The label offers dischoose-all when every child is checked and choose-all
        // otherwise.
        if(currentChoosedFragment.isAllChoosed()){
            tv_head_right_one.setText(getString(R.string.common_str_children_dischooseall));
        }else{
            tv_head_right_one.setText(getString(R.string.common_str_children_chooseall));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left: // 头部左侧按钮
                onBackPressed();
                break;
            case R.id.tv_head_right_one: // 头部右侧按钮
                // Acts only while the header toggle is visible, and flips the whole page between
                // all checked and none checked.
                if(currentChoosedFragment!=null && tv_head_right_one.getVisibility()==View.VISIBLE){
                    currentChoosedFragment.chooseAll(!currentChoosedFragment.isAllChoosed());
                    resetChooseStatus();

                }
                break;

            case R.id.start_btn:

                // This check stops a click from doing anything while no child is chosen.
                if(start_btn.isEnabled()){
                    List<ChildInfoBean> choosedList = currentChoosedFragment.getChoosedChildren();
                    StudentList studentList = new StudentList();
                    studentList.setResult(choosedList);
                    // Reuses the launching intent, so the original extras travel back alongside
                    // the new "children" extra.
                    Intent intent = getIntent();
                    intent.putExtra("children",studentList);
                    this.setResult(Activity.RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Sets the same label as resetCheckStatus and also hides the header toggle in both branches.
     */
    private void resetChooseStatus() {
        if(currentChoosedFragment!=null){
            tv_head_right_one.setVisibility(View.GONE);
            if(currentChoosedFragment.isAllChoosed()){
                tv_head_right_one.setText(getString(R.string.common_str_children_dischooseall));
            }else{
                tv_head_right_one.setText(getString(R.string.common_str_children_chooseall));
            }
        }else{
            tv_head_right_one.setVisibility(View.GONE);

        }
    }

    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 gets a different title from other positions, and page 0 is the only page
            // here.
            return position==0?getString(R.string.common_str_wait_for_facetest):EvalutationChoosedChildListActivity.this.getString(R.string.common_str_class_childlist);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments[pos];
        }
    }

}
