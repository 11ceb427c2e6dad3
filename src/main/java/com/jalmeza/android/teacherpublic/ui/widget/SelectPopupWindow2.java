/*
 * Shows a multi-select grid of ClassTagEntity tags, sized to the full display and anchored below
 * parentView, with a "全部" (all) entry inserted at index 0 of the caller's list. Selection state
 * lives in the choose flags of the entities in that shared list. The grid's item-click handler and
 * each row's CheckBox listener both update those flags and keep 全部 and the specific tags mutually
 * exclusive. The ensure button wraps the list in a PassData for OnSelectClickListener and
 * dismisses, and the reset button clears every flag. The expected order is construct, set the
 * listener, then call show.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;

import java.util.List;

/**
 * 标签多选弹出框，首项为“全部”
 */
public class SelectPopupWindow2 extends PopupWindow implements View.OnClickListener {

    /**
     * The caller's list, changed in place: the constructor prepends the 全部 entry, so from then on
     * index 0 holds that entry and the caller sees the extra element.
     */
    private List<ClassTagEntity> config;
    private BaseActivity context;
    private View parentView;
    private GradesAdapter gradesAdapter;
    private LayoutInflater inflater;
    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;
    private GridView gv_select_grade;
    private Button btnEnsure1;
    private Button btnReset1;
    /**
     * Set from the screen size less the 45dp header and the status bar; show() later sets the
     * window to the full display, so these values apply only until then.
     */
    private final int height;
    private final int width;
    private int headerHeight;

    protected float centerX = 0, centerY = 0;
    private OnSelectClickListener selectClickListener;
    private PassData passData;

    public SelectPopupWindow2(BaseActivity context, View parentView, int gradeId, List<ClassTagEntity> config) {
        this.config = config;
        this.context = context;
        this.parentView = parentView;
        Resources res = context.getResources();
        float headerHeightDp = 45;
        // The 45dp header converted to pixels for the current density, so it can be subtracted
        // from the screen height below.
        headerHeight = (int) DensityUtils.dp2px(res, headerHeightDp);
        inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.select_pop, null);
        svDiscoversBg = (ScrollView) menuView.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (LinearLayout) menuView.findViewById(R.id.ll_discovers_content_bg);


        // Touches that no child consumes, such as taps on the dimmed background, reach this
        // listener and close the window; returning false reports the event as unhandled.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        gv_select_grade = (GridView) menuView.findViewById(R.id.gv_select_grade);

        btnEnsure1 = (Button) menuView.findViewById(R.id.btn_ensure_select1);
        btnReset1 = (Button) menuView.findViewById(R.id.btn_reset_select1);

        btnEnsure1.setOnClickListener(this);
        btnReset1.setOnClickListener(this);
        // initGrades needs gv_select_grade, so it must run after the lookups above.
        initGrades();
        //PopuWindow 获取屏幕高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);


        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        // For example, a 1920px-tall screen at density 3 with a 72px status bar gives 1920 - 135 -
        // 72 = 1713.
        height = dm.heightPixels - headerHeight - statusBarHeight;
        width = dm.widthPixels;

