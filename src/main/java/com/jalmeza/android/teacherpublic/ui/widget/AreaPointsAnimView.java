/*
 * Shows a remote picture with animated marker dots and tappable name labels laid over it at each
 * point's coordinates. setDetailData keeps the width, image URL and point list, then loads the
 * picture. Only when the loader reports success, with a scale ratio and the shown size, does it
 * size the overlay container to the picture, add one dot and one label per point, and start one
 * looping frame animation shared by all dots. Detaching tears this down through resetView, and
 * attaching again rebuilds it from the kept URL and points. Tapping a label fetches that item's
 * details and opens them.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaDetailItemBean;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanToolRespBean;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.course.LessonPlanToolsActivity;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区详情页点推荐工具展示view
 */
public class AreaPointsAnimView extends FrameLayout {

    public static final String TAG = "AreaPointsAnimView";

    private ImageView area_detail_bg_iv;
    /**
     * Holds only the generated dots and labels; it is given the picture's size so that margins
     * measured from its top-left corner line up with the image.
     */
    private FrameLayout point_container_flayout;

    /**
     * At most one animator exists: launchPointAnim cancels any running one before making a new
     * one, and resetView cancels it and drops it.
     */
    private ValueAnimator animator;

    /**
     * An empty URL makes this do nothing and keeps the earlier fields. The passed width only
     * requests the load size; on success viewWidth and viewHeight are replaced by the size the
     * loader reports, and those bound where dots and labels go. The failure and error callbacks do
     * nothing, so no points are drawn then.
     */
    public void setDetailData(int pviewWidth, String pimageurl, List<AreaDetailItemBean.DPoint> ppoints) {
        if(!TextUtils.isEmpty(pimageurl)){
            viewWidth = pviewWidth;
            imageurl = pimageurl;
            points = ppoints;
            ImageLoadTool.getInstance().loadImageRectWithWHRound(area_detail_bg_iv, pimageurl,
                    R.color.pager_bg, pviewWidth,0, new CommonStatusListener<Pair<Float, Pair<Integer, Integer>>>(){

                        @Override
                        public void onSuccess(Pair<Float, Pair<Integer, Integer>> commonresp) {
                            // Raw point coordinates are divided by this ratio in newPointViews and
                            // newDescViews to map them onto the picture as shown.
                            float ratio = commonresp.first;
                            GLogger.dSuper(TAG , "viewPair: r "+commonresp.first + "  wh: "+ commonresp.second);
                            viewWidth = commonresp.second.first;
                            viewHeight = commonresp.second.second;
                            GLogger.dSuper(TAG ,"viewWidth： "+viewWidth + "  viewHeight: "+ viewHeight);
                            // Copying the picture's layout size onto the container keeps the dots
                            // aligned with the image.
                            FrameLayout.LayoutParams layoutParams =(FrameLayout.LayoutParams) point_container_flayout.getLayoutParams();
                            layoutParams.width = area_detail_bg_iv.getLayoutParams().width;
                            layoutParams.height = area_detail_bg_iv.getLayoutParams().height;

                            GLogger.dSuper(TAG ,"layoutParams  w ： "+layoutParams.width + "  g: "+layoutParams.height);

                            // With no points nothing is added and no animation starts. Each point
                            // adds its dot and then its label, so the children alternate between
                            // ImageView and TextView.
                            if(null != ppoints && ppoints.size() > 0){
                                for (AreaDetailItemBean.DPoint point:ppoints) {
                                    point_container_flayout.addView(newPointViews(ratio,point));
                                    point_container_flayout.addView(newDescViews(ratio,point));
                                }
                                launchPointAnim();
                            }
                        }
                        @Override
                        public void onFailure(int errorCode, String msg) {}
                        @Override
                        public void onError(Exception exception) {
                        }
                    });
        }
    }

    public AreaPointsAnimView(Context context) {
        super(context);
        init();
    }


    public AreaPointsAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaPointsAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates without attaching, then adds the layout by hand as the only direct child. Every
     * other method uses the two views looked up here.
     */
    private void init() {
        View ppointview = LayoutInflater.from(getContext()).inflate(R.layout.area_points_anim_view, this, false);
        addView(ppointview);
        area_detail_bg_iv = (ImageView)ppointview.findViewById(R.id.area_detail_bg_iv);
        point_container_flayout = (FrameLayout)ppointview.findViewById(R.id.point_container_flayout);
        point_container_flayout.removeAllViews();
    }
    private int viewWidth, viewHeight;
    /**
     * Field initializers run after the super constructor and before the constructor body calls
     * init(), so getContext() is already set here.
     */
    private int TXT_DEF_HEIGHT = Utils.dip2px(getContext() , 20);
    /**
     * Frames of the dot animation, in order; the animator indexes them from 0 to length-1 and
     * back.
     */
    private int[] anim_res = new int[]{
            R.drawable.icon_point_anim_1,R.drawable.icon_point_anim_2,R.drawable.icon_point_anim_3,
            R.drawable.icon_point_anim_4,R.drawable.icon_point_anim_5,R.drawable.icon_point_anim_6,
            R.drawable.icon_point_anim_7,R.drawable.icon_point_anim_8
    };
    private int DEFAULT_ANIM_TIME = 200;
    private int POINT_DOT_WIDTH = Utils.dip2px(getContext() , 10);
    private int POINT_DOT_HEIGHT = Utils.dip2px(getContext() , 10);
    private static final int DEFAULT_MARGIN_BEWTEEN = 5;
    private String imageurl;
    /**
     * Kept so onAttachedToWindow can rebuild the overlay. setDetailData may store null here, which
     * the success path handles like an empty list.
     */
    private List<AreaDetailItemBean.DPoint> points = new ArrayList<>();

