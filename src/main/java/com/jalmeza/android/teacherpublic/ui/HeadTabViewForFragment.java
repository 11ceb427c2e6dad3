/*
 * Builds a fragment screen as a RelativeLayout holding an optional top header bar, a
 * caller-supplied content layout laid out below the view with id header_bar, and optionally a
 * loading-result overlay inside the content root. The constructor settles the ResultLay config
 * before inflating the content, because initContentView decides from it whether to add the
 * overlay. resultGone, resultErrorShow and resultEmptyShow switch the overlay between hidden,
 * error and empty states. A tap on the error image is logged and passed to the registered
 * IErrorIvClickListener.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class HeadTabViewForFragment extends RelativeLayout {

    private View resultRlay;
    private View loading_empty_llay;
    private View loading_error_llay;

    public enum StatusBar{Normal,IMMERSION};
    public enum HeadView{NONE,SHOW,WHITE}
    private ResultLay resultLay;




    /**
     * Holds whether to add an overlay and which layout to use. The one-argument constructor picks
     * common_loading_result, and an id of -1 turns the overlay off.
     */
    public static class ResultLay{
        private boolean addResult ;
        private int resultLay;
        public ResultLay(boolean addResult) {
            this(addResult, R.layout.common_loading_result);
        }
        public ResultLay(boolean addResult, int resultLay) {
            this.addResult = addResult;
            this.resultLay = resultLay;
        }
        public boolean isAddResult() {
            return addResult;
        }
        public void setAddResult(boolean addResult) {
            this.addResult = addResult;
        }
        public int getResultLay() {
            return resultLay;
        }
        public void setResultLay(int resultLay) {
            this.resultLay = resultLay;
        }
    }


    public HeadTabViewForFragment(Context context, final int layoutResourceId, HeadView type) {
        this(context,layoutResourceId,type,null);
    }
    /**
     * A null resultLay becomes the lazily created (false, -1) default, which adds no overlay.
     */
    public HeadTabViewForFragment(Context context, int layoutResourceId, HeadView type, ResultLay resultLay) {
        super(context);
        if(resultLay!=null)
            this.resultLay = resultLay;
        else
            this.resultLay = getResultLay();
        // 获得一个LayoutInflater的对象。
        LayoutInflater inflater = LayoutInflater.from(context);
        // SHOW and WHITE choose between two header layouts. NONE adds no header, and the content
        // is still laid out relative to header_bar.
        if (type != HeadView.NONE) {
            if (type == HeadView.SHOW) {
                initHeadView(inflater, R.layout.head_bar);
            } else if (type == HeadView.WHITE){
                initHeadView(inflater, R.layout.head_bar_white);
            }
        }
        initContentView(inflater, layoutResourceId);
    }

    private View headView;
    private View contentView;

    private void initHeadView(LayoutInflater inflater,int headviewResId) {
        // 使用该LayoutInflater去加载一个布局文件。
        headView = inflater.inflate(headviewResId, null);
        // The header was inflated with a null root, so its XML layout params are lost. Full width
        // and wrapped height are supplied here.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(headView,params);
    }

    private void initContentView(LayoutInflater inflater,int layoutResourceId) {
        contentView = inflater.inflate(layoutResourceId, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Placement under the header depends on the header layout carrying the id header_bar.
        params.addRule(RelativeLayout.BELOW, R.id.header_bar);
        addView(contentView,params);
        // The overlay is added only when enabled and given a real layout id, not -1.
        if(resultLay.addResult&& resultLay.resultLay!=-1){
            addResultLay(inflater, contentView, resultLay.resultLay);
        }
    }

    /**
     * This may be null. The click handler checks it on every tap.
     */
    private IErrorIvClickListener mErrorIvClickListener;
    private void addResultLay(LayoutInflater inflater, View contentView, int resultLay) {
        resultRlay = inflater.inflate(resultLay, null);
        // A non-ViewGroup content root leaves the overlay detached and both panel fields null.
        // Every result method guards against that.
        if(contentView!=null && contentView instanceof ViewGroup){
            ViewGroup vg = (ViewGroup)contentView;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // -1 equals RelativeLayout.TRUE, and index -1 appends the overlay after the content's
            // children.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
            vg.addView(resultRlay,-1,params);
            loading_empty_llay = resultRlay.findViewById(R.id.loading_empty_llay);
            loading_error_llay = resultRlay.findViewById(R.id.loading_error_llay);
            ImageView loading_error_iv = (ImageView) resultRlay.findViewById(R.id.loading_error_iv);
            loading_error_iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is logged whether or not a listener is registered.
                    GLogger.eSuper("error image click");
                    if(mErrorIvClickListener!=null){
                        mErrorIvClickListener.onErrorIvClick();
                    }
                }
            });
            // Both panels start hidden. One of the show methods reveals the matching one.
            loading_empty_llay.setVisibility(GONE);
            loading_error_llay.setVisibility(GONE);
        }
    }

    /**隐藏结果*/
    public void resultGone() {
        if(resultRlay !=null){
            resultRlay.setVisibility(GONE);
        }
    }

    /**
     * Shows the overlay with only the error panel visible, hiding the empty panel so the two
     * states never overlap.
     */
    public void resultErrorShow() {
        if(loading_empty_llay !=null){
            loading_empty_llay.setVisibility(GONE);
        }
        if(loading_error_llay !=null){
            loading_error_llay.setVisibility(VISIBLE);
        }
        if(resultRlay !=null){
            resultRlay.setVisibility(VISIBLE);
        }

    }

    /**
     * The mirror of resultErrorShow: it reveals the overlay, hides the error panel and shows the
     * empty panel. Each step is skipped when its view was never created.
     */
    public void resultEmptyShow() {
        if(resultRlay !=null){
            resultRlay.setVisibility(VISIBLE);
        }

        if(loading_error_llay !=null){
            loading_error_llay.setVisibility(GONE);
        }

        if(loading_empty_llay !=null){
            loading_empty_llay.setVisibility(VISIBLE);
        }
    }
    public View getHeadView(){
        return headView;
    }


    /**
     * Creates the (false, -1) default on first use, so callers never receive null.
     */
    public ResultLay getResultLay() {
        if(resultLay==null)
            resultLay = new ResultLay(false, -1);
        return resultLay;
    }


    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setErrorIvClickListener(IErrorIvClickListener errorIvClickListener) {
       mErrorIvClickListener = errorIvClickListener;
    }

    public interface IErrorIvClickListener{
       public void onErrorIvClick();
    }
}
