/*
 * Lets the user choose whether all parents, or only the parents of chosen children, may see a
 * record, and returns that choice to the caller. openActivity starts the screen for a result with
 * the current children list. onCreate reads that list, and initView sets up the header and radio
 * group before checkButton selects the matching option. Tapping open_child_tv launches
 * ChildListChooseActivity, whose result replaces mChildren and runs checkButton again. The
 * header's right text finishes with RESULT_OK, putting "isOpen" and, for the partial option, the
 * "data" list.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

import java.io.Serializable;
import java.util.List;

/**
 * 该页面用来设置谁可以查看该活动，包括全部家长和部分家长
 * 传入参数：
 * List<ChildInfoBean> children 已选的可查看的宝宝列表
 * 返回结果：
 * 1、boolean isOpen 是否所有家长都可以查看
 * 2、若是部分家长查看，则返回查看的宝宝列表 data
 */
public class SeePermissionActivity extends BaseActivity {

    @BindView(R.id.open_rb)
    RadioButton mOpenRb;
    @BindView(R.id.part_rb)
    RadioButton mPartRb;
    @BindView(R.id.open_child_tv)
    TextView mOpenChildTv;
    @BindView(R.id.show_name_tv)
    TextView mShowNameTv;
    @BindView(R.id.selected_children_ll)
    View selectedChildrenll;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.permission_rg)
    RadioGroup mPermissionRg;

    /**
     * Children currently allowed to see the record. Null or empty means the all-parents option is
     * checked, and each chooser result replaces the whole reference.
     */
    private List<ChildInfoBean> mChildren;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_see_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the "children" extra; it is null when the launcher put no list.
        mChildren = (List<ChildInfoBean>) getIntent().getSerializableExtra("children");
        initView();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_black_close);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_who_can_see);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setText(R.string.common_str_complete);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.theme_color));
        // Hidden by default. checkButton runs before the change listener is attached, so its first
        // check() never reaches the listener, and visibility has to be set here and inside
        // checkButton itself.
        selectedChildrenll.setVisibility(View.GONE);
        line.setVisibility(View.INVISIBLE);
        checkButton();
        // Keeps the chosen-children row and its divider visible only while the partial option is
        // checked.
        mPermissionRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.part_rb) {
                selectedChildrenll.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                selectedChildrenll.setVisibility(View.GONE);
                line.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.open_child_tv, R.id.tv_head_right_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_child_tv:
                openSelectChildActivity();
                break;
            case R.id.tv_head_right_one:
                Intent intent = new Intent();
                // Only the open option leaves out the list; otherwise isOpen is false and
                // mChildren is sent as it stands.
                if (mPermissionRg.getCheckedRadioButtonId() == R.id.open_rb) {
                    intent.putExtra("isOpen", true);
                } else {
                    intent.putExtra("isOpen", false);
                    intent.putExtra("data", (Serializable) mChildren);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    // 类似于跳转到选择的孩子页面
    private void openSelectChildActivity() {
        // Wraps the current selection in a StudentList sent as "choicedList", and opens the
        // chooser in multi-select mode with select-all and the two-item limit turned off.
        StudentList studentList = new StudentList();
        studentList.setChild_list(mChildren);
        Intent intent = new Intent(this, ChildListChooseActivity.class);
        intent.putExtra("choicedList", studentList);
        intent.putExtra("type", ChildListChooseActivity.TYPE_MULTI);
        intent.putExtra("isSelectAll", false);
        intent.putExtra("is_limit_two", false);
        startActivityForResult(intent, 0x96);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by openSelectChildActivity and needs a returned intent
        // before reading it.
        if (requestCode == 0x96 && data != null) {
            Serializable cacheInWishesActivity = data.getSerializableExtra("_child_data_back");
            if (mChildren != null) {
                mChildren.clear();
            }
            // The new list comes from getResult of the "_child_data_back" StudentList and replaces
            // the old reference after the old list has been emptied.
            mChildren = ((StudentList) cacheInWishesActivity).getResult();
            checkButton();
        }
    }

    private void checkButton() {
        // With no children the all-parents option is checked and the name row is left as it was.
        if ( mChildren == null || mChildren.isEmpty()) {
            mPermissionRg.check(R.id.open_rb);
            return;
        }
        selectedChildrenll.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        mShowNameTv.setVisibility(View.VISIBLE);
        StringBuffer buffer = new StringBuffer();
        for (ChildInfoBean childInfoBean : mChildren) {
            buffer.append(childInfoBean.getName()).append(",");
        }
        // Every name is followed by a comma, so cutting at the last comma drops the trailing one:
        // names A and B build "A,B," and show "A,B".
        String string = buffer.substring(0, buffer.lastIndexOf(","));
        mShowNameTv.setText(string);
        mPermissionRg.check(R.id.part_rb);
    }

    /**
     * Starts the screen for a result under request code 0x96, passing children as the "children"
     * extra that onCreate reads back.
     */
    public static void openActivity(Activity context, List<ChildInfoBean> children) {
        Intent intent = new Intent(context, SeePermissionActivity.class);
        intent.putExtra("children", (Serializable) children);
        context.startActivityForResult(intent, 0x96);
    }
}