    /**
     * Runs an int from 0 to 7 over 1500 ms at a linear rate, then back down, forever. Each update
     * sets the matching frame on all dots.
     */
    private void launchPointAnim() {
        if(animator != null){
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofInt(0, anim_res.length - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value stays within 0..anim_res.length-1, so it always indexes a
                // real frame.
                int index = (int) animation.getAnimatedValue();
                play(anim_res[index], DEFAULT_ANIM_TIME);
            }
        });
        animator.setDuration(1500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Sets the same frame on every ImageView child, so all dots pulse in step; the labels are
     * TextViews and keep their look.
     */
    private void play(int res_perview, int PER_TIME) {
        int childCount = point_container_flayout.getChildCount();
        for(int i=0; i<childCount; i++){
            View childAt = point_container_flayout.getChildAt(i);
            if(childAt instanceof ImageView){
                ((ImageView)childAt).setImageResource(res_perview);
            }
        }
    }


    /**
     * Stops the animation before removing the dots and clears the picture. It leaves the kept URL,
     * width and points untouched, so setDetailData can rebuild from them.
     */
    public void resetView(){
        if(animator != null){
            animator.cancel();
            animator = null;
            GLogger.dSuper(TAG , "animator is release null");
        }
        if(area_detail_bg_iv != null){
            area_detail_bg_iv.setImageDrawable(null);
            GLogger.dSuper(TAG , "area_detail_bg_iv is clear  null");
        }
        if(point_container_flayout != null){
            point_container_flayout.removeAllViews();
            GLogger.dSuper(TAG , "point_container_flayout is clear  null");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * Clearing first keeps a repeated attach from stacking a second set of dots and labels on the
     * container. When setDetailData ran before the first attach, the picture is therefore loaded a
     * second time here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetView();
        setDetailData(viewWidth, imageurl, points);
    }

    /**
     * Stops the infinitely repeating animator along with the rest of the overlay once the view
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetView();
    }

    /**
     * Maps the point by dividing its coordinates by the ratio, then centers the dot on it and
     * clamps it inside the shown size. For example, x 300 with ratio 1.5 gives 200; with a 30 px
     * dot, fixMargL turns that into a left margin of 185.
     */
    private ImageView newPointViews(float  resw_destw_rate, AreaDetailItemBean.DPoint ppoint){
        ImageView imageView = new ImageView(point_container_flayout.getContext());
        // Coordinates are cut to int before scaling and again after, so fractions are dropped
        // twice.
        int px = (int) ppoint.getX();
        int py = (int) ppoint.getY();
        GLogger.dSuper(TAG , "point  ratio : "+resw_destw_rate + "x : "+px + " py: "+py +
        " vwidth: "+viewWidth + " vheight: "+viewHeight+ " ptxt: "+ppoint.getRealia_name());
        px= (int) (px/resw_destw_rate);
        py= (int) (py/resw_destw_rate);
        GLogger.dSuper(TAG , "point  ratio after  : "+resw_destw_rate + "x : "+px + " py: "+py +
        " vwidth: "+viewWidth + " vheight: "+viewHeight+ " ptxt: "+ppoint.getRealia_name());
        int px_fix  = fixMargL(px);
        int py_fix = fixMargT(py);
        GLogger.dSuper(TAG , "point  scrop fix     : "+resw_destw_rate + "x : "+px_fix + " py: "+py_fix +
        " vwidth: "+viewWidth + " vheight: "+viewHeight+ " ptxt: "+ppoint.getRealia_name());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(POINT_DOT_WIDTH, POINT_DOT_HEIGHT);
        layoutParams.setMargins(px_fix, py_fix,0,0);
        imageView.setLayoutParams(layoutParams);
        // Starts on the first frame so the dot shows before the animator's first update.
        imageView.setImageResource(anim_res[0]);
        return imageView;
    }

    /**
     * Turns a center y into a top margin by subtracting half the dot height, then clamps it. Past
     * viewHeight minus half a dot it becomes viewHeight minus a full dot; below half a dot it
     * becomes half the dot width, the same value since both sizes are 10 dp.
     */
    private int fixMargT(int ppx) {
        ppx = ppx-POINT_DOT_HEIGHT/2;
        if(ppx > viewHeight-POINT_DOT_HEIGHT/2){
            ppx = viewHeight-POINT_DOT_HEIGHT;
        }
        if(ppx < POINT_DOT_HEIGHT/2){
            ppx = POINT_DOT_WIDTH/2;
        }
        return ppx;
    }

    /**
     * Turns a center x into a left margin the same way. With viewWidth 400 and a 30 px dot: x 410
     * gives 395, which is over 385, so it becomes 370; x 10 gives -5, which is under 15, so it
     * becomes 15.
     */
    private int fixMargL(int ppx) {
        ppx = ppx-POINT_DOT_WIDTH/2;
        if(ppx < POINT_DOT_WIDTH/2){
            ppx = POINT_DOT_WIDTH/2;
        }
        if(ppx > viewWidth-POINT_DOT_WIDTH/2){
            ppx = viewWidth-POINT_DOT_WIDTH;
        }
        return ppx;
    }
    /**
     * Builds a point's name label and places it beside the dot. It uses the same mapping and
     * clamping as newPointViews, so label and dot agree. The label is single-line, 20 dp high, and
     * its width wraps the text.
     */
    public TextView newDescViews(float resw_destw_rate, AreaDetailItemBean.DPoint ppoint){
        float MIN_PADDING = 14;
        TextView textView = new TextView(point_container_flayout.getContext());
        textView.setText(ppoint.getRealia_name());
        textView.setTextColor(Color.parseColor("#7B7BA3"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP , 12);
        textView.setBackground(point_container_flayout.getContext().getDrawable(R.drawable.area_point_desc_round_rect_bg));
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation turns the id into text for the detail request.
                goLessonPlanToolsDetail(ppoint.getRealia_id()+"");
            }
        });
        // The padding of 14 is raw pixels, not dp.
        textView.setPadding((int) MIN_PADDING,0,(int) MIN_PADDING,0);
        int px = (int) ppoint.getX();
        int py = (int) ppoint.getY();
        px= (int) (px/resw_destw_rate);
        py= (int) (py/resw_destw_rate);
        int px_fix  = fixMargL(px);
        int py_fix = fixMargT(py);
        float textRealWidth = textView.getPaint().measureText(ppoint.getRealia_name());

        // Adds four paddings (56 px) to the measured text width. This estimate only decides which
        // side the label goes on and how far left it starts; the view itself still wraps its
        // content.
        int realText_width_llr = (int) (textRealWidth + MIN_PADDING + MIN_PADDING+MIN_PADDING+MIN_PADDING);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                TXT_DEF_HEIGHT);

