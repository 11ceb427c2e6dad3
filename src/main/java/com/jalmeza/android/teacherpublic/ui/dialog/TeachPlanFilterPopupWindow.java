/*
 * Shows a drop-down filter popup below an anchor view, with a grid of selectable items built from
 * fresh copies of the caller's list; choices go back to the caller through PopUpWinListener. The
 * show type picks the mode. Library and group are single choice: one tap selects an item, reports
 * it and closes the popup. Apply age and category are multi choice with reset and ensure buttons,
 * and an item with id -1 excludes all others. An arrow ImageView turns down when the popup opens,
 * turns back up when it closes, and is hidden or snapped back once a choice is confirmed.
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


public class TeachPlanFilterPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private View parentView;
    private final int width;
    private List<ActivityLibraryChoseBean> selectGrades;
    private GradesAdapter gradesAdapter;
    private ImageView arrowImageView;
    private final int height;
    private final LinearLayout reset_llay;
    private Button btnReset;
    private Button btnEnsure;
    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;
    private GridView gv_select_grade;
    /**
     * One of the CHOOSE_TYPE_FLAG_* values; it decides which buttons are bound and how a tap
     * changes the selection.
     */
    private final int showType;
    public static final int CHOOSE_TYPE_FLAG_LIBRARY = 1;
    public static final int CHOOSE_TYPE_FLAG_APPLY_AGE = 2;
    public static final int CHOOSE_TYPE_FLAG_GROUP = 3;
    public static final int CHOOSE_TYPE_FLAG_CATEGORY = 4;

    /**
     * Rotation pivot; down, up and upGone each overwrite it from the arrow's current size.
     */
    protected float centerX = 0;
    protected float centerY = 0;
    /**
     * Height cap for the grid: half the screen height minus 65 dp. For example, on a 1920 px
     * screen where 65 dp converts to 195 px, the cap is 960 - 195 = 765 px.
     */
    private final int halfheightPixels;
    /**
     * Whether the list passed in already had a chosen item; recorded once in initGrades before any
     * tap, it steers the arrow handling in show and on confirm.
     */
    private boolean inputHasChoosed = false;
    /**
     * Set to true each time a selection is reported to the listener.
     */
    private boolean ensureSelect = false;
    private PopUpWinListener popUpWinListener;

    public PopUpWinListener getPopUpWinListener() {
        return popUpWinListener;
    }

    public void setPopUpWinListener(PopUpWinListener popUpWinListener) {
        this.popUpWinListener = popUpWinListener;
    }

    /**
     * onChooseBackList receives this popup's working list of copied beans, not the caller's list;
     * onShow fires right after the popup is anchored.
     */
    public interface PopUpWinListener {
        void onChooseBackList(List<ActivityLibraryChoseBean> selectcs);

        void onShow();

    }

    /**
     * Builds and sizes the window; the ensure and reset buttons are looked up and wired only for
     * category and apply age, so for other types they stay null.
     */
    public TeachPlanFilterPopupWindow(Context context, View parentView, ImageView arrowImageView, List<ActivityLibraryChoseBean> selectcs, int showType) {
        this.context = context;
        this.parentView = parentView;
        this.arrowImageView = arrowImageView;
        this.showType = showType;
        this.inflater = LayoutInflater.from(context);
        halfheightPixels = context.getResources().getDisplayMetrics().heightPixels / 2 - (int) Utils.dp2px(context.getResources(), 65);
        View view = inflater.inflate(R.layout.teach_plan_filter_select_pop, null);
        svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (LinearLayout) view.findViewById(R.id.ll_discovers_content_bg);
        reset_llay = (LinearLayout) view.findViewById(R.id.reset_llay);
        // A touch that reaches the root view dismisses the popup; returning false does not consume
        // the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        gv_select_grade = (GridView) view.findViewById(R.id.gv_select_grade);
        if (showType != CHOOSE_TYPE_FLAG_CATEGORY && showType != CHOOSE_TYPE_FLAG_APPLY_AGE) {
            reset_llay.setVisibility(View.GONE);
        } else {
            btnEnsure = (Button) view.findViewById(R.id.btn_ensure_select);
            btnReset = (Button) view.findViewById(R.id.btn_reset_select);
            btnEnsure.setOnClickListener(this);
            btnReset.setOnClickListener(this);
            reset_llay.setVisibility(View.VISIBLE);
        }
        // Working on copies means taps never change the caller's beans; the caller sees results
        // only through onChooseBackList.
        initGrades(copynewList(selectcs));
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;
        // Full screen width, and screen height minus 108 dp.
        this.setHeight(height - (int) Utils.dp2px(context.getResources(), 108));
        this.setWidth(width);
        this.setContentView(view);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A background drawable, together with outside-touchable and focusable, lets a touch
        // outside the window close it.
        this.setBackgroundDrawable(new ColorDrawable());
        // Every dismissal that reaches this listener starts the arrow's up rotation.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                up(TeachPlanFilterPopupWindow.this.arrowImageView);
            }
        });
    }

    /**
     * Copies the choose flag, name and id of each bean into new objects; null input gives an empty
     * list.
     */
    private List<ActivityLibraryChoseBean> copynewList(List<ActivityLibraryChoseBean> selectcs) {
        List<ActivityLibraryChoseBean> list = new ArrayList<>();
        if (selectcs != null) {
            for (ActivityLibraryChoseBean grade : selectcs) {
                ActivityLibraryChoseBean bean = new ActivityLibraryChoseBean();
                bean.setChoose(grade.isChoose());
                bean.setName(grade.getName());
                bean.setId(grade.getId());
                list.add(bean);
            }
        }
        return list;
    }

    private void initGrades(List<ActivityLibraryChoseBean> selectcs) {
        selectGrades = new ArrayList<>();
        selectGrades.addAll(selectcs);
        // Must run after selectGrades is filled, since hasChoosedItems reads it.
        inputHasChoosed = hasChoosedItems();
        gradesAdapter = new GradesAdapter(context, 1, selectGrades);
        gv_select_grade.setAdapter(gradesAdapter);
        // Posted so it runs after layout, when the grid's measured height is known; a taller grid
        // is fixed at the cap so it scrolls inside that height.
        gv_select_grade.post(new Runnable() {
            @Override
            public void run() {
                if (gv_select_grade.getMeasuredHeight() > halfheightPixels) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, halfheightPixels);
                    gv_select_grade.setLayoutParams(params);
                    gv_select_grade.postInvalidate();
                }
            }
        });
        gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityLibraryChoseBean choseBean = selectGrades.get(position);
                // Single choice: all items are cleared, the tapped one is chosen, the list is
                // reported and the popup closes.
                if (showType == CHOOSE_TYPE_FLAG_LIBRARY || showType == CHOOSE_TYPE_FLAG_GROUP) {
                    for (ActivityLibraryChoseBean grade : selectGrades) {
                        grade.setChoose(false);
                    }
                    choseBean.setChoose(true);
                    // If something was chosen when the popup opened, the arrow is hidden. If the
                    // popup opened empty, upGone snaps the arrow back.
                    if (inputHasChoosed == true && hasChoosedItems() == true) {
                        arrowImageView.setVisibility(View.GONE);
                    } else if (inputHasChoosed == false && hasChoosedItems() == true) {
                        upGone(arrowImageView);
                    }
                    ensureSelect = true;
                    if (popUpWinListener != null) {
                        popUpWinListener.onChooseBackList(selectGrades);
                    }
                    TeachPlanFilterPopupWindow.this.dismiss();
                } else {
                    // Multi choice: tapping a chosen item unchooses it. For example, with items
                    // {-1, 1, 2} and 1 and 2 chosen, tapping -1 chooses it and clears 1 and 2;
                    // tapping 1 afterwards clears -1 and chooses 1.
                    if (choseBean.isChoose()) {
                        choseBean.setChoose(false);
                    } else {
                        // The item with id -1 excludes all other items
                        if (-1 == choseBean.getId()) {
                            choseBean.setChoose(true);
                            for (ActivityLibraryChoseBean grade : selectGrades) {
                                if (-1 != grade.getId()) {
                                    grade.setChoose(false);
                                }
                            }
                        } else {
                            for (ActivityLibraryChoseBean grade : selectGrades) {
                                if (-1 == grade.getId()) {
                                    grade.setChoose(false);
                                }
                            }
                            choseBean.setChoose(true);
                        }
                    }
                }
                // Redraws check marks and colours for either branch.
                gradesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (hasChoosedItems() == false) {
            up(TeachPlanFilterPopupWindow.this.arrowImageView);
        }
    }

    /**
     * True as soon as any bean in the working list is chosen; null or empty gives false.
     */
    private boolean hasChoosedItems() {
        if (selectGrades != null && !selectGrades.isEmpty()) {
            for (ActivityLibraryChoseBean grade : selectGrades) {
                if (grade.isChoose()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Anchors the popup under parentView, then plays the fade-in for the overlay and the slide-in
     * for the content.
     */
    public void show() {
        showAsDropDown(parentView);
        if (null != this.popUpWinListener) {
            popUpWinListener.onShow();
        }
        // The arrow turns down only when the popup opened with nothing chosen and the arrow is
        // visible, so an arrow hidden by an earlier confirm stays hidden.
        if (inputHasChoosed == false && arrowImageView.getVisibility() == View.VISIBLE) {
            down(arrowImageView);
        }

        Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Content visibility and the overlay colour are applied when the fade starts, so
                // both appear with the animation.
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
        svDiscoversBg.startAnimation(fadeInAnim);
        Animation translateInAnim = AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in);
        llDiscoversContent.startAnimation(translateInAnim);
    }

    /**
     * Turns the arrow from 0 to 180 degrees over 500 ms; fill-after keeps it flipped, and at the
     * end its background becomes the green arrow drawable.
     */
    public void down(final ImageView view) {
        // The pivot is the view's centre, for example 12, 12 for a 24 by 24 px arrow; a view not
        // yet laid out has size 0, so the pivot falls on its corner.
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        RotateAnimation animation = new RotateAnimation(0.f, 180.f, centerX, centerY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setBackgroundResource(R.drawable.icon_category_arrow_green);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Turns from 180 to 360 degrees over 500 ms, ending at the original orientation; the
     * background set by down is left as it is.
     */
    public void up(ImageView view) {
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        RotateAnimation animation = new RotateAnimation(180.f, 360.f, centerX, centerY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * A 10 ms version of up whose end clears the animation, dropping the fill-after transform so
     * the arrow draws untransformed.
     */
    public void upGone(final ImageView view) {
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        RotateAnimation animation = new RotateAnimation(180.f, 360.f, centerX, centerY);
        animation.setFillAfter(true);
        animation.setDuration(10);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        view.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure_select:
                // Confirming a multi-choice selection follows the same arrow, report and dismiss
                // steps as a single-choice tap.
                if (showType == CHOOSE_TYPE_FLAG_LIBRARY || showType == CHOOSE_TYPE_FLAG_APPLY_AGE || showType == CHOOSE_TYPE_FLAG_CATEGORY) {
                    if (inputHasChoosed == true && hasChoosedItems() == true) {
                        arrowImageView.setVisibility(View.GONE);
                    } else if (inputHasChoosed == false && hasChoosedItems() == true) {
                        upGone(arrowImageView);
                    }
                    ensureSelect = true;
                    if (popUpWinListener != null) {
                        popUpWinListener.onChooseBackList(selectGrades);
                    }
                    TeachPlanFilterPopupWindow.this.dismiss();
                }
                break;
            case R.id.btn_reset_select:
                reset_select();
                break;
        }
    }

    /**
     * Clears every choice in the working list and redraws; nothing is reported or dismissed until
     * ensure is pressed.
     */
    private void reset_select() {
        for (ActivityLibraryChoseBean grade : selectGrades) {
            grade.setChoose(false);
        }
        gradesAdapter.notifyDataSetChanged();
    }

    /**
     * Draws each bean as a text label plus a check mark, using the choose flag to pick the colour
     * and the mark's visibility.
     */
    public class GradesAdapter extends ArrayAdapter<ActivityLibraryChoseBean> {
        public GradesAdapter(Context context, int textViewResourceId, List<ActivityLibraryChoseBean> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so both branches below set colour and visibility, to avoid leaving
            // a previous item's state behind.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.class_plans_select_item, null);
            }
            final ActivityLibraryChoseBean info = getItem(position);
            TextView gradeTv = (TextView) convertView.findViewById(R.id.tv_select_grade);
            ImageView iv_checked_grade = (ImageView) convertView.findViewById(R.id.iv_checked_grade);
            gradeTv.setText(info.getName());
            if (info.isChoose()) {
                gradeTv.setTextColor(context.getResources().getColor(R.color.text_77b));
                iv_checked_grade.setVisibility(View.VISIBLE);
            } else {
                gradeTv.setTextColor(context.getResources().getColor(R.color.text_444));
                iv_checked_grade.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
