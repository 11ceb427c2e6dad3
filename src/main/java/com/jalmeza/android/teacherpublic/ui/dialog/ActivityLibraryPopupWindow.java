/*
 * Shows a drop-down popup below an anchor view with a grid of selectable beans. It edits copies of
 * the given beans, so the caller's list stays unchanged and gets the chosen state only through
 * PopUpWinListener.onChooseBackList. The showType flag picks the mode. Types 1 and 3 select one
 * item and close at once. Types 2 and 4 allow several items, show the ensure and reset buttons,
 * and report only on ensure. An arrow ImageView is rotated down on show and back up on close, and
 * whether the popup opened with a selection decides how the arrow is hidden after a choice.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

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
import com.jalmeza.android.teacherpublic.bean.activity.ActivityLibraryChoseBean;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActivityLibraryPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Mode values for showType; the grid click handler and the ensure button branch on them.
     */
    public static final int CHOOSE_TYPE_FLAG_LIBRARY = 1;  //课程库
    public static final int CHOOSE_TYPE_FLAG_APPLY_AGE = 2;  //适用年龄
    public static final int CHOOSE_TYPE_FLAG_GROUP = 3;  //适用班级
    public static final int CHOOSE_TYPE_FLAG_CATEGORY = 4;  //适用类别

    /**
     * Fixed at construction; it also decides whether the ensure/reset bar is shown.
     */
    private final int showType;  //1、3 单选，2、4 多选

    private LayoutInflater inflater;
    private Context context;
    private View parentView;

    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;
    private LinearLayout reset_llay;
    private GridView gv_select_grade;
    private Button btnReset;

    /**
     * Working list backing the adapter; it holds the copies made by copynewList and is the list
     * passed to onChooseBackList.
     */
    private List<ActivityLibraryChoseBean> selectGrades;

    /**
     * Screen size in pixels, read once in the constructor; the popup takes the full width and the
     * height minus Utils.dp2px(resources, 108).
     */
    private final int height;
    private final int width;

    /**
     * Pivot of the last arrow rotation, rewritten by down, up and upGone from the arrow's current
     * size.
     */
    protected float centerX = 0;
    protected float centerY = 0;
    private GradesAdapter gradesAdapter;

    /**
     * True when the constructor's list already had a chosen bean. show then leaves the arrow as it
     * is, and a confirmed choice hides the arrow with GONE instead of rotating it back.
     */
    private boolean inputHasChoosed = false;
    /**
     * Height cap for the grid: half the screen height minus Utils.dp2px(resources, 65). For
     * example, a 1920 px screen and a result of 195 give 960 − 195 = 765.
     */
    private final int halfheightPixels;

    private Button btnEnsure;

    private boolean ensureSelect = false;

    private ImageView arrowImageView;

    private PopUpWinListener popUpWinListener;

    public PopUpWinListener getPopUpWinListener() {
        return popUpWinListener;
    }

    public void setPopUpWinListener(PopUpWinListener popUpWinListener) {
        this.popUpWinListener = popUpWinListener;
    }

    /**
     * onChooseBackList receives the working list with its choose flags after a confirmed
     * selection; onShow fires right after the popup is anchored.
     */
    public interface PopUpWinListener {
        void onChooseBackList(List<ActivityLibraryChoseBean> selectGrades);

        void onShow();
    }

    /**
     * Builds the content view and wires the ensure/reset bar only for types 2 and 4. It fills the
     * grid from copies of selectGrades, where null gives an empty grid, then sizes the window.
     * Being focusable and outside-touchable with a background drawable lets outside taps dismiss
     * it.
     */
    public ActivityLibraryPopupWindow(Context context, View parentView, ImageView arrowImageView, List<ActivityLibraryChoseBean> selectGrades, int showType) {

        this.context = context;
        this.parentView = parentView;
        this.arrowImageView = arrowImageView;
        this.showType = showType;

        this.inflater = LayoutInflater.from(context);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        halfheightPixels = displayMetrics.heightPixels / 2 - (int) Utils.dp2px(context.getResources(), 65);

        final View view = inflater.inflate(R.layout.class_plans_select_pop, null);

        this.svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
        this.llDiscoversContent = (LinearLayout) view.findViewById(R.id.ll_discovers_content_bg);
        reset_llay = view.findViewById(R.id.reset_llay);

        // A touch the grid and buttons do not take reaches the root view and closes the popup;
        // returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();

                return false;
            }
        });
        gv_select_grade = (GridView) view.findViewById(R.id.gv_select_grade);
        // Only the multi-select types bind the buttons, so onClick is reached only for types 2 and
        // 4.
        if (showType == CHOOSE_TYPE_FLAG_CATEGORY || showType == CHOOSE_TYPE_FLAG_APPLY_AGE) {
            btnEnsure = (Button) view.findViewById(R.id.btn_ensure_select);
            btnReset = (Button) view.findViewById(R.id.btn_reset_select);
            btnEnsure.setOnClickListener(this);
            btnReset.setOnClickListener(this);

            reset_llay.setVisibility(View.VISIBLE);
        } else {

            reset_llay.setVisibility(View.GONE);
        }

        // Copies are passed so that taps change only this popup's beans.
        initGrades(copynewList(selectGrades));

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        height = dm.heightPixels;
        width = dm.widthPixels;

        this.setHeight(height - (int) Utils.dp2px(context.getResources(), 108));
        this.setWidth(width);
        this.setContentView(view);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable());

        // Every close rotates the arrow back up through this listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                up(arrowImageView);
            }
        });
    }

    /**
     * Builds new beans that carry only choose, name and id, in the same order so grid positions
     * match the source. Null input yields an empty list.
     */
    private List<ActivityLibraryChoseBean> copynewList(List<ActivityLibraryChoseBean> selectGrades) {

        List<ActivityLibraryChoseBean> newList = new ArrayList<>();

        if (selectGrades == null) {

            return newList;
        }

        for (ActivityLibraryChoseBean bean : selectGrades) {

            ActivityLibraryChoseBean bean1 = new ActivityLibraryChoseBean();
            bean1.setChoose(bean.isChoose());
            bean1.setName(bean.getName());
            bean1.setId(bean.getId());
            newList.add(bean1);
        }

        return newList;
    }

    /**
     * Stores the list, records whether it arrived with a selection, binds the adapter, then sets
     * the height cap and the click rules.
     */
    private void initGrades(List<ActivityLibraryChoseBean> selectGrades) {

        this.selectGrades = new ArrayList<ActivityLibraryChoseBean>();

        this.selectGrades.addAll(selectGrades);

        this.inputHasChoosed = hasChoosedItems();

        gradesAdapter = new GradesAdapter(context, 1, this.selectGrades);
        gv_select_grade.setAdapter(gradesAdapter);

        // Deferred with post because the grid's measured height is only known after layout.
        gv_select_grade.post(new Runnable() {
            @Override
            public void run() {

                // 网格高度不超过半屏
                if (gv_select_grade.getMeasuredHeight() > halfheightPixels) {

                    // Replaces the grid's layout params with a fixed height of halfheightPixels so
                    // taller content scrolls inside the grid. The grid's parent must be a
                    // LinearLayout for these params.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, halfheightPixels);
                    gv_select_grade.setLayoutParams(linearParams);
                    gv_select_grade.postInvalidate();
                }
            }
        });

        gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ActivityLibraryChoseBean bean = ActivityLibraryPopupWindow.this.selectGrades.get(position);

                // Single-select: clear every flag, mark the tapped bean, report and close at once,
                // with no ensure step.
                if (showType == CHOOSE_TYPE_FLAG_LIBRARY || showType == CHOOSE_TYPE_FLAG_GROUP) {

                    for (ActivityLibraryChoseBean bean1 : ActivityLibraryPopupWindow.this.selectGrades) {

                        bean1.setChoose(false);
                    }

                    bean.setChoose(true);

                    // hasChoosedItems is always true here after setChoose, so only inputHasChoosed
                    // matters. With an initial selection the arrow is hidden outright; otherwise
                    // upGone resets its rotation quickly.
                    if (inputHasChoosed && hasChoosedItems()) {

                        arrowImageView.setVisibility(View.GONE);
                    } else if ((!inputHasChoosed) && hasChoosedItems()) {

                        upGone(arrowImageView);
                    }

                    ensureSelect = true;

                    if (popUpWinListener != null)
                        popUpWinListener.onChooseBackList(ActivityLibraryPopupWindow.this.selectGrades);
                    ActivityLibraryPopupWindow.this.dismiss();

                } else {

                    // Multi-select with id −1 as an exclusive choice. Choosing it clears every
                    // other bean, and choosing any other bean clears it. Tapping a chosen bean
                    // only unchecks it, so the list can end with nothing chosen. Example: with −1
                    // chosen, tapping id 5 leaves only 5 chosen.
                    if (bean.isChoose() == false) {

                        if (-1 == bean.getId()) {

                            bean.setChoose(true);

                            for (ActivityLibraryChoseBean bean1 : ActivityLibraryPopupWindow.this.selectGrades) {

                                if (-1 != bean1.getId()) {

                                    bean1.setChoose(false);
                                }
                            }

                        } else {


                            for (ActivityLibraryChoseBean bean1 : ActivityLibraryPopupWindow.this.selectGrades) {

                                if (-1 == bean1.getId()) {

                                    bean1.setChoose(false);
                                }
                            }

                            bean.setChoose(true);
                        }

                    } else {

                        bean.setChoose(false);
                    }
                }

                // Redraws the grid after any flag change; in single-select mode this runs after
                // dismiss.
                gradesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * When no bean is chosen, this adds an up rotation of the arrow on top of the one run by the
     * dismiss listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (!hasChoosedItems()) {

            up(arrowImageView);
        }

    }

    /**
     * Returns true as soon as any bean has choose set; a null or empty list gives false.
     */
    private boolean hasChoosedItems() {

        boolean hasChoosed = false;

        if (selectGrades == null || selectGrades.isEmpty()) {

            return hasChoosed;
        }

        for (ActivityLibraryChoseBean bean1 : selectGrades) {

            if (bean1.isChoose()) {

                hasChoosed = true;
                break;

            }
        }
        return hasChoosed;
    }

    /**
     * Anchors the popup below parentView and notifies the listener. It rotates the arrow down only
     * if the popup opened without a selection and the arrow is visible. It then fades in the
     * overlay and slides the content in from the top.
     */
    public void show() {

        super.showAsDropDown(parentView);

        if (popUpWinListener != null) {

            popUpWinListener.onShow();
        }

        if (!inputHasChoosed && arrowImageView.getVisibility() == View.VISIBLE) {

            down(arrowImageView);
        }

        //加载动画
        Animation animaFadein = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        animaFadein.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                // Content visibility is applied when the fade starts, so it appears together with
                // the animation.
                llDiscoversContent.setVisibility(View.VISIBLE);
                //与动画同时改变背景颜色
                svDiscoversBg.setBackgroundColor(context.getResources().getColor(R.color.back_overlay));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        svDiscoversBg.startAnimation(animaFadein);
        llDiscoversContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in));

    }

    /**
     * Turns the arrow 0→180 degrees around its centre over 500 ms and keeps the end state, then
     * swaps its background to the green arrow icon.
     */
    public void down(final ImageView view) {

        centerX = view.getWidth() / 2f;
        centerY = view.getHeight() / 2f;

        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, centerX, centerY);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                /*--------换图标----*/
                view.setBackgroundResource(R.drawable.icon_category_arrow_green);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(rotateAnimation);
    }

    /**
     * Turns the arrow 180→360 degrees over 500 ms and keeps the end state.
     */
    public void up(final ImageView view) {

        centerX = view.getWidth() / 2f;
        centerY = view.getHeight() / 2f;

        RotateAnimation rotateAnimation = new RotateAnimation(180f, 360f, centerX, centerY);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);

        view.startAnimation(rotateAnimation);
    }

    /**
     * Makes the same 180→360 turn in 10 ms, then clears the animation so the view drops back to
     * its unrotated drawing at once.
     */
    public void upGone(final ImageView view) {

        centerX = view.getWidth() / 2f;
        centerY = view.getHeight() / 2f;

        RotateAnimation rotateAnimation = new RotateAnimation(180f, 360f, centerX, centerY);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(10);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                view.clearAnimation();
                view.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(rotateAnimation);
    }

    /**
     * Ensure reports the working list and closes. Reset only clears flags and keeps the popup
     * open, so nothing is reported until ensure.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ensure_select:

                if (showType == CHOOSE_TYPE_FLAG_LIBRARY || showType == CHOOSE_TYPE_FLAG_APPLY_AGE || showType == CHOOSE_TYPE_FLAG_CATEGORY) {
                    if (inputHasChoosed && hasChoosedItems()) {

                        arrowImageView.setVisibility(View.GONE);
                    } else if ((!inputHasChoosed) && hasChoosedItems()) {

                        upGone(arrowImageView);
                    }

                    ensureSelect = true;

                    if (popUpWinListener != null)
                        popUpWinListener.onChooseBackList(selectGrades);
                    dismiss();
                }
                break;
            case R.id.btn_reset_select:

                reset_select();
                break;
        }
    }

    /**
     * Unchecks every bean, including id −1, and refreshes the grid.
     */
    private void reset_select() {
        // 重置
        for (ActivityLibraryChoseBean bean : selectGrades) {

            bean.setChoose(false);

        }

        gradesAdapter.notifyDataSetChanged();
    }


    /**
     * Renders each bean as its name, with a highlight colour and a check mark when chosen.
     */
    public class GradesAdapter extends ArrayAdapter<ActivityLibraryChoseBean> {


        public GradesAdapter(Context context, int resource, List<ActivityLibraryChoseBean> selectGrades) {
            super(context, resource, selectGrades);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled cells are reused, and both text colour and check visibility are set on
            // every call so a cell never keeps a previous bean's state.
            if (convertView == null) {

                convertView = View.inflate(getContext(), R.layout.class_plans_select_item, null);
            }

            ActivityLibraryChoseBean content = this.getItem(position);

            TextView tv_select_grade = (TextView) convertView.findViewById(R.id.tv_select_grade);
            ImageView iv_checked_grade = (ImageView) convertView.findViewById(R.id.iv_checked_grade);

            tv_select_grade.setText(content.getName());

            if (content.isChoose()) {

                tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_77b));
                iv_checked_grade.setVisibility(View.VISIBLE);

            } else {

                tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_444));
                iv_checked_grade.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
