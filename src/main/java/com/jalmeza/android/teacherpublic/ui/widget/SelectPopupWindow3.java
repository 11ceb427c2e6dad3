/*
 * Shows a half-screen grid of ChildInfoBean children anchored below parentView, with a "全部" entry
 * inserted at index 0 of the caller's list. Two pieces of state are kept in step: each bean's
 * choosed flag, which the adapter reads to draw the row, and chosedList, which records the
 * selected beans in tap order. The grid's item-click handler updates both and keeps 全部 and the
 * individual children mutually exclusive. The ensure button hands chosedList to
 * OnSelectClickListener and dismisses, and the reset button clears both. Every dismissal also
 * calls onDismiss.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.SelectGrade;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectPopupWindow3 extends PopupWindow implements View.OnClickListener {

    private boolean isChecked = false;
    /**
     * The caller's list, changed in place: the constructor clears its flags and prepends 全部, so
     * index 0 holds that entry from then on.
     */
    List<ChildInfoBean> mapList;
    private Activity context;
    private View parentView;
    private ArrayList<SelectGrade> selectGrades;
    private GradesAdapter gradesAdapter;
    private LayoutInflater inflater;
    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;
    private GridView gv_select_grade;
    private Button btnEnsure;
    private Button btnReset;
    private Button btnEnsure1;
    private Button btnReset1;
    private LinearLayout ll_select_grade;
    private final int height;
    private final int width;

    protected float centerX = 0, centerY = 0;
    private OnSelectClickListener selectClickListener;
    /**
     * The selected beans in the order they were tapped. It must match the choosed flags, so each
     * path that changes a flag also adds to or removes from this list.
     */
    List<ChildInfoBean> chosedList = new ArrayList<>();
    private PassData passData;





    public SelectPopupWindow3(Activity context, View parentView, List<ChildInfoBean> mapList) {
        this.context = context;
        this.parentView = parentView;
        this.mapList = mapList;
        // The window opens with nothing selected, whatever flags the caller passed in.
        for (ChildInfoBean result : mapList) {
            result.setChoosed(false);
        }
        chosedList.clear();

        inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.select_pop3, null);
        svDiscoversBg = (ScrollView) menuView.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (LinearLayout) menuView.findViewById(R.id.ll_discovers_content_bg);


        // Touches that no child consumes reach this listener and close the window; returning false
        // reports the event as unhandled.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        gv_select_grade = (GridView) menuView.findViewById(R.id.gv_select_grade);
        btnEnsure = (Button) menuView.findViewById(R.id.btn_ensure_select);
        btnReset = (Button) menuView.findViewById(R.id.btn_reset_select);
        btnEnsure1 = (Button) menuView.findViewById(R.id.btn_ensure_select1);
        btnReset1 = (Button) menuView.findViewById(R.id.btn_reset_select1);
        ll_select_grade = (LinearLayout) menuView.findViewById(R.id.ll_select_grade);

        btnEnsure1.setOnClickListener(this);
        btnReset1.setOnClickListener(this);
        initGrades();
        //PopuWindow 获取屏幕高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);


        // The initial size is the whole display; show() later halves the height.
        height = dm.heightPixels;
        width = dm.widthPixels;

        //设置弹出窗体的View
        this.setContentView(menuView);
        //设置弹出窗体的宽
        this.setWidth(width);
        //设置弹出窗体的高
        this.setHeight(height);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }


    private void initGrades() {


        // This entry has only a name and is recognised by that name, so a child whose name is 全部
        // takes the same path.
        ChildInfoBean mapAll = new ChildInfoBean();
        mapAll.setName("全部");
        mapList.add(0,mapAll);
        gradesAdapter = new GradesAdapter(context, 1, mapList);
        gv_select_grade.setAdapter(gradesAdapter);

        gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChildInfoBean mapSelect = (ChildInfoBean) gv_select_grade.getItemAtPosition(position);
                // Tapping 全部 clears every flag and empties chosedList; the toggle below then turns
                // 全部 on and adds it. For example, with A and B chosen, a tap on 全部 leaves
                // chosedList = [全部].
                if (mapSelect.getName().equals("全部")) {
                    //所有的置为未选中
                    for (ChildInfoBean map : mapList) {
                        map.setChoosed(false);
                        chosedList.clear();
                    }
                } else {
                    //如果选择的状态是全部为不选择状态
                    mapList.get(0).setChoosed(false);
                    // iterator.remove drops the 全部 entry during iteration without a
                    // ConcurrentModificationException. For example, [全部] becomes [] before the
                    // tapped child is added.
                    for (Iterator<ChildInfoBean> iterator = chosedList.iterator(); iterator.hasNext(); ) {
                        ChildInfoBean map = iterator.next();
                        if ("全部".equals(map.getName())) {
                            iterator.remove();
                        }
                    }

                }

                //该item的状态改变
                if (mapSelect.isChoosed()) {
                    mapSelect.setChoosed(false);
                    chosedList.remove(mapSelect);

                } else {
                    mapSelect.setChoosed(true);
                    chosedList.add(mapSelect);
                }

                // Redraws the rows so their colour and check image follow the new flags.
                gradesAdapter.notifyDataSetChanged();


            }
        });
    }

    @Override
    public void dismiss() {
        // The window closes first, then the listener is told, for every path that dismisses it.
        super.dismiss();
        if (null != selectClickListener) {
            selectClickListener.onDismiss();
        }
    }


    public void show() {
        //PopuWindow 获取屏幕高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int contentHeight = dm.heightPixels;
        int contentWidth = dm.widthPixels;


        // Half the display height at full width; for example, a 1920px-tall display gives a 960px
        // window below parentView.
        this.setHeight(contentHeight / 2);
        this.setWidth(contentWidth);


        super.showAsDropDown(parentView);
        Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // The background fades in while the content panel slides down from the top; the animation
        // listener's callbacks are empty here.
        svDiscoversBg.startAnimation(animFadeIn);


        Animation animTranslate = AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in);
        llDiscoversContent.startAnimation(animTranslate);
    }

    /**
     * Only draws rows and adds no listeners of its own, so every selection change comes from the
     * grid's item-click handler.
     */
    public class GradesAdapter extends ArrayAdapter<ChildInfoBean> {


        public GradesAdapter(Context context, int resource, List<ChildInfoBean> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.select_grade, null);
            }

            final ChildInfoBean item = getItem(position);
            final TextView tv_select_grade = (TextView) convertView.findViewById(R.id.tv_select_grade);
            final ImageView iv_check_grade = (ImageView) convertView.findViewById(R.id.iv_checked_grade);
            tv_select_grade.setText(item.getName());
            // Both branches set colour and visibility because convertView is reused across
            // positions; a reused row would otherwise keep the previous item's look. Chosen rows
            // get theme_color text and a visible check image.
            if (item.isChoosed()) {
                tv_select_grade.setTextColor(context.getResources().getColor(R.color.theme_color));
                iv_check_grade.setVisibility(View.VISIBLE);
            } else {
                tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_444));
                iv_check_grade.setVisibility(View.GONE);
            }

            return convertView;
        }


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
            // Clears the flags and chosedList together and leaves the window open.
            case R.id.btn_reset_select1:
                for (ChildInfoBean mapSelect : mapList) {
                    mapSelect.setChoosed(false);
                }
                chosedList.clear();
                gradesAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_ensure_select1:
                // Hands over the live chosedList itself, which may hold only the 全部 entry. dismiss
                // then also fires onDismiss.
                selectClickListener.onSelectBackData(chosedList);
                dismiss();
                break;
        }
    }

    private void ensureSelect() {
        dismiss();
    }

    public void setSelectClickListener(OnSelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    private void resetSelect() {
    }

    /**
     * onSelectBackData receives the beans in tap order; onDismiss is called after every dismissal.
     */
    public interface OnSelectClickListener {
        void onSelectBackData(List<ChildInfoBean> chosedList);

        void onDismiss();
    }

}
