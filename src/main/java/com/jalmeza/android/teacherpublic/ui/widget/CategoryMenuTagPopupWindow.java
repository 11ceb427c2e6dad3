/*
 * Shows a full-screen drop-down popup with one checkbox per CategoryTag, arranged in a flexbox.
 * Each checkbox writes its state back to its tag through setChouse. The ensure button joins the
 * titles and tag ids of the checked tags with commas, hands both strings to the
 * OnCategoryClickListener and closes the popup. The reset button unchecks every tag, rebuilds the
 * checkboxes and then runs the same ensure path. show() resizes the window, anchors it under the
 * parent view and animates the content in, while down, up and upGone rotate an arrow image that
 * the caller passes in.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryTag;

import java.util.ArrayList;
import java.util.List;

public class CategoryMenuTagPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Rotation pivot, overwritten by each down, up or upGone call with half the arrow's current
     * width and height.
     */
    protected float centerX = 0;
    protected float centerY = 0;

    private Context context;
    private OnCategoryClickListener categoryClickListener;
    private LayoutInflater inflater;

    private View parentView;

    private CategoryTag mSearchCategory;
    private List<CategoryTag> mCategoryList;

    private LinearLayout ll_category_head;
    private RecyclerView rv_category;

    /**
     * Full screen size captured once in the constructor; show() later sizes the window from its
     * own freshly read metrics, so these fields hold only the starting size.
     */
    private final int height;
    private final int width;

    private FlexboxLayout lesson_tag;
    private ScrollView svDiscoversBg;
    private PercentRelativeLayout llDiscoversContent;
    private final Button btnEnsure1;
    private final Button btnReset1;
    private RadioButton lessonRb1;

    public CategoryMenuTagPopupWindow(Context context, View parentView, List<CategoryTag> mCategoryList) {
        this.context = context;
        this.parentView = parentView;

        inflater = LayoutInflater.from(context);
        // The list is copied, so the caller adding or removing entries does not change the rows,
        // but the CategoryTag objects are shared and setChouse changes are visible to the caller.
        this.mCategoryList = new ArrayList<>();
        this.mCategoryList.addAll(mCategoryList);
        View view = inflater.inflate(R.layout.categorymenu_pop3, null);
        lesson_tag = (FlexboxLayout)view.findViewById(R.id.lesson_tag);
        svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (PercentRelativeLayout) view.findViewById(R.id.ll_discovers_content_bg);
        btnEnsure1 = (Button) view.findViewById(R.id.btn_ensure_select1);
        btnReset1 = (Button) view.findViewById(R.id.btn_reset_select1);
        btnEnsure1.setOnClickListener(this);
        btnReset1.setOnClickListener(this);
        // Fires for touches that reach the root rather than a child that handles them; returning
        // false leaves the event unconsumed for the root's own handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // Must run after both mCategoryList and lesson_tag are assigned, since it reads both.
        initTagClass();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        this.setHeight(height);
        this.setWidth(width);

        this.setContentView(view);

        this.setOutsideTouchable(true);// 设置同意在外点击消失
        this.setFocusable(true);
        // On older Android versions a PopupWindow only dismisses on outside touch or the back key
        // when a background drawable is set.
        this.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Clears the flexbox and inflates one checkbox per tag, taking its checked state from
     * isChouse, so calling it again redraws the current flags.
     */
    private void initTagClass(){
        lesson_tag.removeAllViews();
        for(int i=0;i<mCategoryList.size();i++){
            CheckBox chr = (CheckBox) getRadioButton(lesson_tag);
            chr.setText(mCategoryList.get(i).getTitle());
            // The checked state is restored before the listener is attached, so this does not fire
            // onCheckedChanged.
            chr.setChecked(mCategoryList.get(i).isChouse());
            // Copies the loop index for the listener, which updates the tag at that position in
            // mCategoryList.
            final int finalI = i;
            chr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        mCategoryList.get(finalI).setChouse(false);
                    } else {
                        mCategoryList.get(finalI).setChouse(true);
                    }
                }
            });
            lesson_tag.addView(chr);
        }
    }
    /**
     * Inflates with the flexbox as parent for layout params but without attaching; the caller
     * casts the result to CheckBox and adds it.
     */
    private View getRadioButton(FlexboxLayout flowLayout) {
        return LayoutInflater.from(context).inflate(R.layout.select_tag, flowLayout, false);
    }
    /**
     * Every way of closing (outside touch, back key, root touch, ensure, reset) passes through
     * here, so the listener's onDismiss runs after each close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (categoryClickListener != null) {
            categoryClickListener.onDismiss();
        }
    }

    public void show() {
        //获取当前屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // 高度取屏幕的三分之二
        height = height - height / 3;
        // 根据屏幕宽高调整自己的宽高
        this.setHeight(height);
        this.setWidth(width);
        // The size is set before showing, so the window opens at the reduced height.
        super.showAsDropDown(parentView);
        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The content is made visible as the fade starts, so it appears in step with the
                // animation.
                llDiscoversContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        svDiscoversBg.startAnimation(alphaAnim);
        llDiscoversContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in));
    }

    /**
     * Turns the image half a turn, from 0 to 180 degrees, about its centre in 500 ms; fillAfter
     * keeps the end pose, and a 48 by 48 view pivots at (24, 24).
     */
    public void down(final ImageView view) {
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        RotateAnimation anim = new RotateAnimation(0f, 180f, centerX, centerY);
        anim.setFillAfter(true);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Turns from 180 to 360 degrees, so the image ends in its unrotated orientation.
     */
    public void up(final ImageView view) {
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        RotateAnimation anim = new RotateAnimation(180f, 360f, centerX, centerY);
        anim.setFillAfter(true);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Runs the same back rotation in 10 ms and then removes the view from layout.
     */
    public void upGone(final ImageView view) {
        centerX = view.getWidth() / 2.0f;
        centerY = view.getHeight() / 2.0f;
        RotateAnimation anim = new RotateAnimation(180f, 360f, centerX, centerY);
        anim.setFillAfter(true);
        anim.setDuration(10);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the filled-after transform before hiding, so a later show starts
                // unrotated.
                view.clearAnimation();
                view.invalidate();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Collects the checked tags in list order; tags A(id 1, checked), B(id 2) and C(id 3,
            // checked) give "A,C" and "1,3", and no checked tag gives two empty strings.
            case R.id.btn_ensure_select1:
                String title = "";
                String tag_id = "";
                for(int i=0;i<mCategoryList.size();i++){
                    if(mCategoryList.get(i).isChouse()){
                        if("".equals(title)) {
                            title=mCategoryList.get(i).getTitle();
                            tag_id=mCategoryList.get(i).getTag_id();
                        }else{
                            title+=","+mCategoryList.get(i).getTitle();
                            tag_id+=","+mCategoryList.get(i).getTag_id();
                        }
                    }
                }
                categoryClickListener.onSelectBackData(title, tag_id);
                dismiss();
            break;
            case R.id.btn_reset_select1:
                // The flags are cleared first, then the checkboxes are rebuilt so they show the
                // cleared state, then the ensure branch sends two empty strings and dismisses.
                for(CategoryTag categoryTag:mCategoryList){
                    categoryTag.setChouse(false);
                }
                initTagClass();
                onClick(btnEnsure1);
                break;
            default:break;
        }
    }

    /**
     * onDismiss follows every close, and onSelectBackData receives the comma-joined titles and tag
     * ids.
     */
    public interface OnCategoryClickListener {
        void onDismiss();

        void onSelectBackData(String title, String tag_id);
    }

}
