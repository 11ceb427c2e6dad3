/*
 * Shows a full-width filter popup below an anchor view and reports the user's choices through
 * OnSelectClickListener. The constructor picks one of two modes from theoryId. For 2 or 9 the grid
 * lists the class tags from the filter result, and GradesAdapter edits their choose flags in
 * place. Otherwise each age string is wrapped in an AgeTagEntity and GradesAgeAdapter edits those.
 * The ensure button collects the flagged entries into a PassData, hands it to the listener and
 * dismisses; reset clears every flag and then runs the same ensure path.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.FilterConditionResult;
import com.jalmeza.android.teacherpublic.bean.SelectGrade;
import com.jalmeza.android.teacherpublic.bean.discover.AgeTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupWindowFifter extends PopupWindow implements View.OnClickListener {
    protected float centerX = 0;
    protected float centerY = 0;
    private final int width;
    private final int height;
    private LayoutInflater inflater;
    private View parentView;
    private int headerHeight;
    private Button btnEnsure1, btnReset1;
    private BaseActivity context;
    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;
    private GridView gv_select_grade;
    private LinearLayout ll_select_grade, ll_select_age;
    private GradesAdapter gradesAdapter;
    private List<ClassTagEntity> config;//配置信息
    private List<String> ages;//年龄
    private ArrayList<SelectGrade> selectGrades;
    private PassData passData;
    private OnSelectClickListener selectClickListener;

    private View decorView;
    /**
     * Holds one AgeTagEntity per age string, filled by initAgeGrades; the age adapter and the
     * ensure and reset handlers all read this same list.
     */
    List<AgeTagEntity> mAgeTagEntityList = new ArrayList<>();

    private int theoryId;//2 和 9 按等级筛选，其余按年龄

    private GradesAgeAdapter mGradesAgeAdapter;

    /**
     * popwindowFilter
     */
    @SuppressLint("ClickableViewAccessibility")
    public SelectPopupWindowFifter(BaseActivity context, View parentView, int theoryId, FilterConditionResult reslut) {
        // Only one of these lists is used, chosen by theoryId below: config must be non-null for 2
        // or 9, ages otherwise.
        this.config = reslut.getClass_attributes();
        this.ages = reslut.getAges();
        this.context = context;
        this.parentView = parentView;
        this.theoryId = theoryId;
        // 45dp converted to pixels; it is subtracted from the display height below, together with
        // the status bar height.
        headerHeight = (int) DensityUtils.dp2px(context.getResources(), 45);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.select_pop, null);
        svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (LinearLayout) view.findViewById(R.id.ll_discovers_content_bg);

        // A touch that reaches the root view itself, rather than being consumed by a child,
        // dismisses the popup; returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        gv_select_grade = (GridView) view.findViewById(R.id.gv_select_grade);
        btnEnsure1 = (Button) view.findViewById(R.id.btn_ensure_select1);
        btnReset1 = (Button) view.findViewById(R.id.btn_reset_select1);
        ll_select_grade = (LinearLayout) view.findViewById(R.id.ll_select_grade);
        btnEnsure1.setOnClickListener(this);
        btnReset1.setOnClickListener(this);
        // onClick repeats this theoryId test, so the reset branch only refreshes the adapter
        // created here; the other adapter field stays null.
        if (theoryId == 2 || theoryId == 9) {
            initGrades();
        } else {
            initAgeGrades();
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        decorView = context.getWindow().getDecorView();
        // Example: a 1920px display with a 135px header (45dp at density 3) and a 72px status bar
        // gives a 1713px tall popup; show() later replaces this with the full display size.
        height = dm.heightPixels - headerHeight - DensityUtils.getStatusBarHeight(context);
        width = dm.widthPixels;
        setHeight(height);
        setWidth(width);
        setContentView(view);
        // Outside-touchable and focusable with a background drawable let an outside tap or the
        // back key close the window, and both go through the overridden dismiss().
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Makes the first config entry and the rest exclusive. Tapping the entry with code "-1" clears
     * every flag, then finds its own flag false and sets it, so it always ends chosen. Tapping any
     * other entry clears config.get(0) and toggles that entry. For example, with A and B chosen,
     * tapping "-1" leaves only "-1" chosen.
     */
    private void initGrades() {
        gradesAdapter = new GradesAdapter(context, 1, config);
        gv_select_grade.setAdapter(gradesAdapter);

        gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassTagEntity classTags = (ClassTagEntity) gv_select_grade.getItemAtPosition(position);

                if (classTags.getCode().equals("-1")) {//当点选不限的时候
                    for (ClassTagEntity entity : config) {
                        entity.setChoose(false);
                    }
                } else {
                    ClassTagEntity classTagEntity = config.get(0);
                    classTagEntity.setChoose(false);
                }
                if (classTags.isChoose()) {
                    classTags.setChoose(false);
                } else {
                    classTags.setChoose(true);
                }
                // Redraws the grid so cleared entries show unchecked, because getView re-reads
                // every flag.
                gradesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the entities in the order of the ages list, so grid position i shows ages.get(i);
     * called only from the constructor.
     */
    private void initAgeGrades() {

        for (int i = 0; i < ages.size(); i++) {
            AgeTagEntity entity = new AgeTagEntity();
            entity.setAge(ages.get(i));
            mAgeTagEntityList.add(entity);
        }


        mGradesAgeAdapter = new GradesAgeAdapter(context, 1, mAgeTagEntityList);
        gv_select_grade.setAdapter(mGradesAgeAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (selectClickListener != null) {
            selectClickListener.onDismiss();
        }
    }

    @SuppressLint("NewApi")
    public void show() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        setHeight(height);
        setWidth(width);
        super.showAsDropDown(parentView);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

                llDiscoversContent.setVisibility(View.VISIBLE);
                svDiscoversBg.setBackgroundColor(context.getResources().getColor(R.color.back_overlay));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        svDiscoversBg.startAnimation(fadeInAnimation);
        llDiscoversContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure_select1:

                // A new PassData is built for each confirm, and only the list matching the current
                // mode is set on it.
                passData = new PassData();

                if (theoryId == 2 || theoryId == 9) {//等级

                    List<ClassTagEntity> choonseGrades = new ArrayList<>();


                    // Only entries whose flag is set are passed on, in config order; with none
                    // chosen, the listener gets an empty list.
                    for (ClassTagEntity entity : config) {
                        if (entity.isChoose()) {
                            choonseGrades.add(entity);
                        }
                    }
                    passData.setConfig(choonseGrades);
                    if (selectClickListener != null) {

                        selectClickListener.onSelectBackData(passData);
                    }
                } else {

                    List<AgeTagEntity> choonseAges = new ArrayList<>();

                    for (AgeTagEntity a : mAgeTagEntityList) {
                        if (a.isChoose()) {
                            choonseAges.add(a);
                        }
                    }

                    passData.setAgeTagEntity(choonseAges);
                    if (selectClickListener != null) {

                        selectClickListener.onSelectBackData(passData);
                    }

                }


                // Dismissing after the callback means the listener sees onSelectBackData before
                // onDismiss.
                dismiss();
                break;
            case R.id.btn_reset_select1:
                if (theoryId == 2 || theoryId == 9) {
                    for (ClassTagEntity entity : config) {
                        entity.setChoose(false);
                    }
                    gradesAdapter.notifyDataSetChanged();
                } else {

                    for (AgeTagEntity entity : mAgeTagEntityList) {
                        entity.setChoose(false);
                    }
                    mGradesAgeAdapter.notifyDataSetChanged();
                }

                // Reset also confirms: the listener receives the now-empty selection and the popup
                // closes.
                onClick(btnEnsure1);
                break;

        }
    }

    public void setSelectClickListener(OnSelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    /**
     * onSelectBackData fires only from the ensure path, while onDismiss fires on every dismissal.
     */
    public interface OnSelectClickListener {
        public void onSelectBackData(PassData passData);

        public void onDismiss();
    }

    /**
     * Renders each ClassTagEntity as a CheckBox whose text is the title and whose checked state
     * mirrors isChoose; toggling the box writes the flag back to the entity.
     */
    public class GradesAdapter extends ArrayAdapter<ClassTagEntity> {

        public GradesAdapter(Context context, int resource, List<ClassTagEntity> entityList) {
            super(context, resource, entityList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.select_grade, null);
            }
            ClassTagEntity gradeInfo = getItem(position);
            RelativeLayout rl_grade = (RelativeLayout) convertView.findViewById(R.id.rl_grade);
            CheckBox rb_select_grade = (CheckBox) convertView.findViewById(R.id.rb_select_grade);
            rb_select_grade.setText(gradeInfo.getTitle());
            // Detaching the old listener before setChecked keeps a recycled view from firing the
            // previous row's listener and changing another entity's flag.
            rb_select_grade.setOnCheckedChangeListener(null);

            if (gradeInfo.isChoose()) {
                rb_select_grade.setChecked(true);//选中
            } else {
                rb_select_grade.setChecked(false);
            }
            rb_select_grade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        //反选
                        gradeInfo.setChoose(false);
                    } else {
                        gradeInfo.setChoose(true);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Works like GradesAdapter but for AgeTagEntity, showing the age string; the flags it writes
     * are what the ensure button collects from mAgeTagEntityList.
     */
    public class GradesAgeAdapter extends ArrayAdapter<AgeTagEntity> {

        public GradesAgeAdapter(Context context, int resource, List<AgeTagEntity> entityList) {
            super(context, resource, entityList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.select_grade, null);
            }
            AgeTagEntity gradeInfo = getItem(position);
            CheckBox rb_select_grade = (CheckBox) convertView.findViewById(R.id.rb_select_grade);
            rb_select_grade.setText(gradeInfo.getAge());
            // Cleared for the same reason as in GradesAdapter: setChecked on a recycled cell must
            // not reach the prior row's entity.
            rb_select_grade.setOnCheckedChangeListener(null);

            if (gradeInfo.isChoose()) {
                rb_select_grade.setChecked(true);//选中
            } else {
                rb_select_grade.setChecked(false);
            }
            rb_select_grade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        //反选
                        gradeInfo.setChoose(false);
                    } else {
                        gradeInfo.setChoose(true);
                    }
                }
            });
            return convertView;
        }

    }
}
