/*
 * Lists the classes of one garden and opens the screens to view or add classes. onCreate sets up
 * the header first and then reads the garden from the intent, and only a logged-in user with a
 * garden triggers the fetch. extractData asks CommonService for the garden's classes. On success,
 * loadData rebuilds container_llay with one inflated row per class, or the empty layout is shown
 * instead. Returning here with RESULT_OK under request code 150 or 1001 runs extractData again.
 * Every fetch therefore needs gardenItemBean to be set.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

import java.util.List;

public class GardenClassListMgrActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.container_sv)
    ScrollView container_sv;

    @BindView(R.id.container_llay)
    LinearLayout container_llay;

    @BindView(R.id.empty_llay)
    LinearLayout empty_llay;

    /**
     * Holds the garden whose classes are shown. It is filled only in initData and is then used for
     * every list request, for the add-class call and to stamp each class's garden id.
     */
    private GardenItemBean gardenItemBean;

    /**
     * The garden travels as a Serializable extra under "gardenItemBean", the same key initData
     * reads back. The activity is started for a result with request code 150.
     */
    public static void open(Activity context, GardenItemBean gardenItemBean) {
        Intent intent = new Intent(context, GardenClassListMgrActivity.class);
        intent.putExtra("gardenItemBean", gardenItemBean);
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_garden_class_list_mgr;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> {
            onBackPressed();
        });
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setText(R.string.common_str_garden_class_mgr);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        tv_head_right_one.setText(getString(R.string.common_str_class_add));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_head_right_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // If the login check fails, gardenItemBean stays null and no request is sent, so the
        // layout keeps its initial visibility for container_sv and empty_llay.
        if (checkUserLoggedin()) {
            gardenItemBean = (GardenItemBean) getIntent().getSerializableExtra("gardenItemBean");
            if (gardenItemBean != null) {
                extractData();
            }
        }
    }

    private void extractData() {
        // The request is asynchronous, and only onSuccess is overridden here. On any other outcome
        // the current rows and visibility stay as they are, apart from whatever the base
        // ResponeCallBack does.
        CommonService.getInstance().getGardenClassList(gardenItemBean.getGarden_id(), new ResponeCallBack<List<ClassItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<ClassItemBean> result = resultBaseBean.getResult();
                // A null or empty result hides the scroll view and shows the empty layout.
                // loadData is not called in that case, so rows from an earlier load stay inside
                // the hidden container.
                if (result != null && !result.isEmpty()) {
                    loadData(result);
                    container_sv.setVisibility(View.VISIBLE);
                    empty_llay.setVisibility(View.GONE);
                } else {
                    container_sv.setVisibility(View.GONE);
                    empty_llay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadData(List<ClassItemBean> class_list) {
        // Clearing first means a reload after onActivityResult replaces the rows instead of
        // appending a second copy of each class.
        container_llay.removeAllViews();
        if (class_list != null) {
            int size = class_list.size();
            if (size > 0) {
                // Each class is given the garden id before any rows are built, so the bean handed
                // to ClassDetailsInfoActivity carries that id.
                for (ClassItemBean bean : class_list) {
                    bean.setGarden_id(gardenItemBean.getGarden_id());
                }

                // Example: with three classes, rows 0 and 1 keep their below_v divider and row 2
                // hides it. A single class has its divider hidden at row 0.
                for (int i = 0; i < size; i++) {
                    final ClassItemBean classItemBean = class_list.get(i);
                    View view = View.inflate(mContext, R.layout.common_class_item, null);
                    View view1 = view.findViewById(R.id.below_v);
                    // the last item has no divider
                    if (i == size - 1)
                        view1.setVisibility(View.GONE);

                    View item_arrow_llay = view.findViewById(R.id.item_arrow_llay);
                    item_arrow_llay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    TextView name_tv = view.findViewById(R.id.name_tv);
                    name_tv.setText(classItemBean.getName());
                    // Each row's listener captures its own final classItemBean, so a tap opens the
                    // details for that row's class.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClassDetailsInfoActivity.open(GardenClassListMgrActivity.this, classItemBean);
                        }
                    });
                    container_llay.addView(view);
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Only the header's right text view is registered with this listener, which happens in
        // initView.
        if (v.getId() == R.id.tv_head_right_one)
            addTeacherInfo();
    }

    private void addTeacherInfo() {
        // The garden id is turned into a string by appending an empty string, so id 12 is sent as
        // "12".
        AddClassActivity.open(this, false, gardenItemBean.getGarden_id() + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is.
        if ((requestCode == 150 || requestCode == 1001) && resultCode == RESULT_OK) {
            extractData();
        }
    }
}
