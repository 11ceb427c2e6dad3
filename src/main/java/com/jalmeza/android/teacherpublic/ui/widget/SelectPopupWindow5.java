/*
 * Shows a drop-down popup with a multi-choice grid over a caller-supplied list of CategoryItem and
 * returns the chosen items through a listener. The constructor clears every item's chosen flag and
 * inserts a synthetic 全部 entry at index 0 of that same list, so the caller's list grows by one on
 * each construction. Grid taps toggle items and keep `chosedList` in step with the flags, treating
 * 全部 as exclusive of all other items. The confirm button hands `chosedList` to onSelectBackData
 * and closes. show() sizes the window to half the display height below `parentView`, and every
 * dismissal reaches onDismiss.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.SelectGrade;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.teach.CategoryItem;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：自定义多选的选择器
 */
public class SelectPopupWindow5 extends PopupWindow implements
        View.OnClickListener {
    protected float centerX = 0;
    protected float centerY = 0;
    /**
     * Chosen items in tap order; it is handed to the listener as is, not copied, so later taps on
     * this popup change the list the listener received.
     */
    List<CategoryItem> chosedList = new ArrayList<>();
    /**
     * The caller's own list; flag changes and the inserted 全部 entry are visible to the caller.
     */
    List<CategoryItem> mapList;
    private Context context;
    private View parentView;
    private LayoutInflater inflater;
    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;
    private GridView gv_select_grade;
    private LinearLayout ll_select_grade;
    private Button btnEnsure, btnReset;

    private GradesAdapter gradesAdapter;
    private OnSelectClickListener selectClickListener;
    private ArrayList<SelectGrade> selectGrades;
    private PassData passData;
    private boolean isChecked = false;
    private final int height;
    private final int width;
    private Button btnEnsure1, btnReset1;

    @SuppressWarnings("deprecation")
    public SelectPopupWindow5(Context context, View parentView,List<CategoryItem> mapList) {
        super();
        this.context = context;
        this.parentView = parentView;
        this.mapList = mapList;
        // Clearing the flags first makes the popup open with nothing chosen, even when the same
        // items were chosen in an earlier popup.
        for (CategoryItem entity : mapList) {
            entity.setChoosed(false);
        }
        chosedList.clear();

        this.inflater = LayoutInflater.from(context);
        View view = this.inflater.inflate(R.layout.select_pop3, null);
        svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (LinearLayout) view
                .findViewById(R.id.ll_discovers_content_bg);
        // 绑定在根布局上的监听，触摸即关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        gv_select_grade = (GridView) view.findViewById(R.id.gv_select_grade);
        btnEnsure = (Button) view.findViewById(R.id.btn_ensure_select);
        btnReset = (Button) view.findViewById(R.id.btn_reset_select);
        btnEnsure1 = (Button) view.findViewById(R.id.btn_ensure_select1);
        btnReset1 = (Button) view.findViewById(R.id.btn_reset_select1);
        ll_select_grade = (LinearLayout) view.findViewById(R.id.ll_select_grade);
        // Only btnEnsure1 and btnReset1 route their clicks into onClick here.
        btnEnsure1.setOnClickListener(this);
        btnReset1.setOnClickListener(this);

        initGrades();
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        setHeight(height);
        setWidth(width);
        setContentView(view);

        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable();

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * The 全部 entry is given only a name, and it stays at index 0, which the tap handler relies on.
     */
    private void initGrades() {
        CategoryItem  item = new CategoryItem();
        item.setName("全部");
        mapList.add(0,item);
        gradesAdapter = new GradesAdapter(context, 1, mapList);
        gv_select_grade.setAdapter(gradesAdapter);
        gv_select_grade
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        CategoryItem grade = (CategoryItem) gv_select_grade
                                .getItemAtPosition(position);
                        // Tapping 全部 clears every flag and the whole selection, so the toggle
                        // below always turns it on: from [A, B] the result is [全部].
                        if (grade.getName().equals("全部")) {
                            for (CategoryItem entity : mapList) {
                                entity.setChoosed(false);
                                chosedList.clear();
                            }
                        }else {
                            // Tapping any other item first removes 全部 from both its flag and
                            // chosedList, so 全部 and specific items are never chosen together: from
                            // [全部], tapping B gives [B].
                            mapList.get(0).setChoosed(false);
                            Iterator iterator = chosedList.iterator();
                            while (iterator.hasNext()){
                                CategoryItem itemName = (CategoryItem) iterator.next();
                                if ("全部".equals(itemName.getName())){
                                    iterator.remove();
                                }
                            }
                        }
                        // A second tap on a chosen item unchecks and removes it, so the selection
                        // can become empty; unlike the single-choice popup, this handler leaves
                        // the window open.
                        if (grade.isChoosed()) {
                            grade.setChoosed(false);
                            chosedList.remove(grade);
                        }else {
                            grade.setChoosed(true);
                            chosedList.add(grade);
                        }
                        gradesAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Routes every close to onDismiss, and unlike the confirm path it tolerates a missing
     * listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (selectClickListener != null)
            selectClickListener.onDismiss();
    }

    /**
     * Reads the display size on each call and uses half its height; a display 1920 px tall gives a
     * 960 px window, full width, below parentView.
     */
    public void show() {

        DisplayMetrics dm = new DisplayMetrics();

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        setHeight(heightPixels / 2);
        setWidth(widthPixels);
        super.showAsDropDown(parentView);
        Animation a = AnimationUtils.loadAnimation(context,
                R.anim.discovers_pop_fade_in);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        svDiscoversBg.startAnimation(a);
        llDiscoversContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_select:
                resetSelect();
                break;
            case R.id.btn_ensure_select:
                ensureSelect();
                break;
            // Clears every flag, including 全部, and empties the selection while keeping the popup
            // open.
            case R.id.btn_reset_select1:
                for (CategoryItem entity : mapList) {
                    entity.setChoosed(false);
                }
                chosedList.clear();
                gradesAdapter.notifyDataSetChanged();
                break;
            // Delivers the current selection, which may be empty, before closing; the listener
            // must already be set because it is called without a null check.
            case R.id.btn_ensure_select1:
               selectClickListener.onSelectBackData(chosedList);
                dismiss();
                break;
            default:
                break;
        }
    }


    private void resetSelect() {

    }

    private void ensureSelect() {
        dismiss();
    }


    /**
     * 选择结果的回调
     */
    public interface OnSelectClickListener {
        /**
         * 返回选择的数据
         */
        void onSelectBackData(List<CategoryItem> chosedList);

        /**
         * 弹窗消失
         */
        void onDismiss();
    }

    public void setSelectClickListener(OnSelectClickListener orderClickListener) {
        this.selectClickListener = orderClickListener;
    }


    /**
     * Draws a color dot, the name and a check icon for each item; the icon is GONE when the item
     * is not chosen, so it takes no space.
     */
    public class GradesAdapter extends ArrayAdapter<CategoryItem> {


        public GradesAdapter(Context context, int resource, List<CategoryItem> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.select_grade3, null);
            }
            CategoryItem grade = getItem(position);
            TextView tvSelectGrade = (TextView) convertView
                    .findViewById(R.id.tv_select_grade);
            ImageView ivCheckedGrade = (ImageView) convertView
                    .findViewById(R.id.iv_checked_grade);
            ImageView pointIv = (ImageView) convertView.findViewById(R.id.point_iv);

            // A null or empty category color goes to the same helper as an empty string, which
            // yields a null background and so no dot.
            if (grade.getCategory_color() != null && !"".equals(grade.getCategory_color())) {
                pointIv.setBackgroundDrawable(getLeftDrawable(context, grade.getCategory_color()));
            } else {
                pointIv.setBackgroundDrawable(getLeftDrawable(context, ""));
            }
            tvSelectGrade.setText(grade.getName());
            if (grade.isChoosed()) {
                tvSelectGrade.setTextColor(context.getResources().getColor(R.color.theme_color));
                ivCheckedGrade.setVisibility(View.VISIBLE);
            } else {
                tvSelectGrade.setTextColor(context.getResources().getColor(R.color.text_444));
                ivCheckedGrade.setVisibility(View.GONE);
            }

            return convertView;
        }


    }

    /**
     * Builds a colored circle through Utils.getColorCircleDrawable with the argument 10 for a
     * non-empty color string; Color.parseColor throws IllegalArgumentException on a format it
     * cannot parse, and a null or empty string returns null, which clears the background.
     */
    private Drawable getLeftDrawable(Context context, String category_color) {
        if (!TextUtils.isEmpty(category_color)) {
            return Utils.getColorCircleDrawable(context, 10, Color.parseColor(category_color));
        }
        return null;
    }

}
