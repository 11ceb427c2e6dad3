/*
 * Drop-down popup for picking children from a grid, working on copies of the caller's beans, so
 * the caller sees choices only when confirm hands the copied list back. The constructor copies and
 * loads the list, caps the grid height, sizes the popup to the screen and wires the touch, click
 * and dismiss handlers; show() anchors it under the parent view and animates it in. Grid taps flip
 * a copy's chosen flag, reset clears them all and calls onReset, and each button press ends in
 * dismiss(). An arrow image is turned down on show and back up on close, the exact path depending
 * on whether anything was chosen at the start and at the end.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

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
import android.view.animation.RotateAnimation;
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
import com.jalmeza.android.teacherpublic.ui.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassPlanChildDialog extends PopupWindow implements View.OnClickListener {
    /**
     * Only when the constructor's choose_type equals this value are the confirm and reset buttons
     * wired and their row shown.
     */
    public static final int CHOOSE_TYPE_FLAG_CHILD = 1;

    private final int width;
    private final int height;
    private Context context;

    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;

    private View parentView;
    protected float centerX = 0f;
    protected float centerY = 0f;
    private ImageView arrowImageView;
    private Button btnEnsure;
    private Button btnReset;

    private GradesAdapter gradesAdapter;

    private PopUpWinListener popUpWinListener;
    /**
     * Holds the copies built by copynewList(); the confirm callback receives this list, not the
     * list passed to the constructor.
     */
    private List<ChildInfoBean> selectGrades;
    /**
     * Cap on the grid height: half the screen height minus 65 dp; e.g. a 1920 px screen where 65
     * dp comes to 195 px gives 960 - 195 = 765 px.
     */
    private final int halfheightPixels;
    private GridView gv_select_grade;
    private LayoutInflater inflater;
    private final LinearLayout reset_llay;
    /**
     * Whether any child was already chosen when the popup was built; it decides whether show()
     * turns the arrow down and which arrow branch confirm takes.
     */
    private boolean inputHasChose = false;

    public void setPopUpWinListener(PopUpWinListener popUpWinListener) {
        this.popUpWinListener = popUpWinListener;
    }

    /**
     * The layout is inflated with no parent, and the popup is sized to the full screen width and
     * the screen height minus 110 dp.
     */
    @SuppressWarnings("deprecation")
    public ClassPlanChildDialog(Context context, View parentView, ImageView arrowImageView,
                                List<ChildInfoBean> chooses, int choose_type) {

        this.context = context;
        this.parentView = parentView;
        this.arrowImageView = arrowImageView;
        this.inflater = LayoutInflater.from(context);
        // 列表的最大高度
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        halfheightPixels = heightPixels / 2 - Utils.dip2px(context, 65);
        View contentView = inflater.inflate(R.layout.class_plans_select_dialog, null);
        svDiscoversBg = contentView.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = contentView.findViewById(R.id.ll_discovers_content_bg);
        reset_llay = contentView.findViewById(R.id.reset_llay);
        // Any touch that reaches the content view itself closes the popup; returning false leaves
        // the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        gv_select_grade = contentView.findViewById(R.id.gv_select_grade);
        // For any other type the buttons stay null and no click ever reaches onClick.
        if (choose_type == CHOOSE_TYPE_FLAG_CHILD) {
            btnEnsure = contentView.findViewById(R.id.btn_ensure_select);
            btnReset = contentView.findViewById(R.id.btn_reset_select);
            btnEnsure.setOnClickListener(this);
            btnReset.setOnClickListener(this);
            reset_llay.setVisibility(View.VISIBLE);
        } else {
            reset_llay.setVisibility(View.GONE);
        }
        initGrades(copynewList(chooses));

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // 获取屏幕的宽和高
        height = dm.heightPixels - Utils.dip2px(context, 110);
        width = dm.widthPixels;

        // 设置弹出窗体的高和宽
        setHeight(height);
        setWidth(width);

        setContentView(contentView);
        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setFocusable(true);

        // A background drawable, here a transparent ColorDrawable, is what lets PopupWindow close
        // on outside touches on older platform versions.
        setBackgroundDrawable(new ColorDrawable());

        // 关闭时箭头向上翻转
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                up(ClassPlanChildDialog.this.arrowImageView);
            }
        });
    }


    /**
     * Builds a fresh bean per entry, copying only the chosen flag, name and child_id; other fields
     * keep a new ChildInfoBean's defaults. A null input gives an empty list, so the grid is then
     * empty.
     */
    private List<ChildInfoBean> copynewList(List<ChildInfoBean> chooses) {
        List<ChildInfoBean> newList = new ArrayList<>();
        if(chooses != null){
            for(ChildInfoBean bean :chooses){
                ChildInfoBean newbean = new ChildInfoBean();
                newbean.setChoosed(bean.isChoosed());
                newbean.setName(bean.getName());
                newbean.setChild_id(bean.getChild_id());
                newList.add(newbean);
            }
        }
        return newList;
    }

    private void initGrades(List<ChildInfoBean> chooses) {
        // The list holds copies of the caller's beans, so toggling a child here leaves the
        // caller's objects untouched.
        selectGrades = new ArrayList<>();
        selectGrades.addAll(chooses);

        // Read before any tapping, so it records the starting state of the copied list.
        inputHasChose = hasChoosedItems();
        gradesAdapter = new GradesAdapter(context, 1, selectGrades);
        gv_select_grade.setAdapter(gradesAdapter);
        // Posted so it runs after the grid has been measured; a grid taller than halfheightPixels
        // is fixed to that height and scrolls inside it.
        gv_select_grade.post(new Runnable() {
            @Override
            public void run() {
                if (gv_select_grade.getMeasuredHeight() > halfheightPixels) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, halfheightPixels);
                    gv_select_grade.setLayoutParams(layoutParams);
                    gv_select_grade.postInvalidate();
                }
            }
        });

        // A tap flips the chosen flag of the copy at that position and redraws the grid; nothing
        // reaches the listener until confirm.
        gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChildInfoBean kidInfoGrade = selectGrades.get(position);
                kidInfoGrade.setChoosed(!kidInfoGrade.isChoosed());
                gradesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Besides the dismiss listener set in the constructor, turns the arrow up once more when no
     * child is left chosen.
     */
    @Override
    public void dismiss () {
        super.dismiss();
        if (!hasChoosedItems()) {
            up(ClassPlanChildDialog.this.arrowImageView);
        }
    }

    /**
     * False for a null or empty list; otherwise true as soon as one chosen child is found.
     */
    private boolean hasChoosedItems() {
        if (null == selectGrades || selectGrades.isEmpty()) {
            return false;
        }

        for (ChildInfoBean kidInfoBean : selectGrades) {
            if (kidInfoBean.isChoosed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the arrow down only if nothing was chosen at build time; the overlay color and content
     * visibility are applied when the fade starts, while the content slides in from the top.
     */
    public void show() {
        // 显示窗口
        super.showAsDropDown(parentView);
        if (!inputHasChose) {
            down(this.arrowImageView);
        }

        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                llDiscoversContent.setVisibility(View.VISIBLE);
                svDiscoversBg.setBackgroundColor(context.getResources().getColor(R.color.back_overlay));
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });

        svDiscoversBg.startAnimation(alphaAnimation);
        Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in);
        llDiscoversContent.startAnimation(translateAnimation);
    }

    /**
     * 向下翻转
     */
    @SuppressLint("NewApi")
    public void down(ImageView arrowImageView) {
        // The pivot is the arrow's centre in its own coordinates, e.g. 48 x 24 px gives (24, 12);
        // before layout the size is 0 and the pivot falls on the top-left corner.
        centerX = arrowImageView.getWidth()/2f;
        centerY = arrowImageView.getHeight()/2f;

        RotateAnimation animation = new RotateAnimation(0f, 180f, centerX, centerY);
        animation.setDuration(500);
        // Keeps the arrow at 180 degrees after the 500 ms turn ends.
        animation.setFillAfter(true);
        arrowImageView.startAnimation(animation);
    }

    /**
     * 向上翻转
     */
    public void up(ImageView arrowImageView) {
        centerX = arrowImageView.getWidth() / 2f;
        centerY = arrowImageView.getHeight() / 2f;
        // Runs from 180 to 360 degrees, so an arrow left at 180 by down() comes back to its
        // starting orientation.
        RotateAnimation animation = new RotateAnimation(180f, 360f, centerX, centerY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        arrowImageView.startAnimation(animation);
    }

    /**
     * 快速向上翻转 结束后清除动画
     */
    public void upGone(final ImageView arrowImageView) {
        centerX = arrowImageView.getWidth() / 2f;
        centerY = arrowImageView.getHeight() / 2f;
        final RotateAnimation animation = new RotateAnimation(180f, 360f, centerX, centerY);

        animation.setFillAfter(true);
        animation.setDuration(10);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                arrowImageView.clearAnimation();
                arrowImageView.invalidate();
                arrowImageView.setVisibility(View.VISIBLE);
            }
        });
        arrowImageView.startAnimation(animation);
    }
    /**
     * Renders each child's name in the theme color with the check icon when chosen, otherwise in
     * the text_444 color with the icon gone; recycled rows are looked up and reset on every call,
     * so no state carries over between positions.
     */
    public class GradesAdapter extends ArrayAdapter<ChildInfoBean> {
        public GradesAdapter(Context context, int resource, List<ChildInfoBean> objects) {
            super(context, resource, objects);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.class_plans_select_item_dialog, null);
            }
            ChildInfoBean searchCategoryBagCategory = getItem(position);
            TextView tv_select_grade = convertView.findViewById(R.id.tv_select_grade);
            ImageView iv_checked_grade = convertView.findViewById(R.id.iv_checked_grade);
            tv_select_grade.setText(searchCategoryBagCategory.getName());
            if (searchCategoryBagCategory.isChoosed()) {
                tv_select_grade.setTextColor(context.getResources().getColor(R.color.theme_color));
                iv_checked_grade.setVisibility(View.VISIBLE);
            } else {
                tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_444));
                iv_checked_grade.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * onChooseBackList gets the copied list with every child, chosen or not, so callers filter by
     * the flag; onReset follows a reset that cleared only the copies.
     */
    public interface PopUpWinListener {
        void onChooseBackList(List<ChildInfoBean> chooses);
        void onReset();
    }

    @Override
    public void onClick(View v) {
        // Whatever was clicked, the popup is dismissed after the switch.
        switch (v.getId()) {
            case R.id.btn_ensure_select:
                // Started with a selection and still has one: only make the arrow visible. Started
                // with none and now has one: snap the arrow back with upGone(). Other combinations
                // leave the arrow alone here.
                if (inputHasChose) {
                    if (hasChoosedItems()) {
                        arrowImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (hasChoosedItems()) {
                        upGone(arrowImageView);
                    }
                }
                if (null != popUpWinListener) {
                    popUpWinListener.onChooseBackList(selectGrades);
                }
                break;
            case R.id.btn_reset_select:
                reset_select();
                if (null != popUpWinListener) {
                    popUpWinListener.onReset();
                }
                break;
        }
        dismiss();
    }

    private void reset_select() {
        // Clears the copied beans; the caller's objects are not touched.
        for (ChildInfoBean bean : selectGrades) {
            bean.setChoosed(false);
        }
        // Redraws the grid before the listener's onReset is called.
        gradesAdapter.notifyDataSetChanged();
    }
}
