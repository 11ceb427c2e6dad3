/*
 * Builds its whole view tree in code and walks the user through three address levels. Each level's
 * list comes from CommonService, keyed by the entry picked one level up. The selected array, the
 * tab labels and currentLevel move together: picking an item stores it at currentLevel and then
 * opens the next level or finishes, while showing any level wipes the picks from it onward. The
 * items list and the adapter hold the same entries in the same order, so a clicked row position
 * indexes items directly. requestSeq ties each server reply to the load that made it, so only the
 * newest load's reply fills the list.
 */
package com.jalmeza.android.teacherpublic.ui.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部的省、市、区县三级地址选择框。
 * 每一级的列表按上一级的 address_key 从服务器读取(省级的 parent_key 为 0),
 * 选中区县(或下一级没有数据)后回调 OnAddressSelectedListener,没有数据的一级回调名称为空的项。
 * 顶部三个标签显示已选的各级,点击可回到那一级重新选择。
 */
public class AddressBottomDialog extends Dialog {

    /** 省级列表的 parent_key */
    public static final int ROOT_PARENT_KEY = 0;

    /**
     * Level numbers double as indexes into selected and tabs.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;

    private static final int SELECTED_COLOR = Color.parseColor("#52B1F0");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Context mContext;
    private OnAddressSelectedListener onAddressSelectedListener;

    /**
     * Entry picked at each level; showLevel nulls the shown level and those after it, and
     * finishSelect replaces any remaining nulls with blank entries.
     */
    private final AddressSubBean[] selected = new AddressSubBean[3];
    private final TextView[] tabs = new TextView[3];
    private final List<AddressSubBean> items = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private int currentLevel = LEVEL_PROVINCE;
    /** 每次请求的序号,较早请求的迟到结果被丢弃 */
    private int requestSeq = 0;

    public AddressBottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.onAddressSelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are in dp times density; at density 2 the 48 dp title row is 96 px tall.
        float density = mContext.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(mContext);
        title.setText("所在地区");
        title.setTextColor(NORMAL_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout tabRow = new LinearLayout(mContext);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (12 * density);
        tabRow.setPadding(padding, 0, padding, 0);
        for (int i = 0; i < tabs.length; i++) {
            final int level = i;
            TextView tab = new TextView(mContext);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER_VERTICAL);
            tab.setPadding(0, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only tabs of levels already passed react; tapping one reopens that level,
                    // while the current prompt tab does nothing.
                    if (level < currentLevel) {
                        showLevel(level);
                    }
                }
            });
            tabs[i] = tab;
            tabRow.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (40 * density)));
        }
        root.addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(mContext);
        listAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The range check stops a position that no longer matches items, such as one from
                // before loadLevel emptied it, from throwing.
                if (position >= 0 && position < items.size()) {
                    onItemSelected(items.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (320 * density)));

        setContentView(root);
        // Pinned to the bottom edge and set to the full screen width in pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = mContext.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);

        showLevel(LEVEL_PROVINCE);
    }

    /**
     * The pick is stored before advancing because showLevel for the next level reads it as the
     * parent key.
     */
    private void onItemSelected(AddressSubBean bean) {
        selected[currentLevel] = bean;
        if (currentLevel == LEVEL_COUNTY) {
            finishSelect();
        } else {
            showLevel(currentLevel + 1);
        }
    }

    /**
     * 显示某一级:清掉它及以下已选的项,并加载这一级的列表
     */
    private void showLevel(int level) {
        currentLevel = level;
        for (int i = level; i < selected.length; i++) {
            selected[i] = null;
        }
        updateTabs();
        // For city and county, selected[level - 1] is set at this point: levels are reached only
        // by advancing after a pick or by tapping a tab of an earlier level, and the clearing loop
        // above starts at level. From county, tapping the city tab clears city and county and
        // reloads cities under the chosen province.
        int parentKey = level == LEVEL_PROVINCE ? ROOT_PARENT_KEY : selected[level - 1].getAddress_key();
        loadLevel(parentKey);
    }

    /**
     * Tabs before currentLevel show the picked names, the current one shows the prompt in the
     * highlight colour, and later ones are hidden.
     */
    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            if (i < currentLevel) {
                tab.setVisibility(View.VISIBLE);
                tab.setText(selected[i] == null ? "" : selected[i].getAddress_name());
                tab.setTextColor(NORMAL_COLOR);
            } else if (i == currentLevel) {
                tab.setVisibility(View.VISIBLE);
                tab.setText("请选择");
                tab.setTextColor(SELECTED_COLOR);
            } else {
                tab.setVisibility(View.GONE);
            }
        }
    }

    private void loadLevel(int parentKey) {
        // Picking province A (load 2) and tapping back to provinces (load 3) before A's cities
        // arrive makes that city reply fail the check and get dropped.
        final int seq = ++requestSeq;
        // Emptied at once so the old level's rows cannot be picked while the request runs.
        items.clear();
        listAdapter.clear();
        listAdapter.notifyDataSetChanged();
        CommonService.getInstance().getAddressByPidKey(parentKey, new ResponeCallBack<List<AddressSubBean>>() {
            @Override
            public void onSuccess(BaseBean<List<AddressSubBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (seq != requestSeq) {
                    return;
                }
                List<AddressSubBean> result = resultBaseBean.getResult();
                // On an empty province list nothing is reported and the list stays blank.
                if (result == null || result.isEmpty()) {
                    // 下一级没有数据时以已选的各级结束
                    if (currentLevel > LEVEL_PROVINCE) {
                        finishSelect();
                    }
                    return;
                }
                items.addAll(result);
                List<String> names = new ArrayList<>();
                for (AddressSubBean bean : result) {
                    names.add(bean.getAddress_name());
                }
                listAdapter.addAll(names);
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void finishSelect() {
        // Blank entries carry key 0 and an empty name. Choosing a county leaves nothing to fill;
        // an empty city list after a province pick fills both city and county.
        for (int i = currentLevel; i < selected.length; i++) {
            selected[i] = selected[i] == null ? new AddressSubBean() : selected[i];
        }
        // The listener thus gets three non-null entries; this method does not dismiss the dialog.
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(selected[LEVEL_PROVINCE], selected[LEVEL_CITY],
                    selected[LEVEL_COUNTY]);
        }
    }
}