        // Default placement: right of the dot, with a gap of 5 raw pixels.
        float txt_left_margin = px_fix + POINT_DOT_WIDTH + DEFAULT_MARGIN_BEWTEEN;
        // Centers the 20 dp label on the 10 dp dot: its top is the dot's top minus half the height
        // difference.
        float txt_top_margin = py_fix - (TXT_DEF_HEIGHT - POINT_DOT_HEIGHT)/2;

        Rect rect = new Rect();

        // text would overflow the right edge, so it goes to the left of the dot
        if(txt_left_margin + realText_width_llr > viewWidth){
           // Puts the label so it ends 5 px left of the dot's left edge. With the dot at 370, 30
           // px wide, the default left is 405; a 100 px text gives 156, and 405 + 156 > 400, so
           // the left margin becomes 370 - 5 - 156 = 209.
           int _txt_left_margin = (px_fix - DEFAULT_MARGIN_BEWTEEN)-realText_width_llr;
            rect.set(_txt_left_margin,(int)txt_top_margin,
                    px_fix-POINT_DOT_WIDTH/2, (int) (txt_top_margin+TXT_DEF_HEIGHT));
            txt_left_margin = _txt_left_margin;
        } else {
            rect.set((int) txt_left_margin,(int)txt_top_margin,
                    (int) (txt_left_margin + realText_width_llr), (int) (txt_top_margin+TXT_DEF_HEIGHT));
        }
        layoutParams.setMargins((int) txt_left_margin,(int) txt_top_margin,0,0);

        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * Requests the tool detail by id and opens the tools screen only when both the result and its
     * data are present; otherwise nothing visible happens. Failure and error show a retry toast
     * after the base callback's own handling.
     */
    private void goLessonPlanToolsDetail(String ptool_id) {
        CommonService.getInstance().getLessonPlanToolDetail(ptool_id, new ResponeCallBack<LessonPlanToolRespBean>() {

            @Override
            public void onSuccess(BaseBean<LessonPlanToolRespBean> result) {
                super.onSuccess(result);
                if(null != result.getResult() && null != result.getResult().getData()){
                    LessonPlanToolsActivity.open(getContext(), result.getResult().getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }
        });
    }
}
