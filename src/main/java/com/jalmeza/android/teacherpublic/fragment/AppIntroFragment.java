/*
 * Shows one intro image chosen by its drawable resource id, which setIntrores must supply. On the
 * entry slide, a tap is handed to the owning activity's enterMain. initData runs once from
 * onCreateView after the base class returns the view, and again through refresh. It does nothing
 * while the image view is null or the resource id is 0.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.splash.AppIntroActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;

/**
 * 引导页的一张图片;最后一张(APP_INTRO_ENTER)点击后进入应用
 */
public class AppIntroFragment extends BaseFragment {

    ImageView appintro_details_iv;

    private AppIntroActivity appIntroActivity;
    private int introres;

    public void setAppIntroActivity(AppIntroActivity appIntroActivity) {
        this.appIntroActivity = appIntroActivity;
    }

    public void setIntrores(int introres) {
        this.introres = introres;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_intro;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // The early return lets refresh be called before the view exists or before setIntrores
        // without failing.
        if (appintro_details_iv == null || introres == 0) {
            return;
        }
        appintro_details_iv.setImageResource(introres);
        if (introres == AppIntroActivity.APP_INTRO_ENTER) {
            appintro_details_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no activity set, a tap on the entry slide does nothing.
                    if (appIntroActivity != null) {
                        appIntroActivity.enterMain();
                    }
                }
            });
        } else {
            // Clears a listener left by an earlier pass, so only the entry slide reacts to taps.
            appintro_details_iv.setOnClickListener(null);
        }
    }

    /** Called by AppIntroActivity when this slide becomes the selected page: shows it again. */
    public void refresh() {
        initData();
    }
}
