/*
 * Shows two grids with headers: the user's chosen tools, which the caller passes in through the
 * intent, and every tool the current garden offers, which is fetched from the server at start. A
 * header button switches an edit mode on and off. In edit mode, tapping a chosen tool removes it
 * and tapping a garden tool appends it, and refreshToolStatus marks the garden tools that are
 * already chosen and passes both lists and the mode to the adapters. Leaving edit mode sends the
 * chosen ids to the server. Outside edit mode a tap opens the tool's screen, and a back press
 * returns the chosen list to the caller as the activity result.
 */
package com.jalmeza.android.teacherpublic.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.ClassCircleActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListSortAgeActivity;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInReportActivity;
import com.jalmeza.android.teacherpublic.activity.notice.NoticeActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SupperAllConfirmActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SupperApplyActivity;
import com.jalmeza.android.teacherpublic.adapter.tools.ToolsAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.tools.Tools;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.HeaderGridView;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreToolsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Grid of the chosen tools. In edit mode a tap on one of its items removes that tool from
     * myToolsList.
     */
    @BindView(R.id.gv_my_tools)
    HeaderGridView gv_my_tools;
    @BindView(R.id.gv_all_tools)
    HeaderGridView gv_all_tools;

    /**
     * Created in onCreate and used for both the garden-tools fetch and the save request.
     */
    private ApiService mService;

    /**
     * Changed only by the header right button. The adapters receive it through setTools, and
     * onItemClick and onBackPressed branch on it.
     */
    private boolean isEdit = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_more_tools;
    }

    /**
     * Starts empty. The fetched list then replaces it, and setTools gives the new list to the
     * adapter.
     */
    private List<Tools> gardenAllTools = new ArrayList<>();
    /**
     * Replaced in onCreate by the "myToolsList" extra. That same list object is then edited in
     * place, handed to the adapter and returned as the result.
     */
    private List<Tools> myToolsList = new ArrayList<>();
    private ToolsAdapter myToolsAdapter;
    private ToolsAdapter allToolsAdapter;

    @Override
    protected void initData() {

    }

    /**
     * Each grid gets its own header instance because an Android view can have only one parent.
     */
    private View myToolHeader, allToolHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        // This must run before initView, because the mine adapter is built around this list.
        myToolsList = (List<Tools>) getIntent().getSerializableExtra("myToolsList");
        initView();
        // The request is asynchronous, so the all-tools grid shows an empty list until it returns.
        getGardenAllTools();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void onBackPressed() {
        // While editing, a back press acts like pressing the header button, so the same size check
        // and save happen. If the check fails, isEdit stays true and the back press is consumed.
        if (isEdit) {
            onClick(tv_head_right_one);
            if (isEdit) {
                return;
            }
        }
        Intent intent = new Intent();
        // The caller gets the chosen list back even if it was not changed, because the result is
        // set on every exit that gets this far.
        intent.putExtra("myToolsList", (Serializable) myToolsList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText("工具");
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));

        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        tv_head_right_one.setText(R.string.common_str_edit);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));

        //添加头部
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        myToolHeader = inflater.inflate(R.layout.tool_header_view, null);
        allToolHeader = inflater.inflate(R.layout.tool_header_view, null);
        TextView tvMyTitle = myToolHeader.findViewById(R.id.tv_header);
        TextView tvAllTitle = allToolHeader.findViewById(R.id.tv_header);
        tvMyTitle.setText(R.string.common_str_tool);
        tvAllTitle.setText(R.string.all);

        myToolsAdapter = new ToolsAdapter(this, myToolsList, ToolsAdapter.TYPE_MINE);
        gv_my_tools.addHeaderView(myToolHeader);
        gv_my_tools.setAdapter(myToolsAdapter);
        gv_my_tools.setOnItemClickListener(this);

        allToolsAdapter = new ToolsAdapter(this, gardenAllTools, ToolsAdapter.TYPE_ALL);
        gv_all_tools.addHeaderView(allToolHeader);
        gv_all_tools.setAdapter(allToolsAdapter);
        gv_all_tools.setOnItemClickListener(this);
    }

    /**
     * For each garden tool, clears the chosen flag and sets it again if any chosen tool has the
     * same app_auth_id. For example, garden ids A, B, C with B chosen give the flags false, true,
     * false. Both lists and the current mode then go to the adapters so the grids redraw.
     */
    private void refreshToolStatus() {
        for (Tools gardenTool : gardenAllTools) {
            gardenTool.setCommonToll(false);
            for (Tools myTool : myToolsList) {
                if (gardenTool.getApp_auth_id().equals(myTool.getApp_auth_id())) {
                    gardenTool.setCommonToll(true);
                }
            }
        }
        myToolsAdapter.setTools(myToolsList, isEdit);
        allToolsAdapter.setTools(gardenAllTools, isEdit);
    }

    /**
     * Gathers the chosen tools' app_auth_id values in list order and joins them with
     * StringUtils.getCombReqStr into one app_auth_id field, sent along with the current garden id.
     * The request is asynchronous and shows a toast only on success.
     */
    private void confirmTools() {
        List<String> list = new ArrayList<>();
        for (Tools tool : myToolsList) {
            list.add(tool.getApp_auth_id());
        }
        Map<String, String> map = new HashMap<>();
        map.put("garden_id", "" + AppContext.getInstance().getCurrentGardenItem().getGarden_id());
        map.put("app_auth_id", StringUtils.getCombReqStr(list));
        mService.saveMyTools(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                ToastUtils.showToast("工具保存成功");
            }

            // Error and failure cases are left to the base callback's handling.
            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                onBackPressed();
                break;
            case R.id.tv_head_right_one:
                // at least three common tools must stay selected before leaving edit mode
                if (isEdit) {
                    if (myToolsList.size() < 3) {
                        ToastUtils.showToast(R.string.common_tool_toast);
                        return;
                    }
                }
                // The mode flips before refreshToolStatus so the adapters draw the new mode.
                // Saving happens only on the switch back to view mode, after the size check above
                // has passed.
                isEdit = !isEdit;
                refreshToolStatus();
                if (isEdit) {
                    tv_head_right_one.setText(R.string.common_str_complete);
                } else {
                    tv_head_right_one.setText(R.string.common_str_edit);
                    confirmTools();
                }
                break;
        }
    }

    /**
     * Requests every tool of the current garden and hands the returned list to the all-tools
     * adapter.
     */
    private void getGardenAllTools() {
        Map<String, String> map = new HashMap<>();
        map.put("garden_id", "" + AppContext.getInstance().getCurrentGardenItem().getGarden_id());
        mService.getGardenAllTools(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<Tools>>() {
            @Override
            public void onSuccess(BaseBean<List<Tools>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                gardenAllTools.clear();
                // refreshToolStatus is not called here, so the chosen flags on these tools are set
                // at the next mode switch or edit.
                gardenAllTools = resultBaseBean.getResult();
                allToolsAdapter.setTools(gardenAllTools, isEdit);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * In edit mode a tap changes myToolsList and redraws. In view mode it opens the tapped tool.
     * Both branches use id as the index into the backing list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEdit) {
            if (parent == gv_my_tools) {
                myToolsList.remove((int) id);
            } else {
                // Adding is refused once three or more tools are chosen.
                if (myToolsList.size() >= 3) {
                    ToastUtils.showToast(R.string.common_max_tool_toast);
                    return;
                }
                myToolsList.add(gardenAllTools.get((int) id));
            }
            refreshToolStatus();
        } else {
            // The tool comes from whichever grid was tapped, and its toolType picks the
            // destination.
            Tools tool = parent == gv_my_tools ? myToolsList.get((int) id) : gardenAllTools.get((int) id);
            switch (tool.toolType()) {
                case Tools.TOOL_ATTENDANCE:
                    // Each tracked type sends its event name through sendUmengEvent before it
                    // starts its screen.
                    sendUmengEvent("garden_clock_in");
                    startActivity(new Intent(mContext, ClockInReportActivity.class));
                    break;
                case Tools.TOOL_PHOTO_ALBUM:
                    sendUmengEvent("garden_gallery");
                    ClassCircleActivity.open(mContext, 2);
                    break;
                case Tools.TOOL_SCHOOL_CALENDAR:
                    sendUmengEvent("garden_calendar");
                    startActivity(new Intent(mContext, SchoolCalendarActivity.class));
                    break;
                // These four types have no screen yet and only show a toast.
                case Tools.TOOL_JOIN_GARDEN_EVELUATION:
                case Tools.TOOL_BASE_EVALUATION:
                case Tools.TOOL_SYSTHESIS_EVELUATION:
                case Tools.TOOL_LIFE:
                    ToastUtils.showToast(R.string.common_str_func_coming_soon);
                    break;
                case Tools.TOOL_SUPPER_APPLE:
                    Intent intent = new Intent(mContext, SupperApplyActivity.class);
                    startActivity(intent);
                    break;
                case Tools.TOOL_SUPPER_CONFIRM:
                    Intent intent1 = new Intent(mContext, SupperAllConfirmActivity.class);
                    startActivity(intent1);
                    break;
                case Tools.TOOL_CHILD_MANAGER:
                    sendUmengEvent("garden_child_list");
                    startActivity(new Intent(mContext, ChildListSortAgeActivity.class));
                    break;
                case Tools.TOOL_NOTICE:
                    startActivity(new Intent(mContext, NoticeActivity.class));
                    break;
                case Tools.TOOL_CLASS_BIRTHDAY:
                    startActivity(new Intent(mContext, ClassBirthdayActivity.class));
                    break;
                case Tools.TOOL_GARDEN_BIRTHDAY:
                    startActivity(new Intent(mContext, GardenBirthdayActivity.class));
                    break;
                // Unknown tool types do nothing.
                default:
                    break;
            }
        }
    }
}
