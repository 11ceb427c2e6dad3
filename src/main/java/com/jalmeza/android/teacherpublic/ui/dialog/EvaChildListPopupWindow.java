/*
 * A full-screen popup that drops below an anchor view, lists ChildInfoBean items, and hands the
 * tapped item to a registered listener before closing. The constructor inflates the layout, sizes
 * the window to the screen's pixel metrics and fills the list. show() anchors the popup, turns the
 * arrow image to 180 degrees, fades in the dim overlay and slides in the content. The overridden
 * dismiss() turns the arrow back, so every way of closing restores it. Set the listener before the
 * user taps a row, or the selection is simply dropped.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.evaluation.ChildListPopAdapter;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.List;

public class EvaChildListPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private ListView listView;
    private ImageView arrowImageView;
    private View parentView;
    private LayoutInflater inflater;
    private ScrollView svDiscoversBg;
    private PercentRelativeLayout llDiscoversContent;
    /**
     * Pivot for the arrow rotation, recomputed by down() and up() from the arrow's current size; a
     * 24x24 px image gives a pivot of (12, 12), so the arrow spins about its own center.
     */
    protected float centerX = 0f;
    protected float centerY = 0f;
    /**
     * Screen height and width in pixels, read once in the constructor; the popup is sized to
     * exactly these values.
     */
    private final int height;
    private final int width;
    private OnPopwindowClickListener onPopwindowClickListener;

    /**
     * parentView is the anchor for show(), and arrowImageView is rotated on both show and dismiss,
     * so neither may be null; list may be null or empty.
     */
    public EvaChildListPopupWindow(Context context, View parentView, ImageView arrowImageView, List<ChildInfoBean> list) {
        this.context = context;
        this.parentView = parentView;
        this.arrowImageView = arrowImageView;
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.child_list_pop, null);
        svDiscoversBg = (ScrollView) contentView.findViewById(R.id.sv_discovers_bg);
        llDiscoversContent = (PercentRelativeLayout) contentView.findViewById(R.id.ll_discovers_content_bg);
        // A touch that reaches the root content view closes the popup; returning false lets the
        // view still process the event normally.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });
        listView = (ListView) contentView.findViewById(R.id.lv_child_items);
        // The default display's metrics give the full screen size, which is used so the overlay
        // covers everything below the anchor.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽和高
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        this.setHeight(height);
        this.setWidth(width);
        this.setContentView(contentView);

        // Outside touches and focus allow closing by tapping outside or pressing back; PopupWindow
        // needs a background drawable set for outside-touch dismissal on older platform versions.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable());

        initContent(listView, list);
    }

    /**
     * A null or empty list returns early, leaving the ListView with no adapter and no item click
     * handling.
     */
    private void initContent(ListView lv_grades, List<ChildInfoBean> list) {

        if (list == null||list.size() == 0){
            return ;
        }

        ChildListPopAdapter adapter = new ChildListPopAdapter(context);
        lv_grades.setAdapter(adapter);
        adapter.addData(list);
        lv_grades.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter by position. The listener gets it first,
                // then dismiss() closes the popup and turns the arrow up.
                ChildInfoBean item = (ChildInfoBean) parent.getAdapter().getItem(position);
                adapter.unsetChoose(item);
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.onSelectBackData(item );
                }
                dismiss();
            }
        });

    }

    /**
     * Every close path runs through here: the root touch, an item tap and onClick. Each one
     * rotates the arrow back from 180 to 360 degrees.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        up(arrowImageView);
    }

    /**
     * The popup is shown before the animations start, so the views being animated are already
     * attached. The overlay fades in while the content slides down from the top.
     */
    public void show() {
        this.showAsDropDown(parentView);
        down(arrowImageView);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The content and overlay color are applied when the fade starts, so the dim
                // background appears together with the animation instead of before it.
                llDiscoversContent.setVisibility(View.VISIBLE);
                svDiscoversBg.setBackgroundColor(context.getResources().getColor(R.color.back_overlay));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        svDiscoversBg.startAnimation(fadeInAnimation);
        Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in);
        llDiscoversContent.startAnimation(translateAnimation);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }


    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    public interface OnPopwindowClickListener {
        void onSelectBackData(ChildInfoBean bean);
    }

    /**
     * Rotates 0 to 180 degrees over 500 ms. fillAfter keeps the arrow flipped after the animation
     * ends instead of snapping back.
     */
    public void down(ImageView img) {
        centerX = img.getWidth() / 2f;
        centerY = img.getHeight() / 2f;
        RotateAnimation rota = new RotateAnimation(0f, 180f, centerX, centerY);
        rota.setDuration(500);
        rota.setFillAfter(true);
        img.startAnimation(rota);
    }

    /**
     * Rotates 180 to 360 degrees, which looks the same as 0, starting from the flipped pose that
     * down() left behind.
     */
    public void up(ImageView img) {
        centerX = img.getWidth() / 2f;
        centerY = img.getHeight() / 2f;
        RotateAnimation rota = new RotateAnimation(180f, 360f, centerX, centerY);
        rota.setDuration(500);
        rota.setFillAfter(true);
        img.startAnimation(rota);
    }

}