        //设置弹出窗体的View
        this.setContentView(menuView);
        //设置弹出窗体的宽
        this.setWidth(width);
        //设置弹出窗体的高
        this.setHeight(height);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Together with the non-null background drawable set below, this lets taps outside the
        // window dismiss it.
        this.setOutsideTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }


    private void initGrades() {


        // The synthetic entry is recognised everywhere by the code "-1", not by its title.
        ClassTagEntity mapAll = new ClassTagEntity();
        mapAll.setCode("-1");
        mapAll.setTitle("全部");
        config.add(0, mapAll);
        gradesAdapter = new GradesAdapter(context, 1, config);
        gv_select_grade.setAdapter(gradesAdapter);



        gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassTagEntity tag = (ClassTagEntity) gv_select_grade.getItemAtPosition(position);
                // Tapping 全部 clears every flag, including its own, so the toggle below turns it
                // on. For example, with tags A and B chosen, one tap leaves only 全部 chosen.
                // Tapping any other tag first clears 全部 at index 0 and then flips that tag.
                if (tag.getCode().equals("-1")) {
                    //所有的置为未选中
                    for (ClassTagEntity mapSelect : config) {
                        mapSelect.setChoose(false);
                    }
                } else {
                    //如果选择的状态是全部为不选择状态
                    config.get(0).setChoose(false);
                }

                //该item的状态改变
                if (tag.isChoose()) {
                    tag.setChoose(false);
                } else {
                    tag.setChoose(true);
                }


                // Redraws the grid so each CheckBox shows the new flags.
                gradesAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void dismiss() {
        // The window closes first and then the listener is told. This runs for taps on the
        // background, for the ensure button and for any other call to dismiss.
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


        // Replaces the reduced height computed in the constructor with the full display height.
        this.setHeight(contentHeight);
        this.setWidth(contentWidth);


        super.showAsDropDown(parentView);
        Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // The content is made visible and the overlay colour applied when the fade starts,
                // so the panel and the dim background appear together with the animation.
                llDiscoversContent.setVisibility(View.VISIBLE);
                svDiscoversBg.setBackgroundColor(context.getResources().getColor(R.color.back_overlay));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        svDiscoversBg.startAnimation(animFadeIn);


        Animation animTranslate = AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in);
        // The content panel slides in from the top while the background fades in.
        llDiscoversContent.startAnimation(animTranslate);
    }

    /**
     * Binds each entity to a CheckBox inflated from select_grade and reuses convertView when one
     * is given. The adapter shares config with the window, so its listener edits the same list as
     * the item-click handler.
     */
    public class GradesAdapter extends ArrayAdapter<ClassTagEntity> {


        public GradesAdapter(Context context, int resource, List<ClassTagEntity> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.select_grade, null);
            }

            final ClassTagEntity item = getItem(position);

            CheckBox cbSelectGrade = (CheckBox) convertView.findViewById(R.id.rb_select_grade);
            // The old listener is removed before setChecked; otherwise binding a reused row would
            // fire the previous item's listener and overwrite that item's flag.
            cbSelectGrade.setOnCheckedChangeListener(null);

            cbSelectGrade.setText(item.getTitle());

            cbSelectGrade.setChecked(item.isChoose());


            // Checking 全部 clears every other tag, and unchecking it only clears its own flag. Any
            // change on another tag clears 全部 at index 0, and notifyDataSetChanged then redraws
            // every row.
            cbSelectGrade.setOnCheckedChangeListener((compoundButton, b) -> {
                item.setChoose(b);
                if ("-1".equals(item.getCode())) {
                    if (b) {
                        //选中全部时，取消其余项的选中
                        for (int i = 1; i < config.size(); i++) {
                            config.get(i).setChoose(false);
                        }
                    }


                } else {
                    config.get(0).setChoose(false);
                }

                notifyDataSetChanged();
            });

            return convertView;
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure_select1:
                // Each confirmation builds a new PassData that is given config. That list still
                // holds the 全部 entry at index 0, so the receiver must read the chosen tags from
                // the choose flags.
                passData = new PassData();
                passData.setConfig(config);
                if (null != selectClickListener) {
                    selectClickListener.onSelectBackData(passData);
                }
                dismiss();
                break;
            // Reset clears every flag, 全部 included, and leaves the window open; no listener
            // callback fires.
            case R.id.btn_reset_select1:
                for (ClassTagEntity mapSelect : config) {
                    mapSelect.setChoose(false);
                }

                gradesAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void setSelectClickListener(OnSelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    /**
     * onSelectBackData is called only from the ensure button. onDismiss is called on every
     * dismissal, including the one that follows onSelectBackData.
     */
    public interface OnSelectClickListener {
        void onSelectBackData(PassData passData);

        void onDismiss();
    }

}
