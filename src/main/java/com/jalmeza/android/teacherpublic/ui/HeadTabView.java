/*
 * Wraps a screen in a RelativeLayout: an optional header bar pinned to the top, then a
 * caller-supplied content layout placed below the view with id header_bar, and optionally a
 * loading-result overlay added inside the content root. Everything is built in the constructor,
 * and the ResultLay setting must be fixed before initContentView reads it. resultGone and
 * resultErrorShow then toggle the overlay and its error panel. A tap on the error image is
 * forwarded to whatever IErrorIvClickListener was registered.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmeza.android.teacherpublic.R;

public class HeadTabView extends RelativeLayout {

    private View resultRlay;
    private View loading_empty_llay;
    private View loading_error_llay;

    public enum StatusBar{Normal,IMMERSION};
    public enum HeadView{NONE,SHOW,WHITE}
    private ResultLay resultLay;




    /**
     * Chooses whether a result overlay is added and which layout it uses. The one-argument form
     * uses common_loading_result. A layout id of -1 suppresses the overlay even when addResult is
     * true.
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


    public HeadTabView(Context context,final int layoutResourceId, HeadView type) {
        this(context,layoutResourceId,type,null);
    }
    /**
     * A null resultLay falls back to getResultLay, which yields (false, -1), so no overlay is
     * added.
     */
    public HeadTabView(Context context, int layoutResourceId, HeadView type, ResultLay resultLay) {
        super(context);
        if(resultLay!=null)
            this.resultLay = resultLay;
        else
            this.resultLay = getResultLay();
        // 获得一个LayoutInflater的对象。
        LayoutInflater inflater = LayoutInflater.from(context);
        // With NONE no header is inflated, and the content's BELOW rule has no header_bar view to
        // anchor to.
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
        // The header is inflated with a null root, so its XML layout params are dropped. That is
        // why width and height are set here.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(headView,params);
    }

    private void initContentView(LayoutInflater inflater,int layoutResourceId) {
        contentView = inflater.inflate(layoutResourceId, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content only sits beneath the header if the inflated header layout carries the id
        // header_bar.
        params.addRule(RelativeLayout.BELOW, R.id.header_bar);
        addView(contentView,params);
        // Both conditions are needed: the flag must be on and the layout id must not be the -1
        // sentinel.
        if(resultLay.addResult&& resultLay.resultLay!=-1){
            addResultLay(inflater, contentView, resultLay.resultLay);
        }
    }
    public View getContentView() {
        return contentView;
    }

    /**
     * This can stay null, in which case an error-image tap does nothing.
     */
    private IErrorIvClickListener mErrorIvClickListener;
    /**
     * The result layer goes in after the content's own children, so it is drawn on top of them.
     * The ALIGN_PARENT_TOP rule only applies when the content root is a RelativeLayout.
     */
    private void addResultLay(LayoutInflater inflater, View contentView, int resultLay) {
        resultRlay = inflater.inflate(resultLay, null);
        // If the content root is not a ViewGroup, the overlay is inflated but never attached. The
        // panel fields then stay null, and the null checks in the result methods skip them.
        if(contentView!=null && contentView instanceof ViewGroup){
            ViewGroup vg = (ViewGroup)contentView;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // -1 is RelativeLayout.TRUE, so this pins the overlay to the top of a RelativeLayout
            // content root.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
            vg.addView(resultRlay,-1,params);
            loading_empty_llay = resultRlay.findViewById(R.id.loading_empty_llay);
            loading_error_llay = resultRlay.findViewById(R.id.loading_error_llay);
            ImageView loading_error_iv = (ImageView) resultRlay.findViewById(R.id.loading_error_iv);
            loading_error_iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mErrorIvClickListener!=null){
                        mErrorIvClickListener.onErrorIvClick();
                    }
                }
            });
            // Both panels start hidden until resultErrorShow is called.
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
     * Hides the empty panel, shows the error panel and makes the overlay visible. Without an
     * overlay every reference is null and nothing happens.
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

    public View getHeadView(){
        return headView;
    }


    /**
     * Lazily creates the default (false, -1) config, so callers never get null.
     */
    public ResultLay getResultLay() {
        if(resultLay==null)
            resultLay = new ResultLay(false, -1);
        return resultLay;
    }


    /**
     * Replaces any earlier listener. It is read at click time, so it may be set after
     * construction.
     */
    public void setErrorIvClickListener(IErrorIvClickListener errorIvClickListener) {
       mErrorIvClickListener = errorIvClickListener;
    }

    public interface IErrorIvClickListener{
       public void onErrorIvClick();
    }
}
