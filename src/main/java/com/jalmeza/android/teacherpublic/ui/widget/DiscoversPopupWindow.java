/*
 * Shows a full-screen drop-down popup listing Theory entries under a header row. Tapping an entry
 * wraps its Theory in a new PassData, gives it to the listener and closes the popup. show()
 * anchors the popup under the parent view, rotates the caller's arrow image down, fades in the
 * backdrop with the overlay colour and slides the content in. Every dismiss rotates the same arrow
 * back up, so the arrow tracks whether the popup is open.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.Theory;

import java.util.List;

public class DiscoversPopupWindow extends PopupWindow implements View.OnClickListener {

    protected float centerX = 0;
    protected float centerY = 0;

    private Context context;

    private OnPopwindowClickListener onPopwindowClickListener;

    private LayoutInflater inflater;

    private View parentView;

    /**
     * A new PassData is made for each tap.
     */
    private PassData passData;

    private LinearLayout theory_discovers_items;
    private ScrollView svDiscoversBg;
    private LinearLayout llDiscoversContent;

    /**
     * The caller's arrow image, rotated down by show() and back up by every dismiss.
     */
    private ImageView arrowImageView;

    private final int height;
    private final int width;

    public DiscoversPopupWindow(Context context, View parentView, ImageView arrowImageView, List<Theory> theoryList) {
        this.context = context;
        this.parentView = parentView;
        this.arrowImageView = arrowImageView;

        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.discovers_pop, null);
        svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (LinearLayout) view.findViewById(R.id.ll_discovers_content_bg);
        // Touches reaching the root close the popup; returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        theory_discovers_items = (LinearLayout)view.findViewById(R.id.theory_discovers_items);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        this.setHeight(height);
        this.setWidth(width);

        this.setContentView(view);

        this.setOutsideTouchable(true);// 设置同意在外点击消失
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable());

        // Runs last, because initContent needs the inflater assigned earlier.
        initContent(theory_discovers_items, theoryList);
    }



    /**
     * With a null or empty list nothing is added, not even the header; otherwise the header comes
     * first, then one row per Theory with the Theory stored as the row's tag.
     */
    private void initContent(LinearLayout ll, List<Theory> theoryList) {
        if (theoryList == null || theoryList.size() == 0) {
            return;
        }
        View head = inflater.inflate(R.layout.discovers_pop_head, ll, false);
        ll.addView(head);
        for (Theory theory : theoryList) {
            // Inflated without a parent, so the row's root layout attributes are dropped and the
            // container's default params apply when it is added.
            LinearLayout v = (LinearLayout) inflater.inflate(R.layout.discovers_pop_content, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_study_head);
            tv.setText(theory.getName());
            v.setTag(theory);
            v.setOnClickListener(this);
            ll.addView(v);
        }
    }

    /**
     * Runs on every close path, including outside touches, so the arrow turns back whenever the
     * popup goes away.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        up(arrowImageView);
    }

    /**
     * Unlike the category popup, this keeps the full-screen size set in the constructor.
     */
    public void show() {
        super.showAsDropDown(parentView);

        down(arrowImageView);
        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llDiscoversContent.setVisibility(View.VISIBLE);
                // The overlay colour is applied only when the fade starts, so the backdrop darkens
                // together with the animation.
                svDiscoversBg.setBackgroundColor(context.getResources().getColor(R.color.back_overlay));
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
     * Only the Theory rows have this listener, so the tag cast always finds a Theory; the header
     * row is not clickable here.
     */
    @Override
    public void onClick(View v) {
        passData = new PassData();
        Theory theory = (Theory) v.getTag();
        passData.setTheory(theory);
        // The listener gets the data before dismiss runs, so it acts while the popup is still
        // showing.
        if (onPopwindowClickListener != null)
            onPopwindowClickListener.onSelectBackData(passData);
        dismiss();
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    /**
     * Rotates from 0 to 180 degrees about the image centre in 600 ms and holds the end pose; a 40
     * by 60 view pivots at (20, 30).
     */
    public void down(ImageView discoverImageView) {
        centerX = discoverImageView.getWidth() / 2.0f;
        centerY = discoverImageView.getHeight() / 2.0f;
        RotateAnimation anim = new RotateAnimation(0f, 180f, centerX, centerY);
        anim.setDuration(600);
        anim.setFillAfter(true);
        discoverImageView.startAnimation(anim);
    }

    /**
     * Rotates from 180 to 360 degrees, leaving the image at its unrotated orientation.
     */
    public void up(ImageView discoverImageView) {
        centerX = discoverImageView.getWidth() / 2.0f;
        centerY = discoverImageView.getHeight() / 2.0f;
        RotateAnimation anim = new RotateAnimation(180f, 360f, centerX, centerY);
        anim.setDuration(600);
        anim.setFillAfter(true);
        discoverImageView.startAnimation(anim);
    }

    public interface OnPopwindowClickListener {
        void onSelectBackData(PassData passData);
    }

}
