/*
 * Shows one area's cover image, picked by index from a list of areas passed in the arguments. When
 * that area also has a VR URL, a blur overlay and an icon appear, and tapping the image opens
 * WebVRActivity with the area's title and VR URL. onResume starts the icon's frame animation when
 * the icon is visible, and onPause stops it.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.WebVRActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.area.AreaListItemBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;

public class GardenTopImageFragment extends BaseFragment {
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    private ArrayList<AreaListItemBean> dataList;
    private int mPosition;
    private View rootView;
    boolean isVisibleToUser;
    @BindView(R.id.cover_blur_iv)
    ImageView cover_blur_iv;
    @BindView(R.id.vr_corver_icon_iv)
    ImageView vr_corver_icon_iv;

    /**
     * The whole list travels in the arguments and position selects the item, so the list must be
     * an ArrayList of Parcelable items and position must be a valid index.
     */
    public static GardenTopImageFragment getInstance( ArrayList<AreaListItemBean> list, int position) {

        GardenTopImageFragment fragment = new GardenTopImageFragment( );
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  super.onCreateView(inflater, container, savedInstanceState);
        final Bundle bundle = getArguments();
        if(bundle != null) {
            dataList = bundle.getParcelableArrayList("data");
            mPosition = bundle.getInt("position");
            if(dataList!=null) {
                // get throws IndexOutOfBoundsException when mPosition is outside the list.
                AreaListItemBean model = dataList.get(mPosition);
                if(model!=null) {
                    // With an empty cover URL nothing is loaded, no click is set, and the overlays
                    // keep whatever visibility the layout gives them.
                    if(!TextUtils.isEmpty(model.getCover_url())) {
                        ImageLoadTool.getInstance().loadImageDefaultPicture(mImageIv, model.getCover_url());
                        // Without a VR URL both overlays are removed from layout (GONE) and the
                        // image gets no click handler.
                        if(TextUtils.isEmpty(model.getVr_url())){
                            cover_blur_iv.setVisibility(View.GONE);
                            vr_corver_icon_iv.setVisibility(View.GONE);
                        }else{
                            cover_blur_iv.setVisibility(View.VISIBLE);
                            vr_corver_icon_iv.setVisibility(View.VISIBLE);

                            mImageIv.setOnClickListener(v -> {
                                WebVRActivity.openWebActivity(mContext, model.getTitle(), model.getVr_url(), false);
                            });

                        }
                    }
                }
            }
        }

        return rootView;
    }
    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //设置动画效果
        startVrAnim();

    }
    /**
     * Holds the icon's drawable from the last resume, so onPause can stop it.
     */
    private AnimationDrawable animatorSet;
    private void startVrAnim() {
        if(vr_corver_icon_iv.getVisibility() == View.VISIBLE) {
            // The icon's drawable must be an AnimationDrawable, or this cast throws; a null
            // drawable just skips start.
            animatorSet = (AnimationDrawable) vr_corver_icon_iv.getDrawable();
            if (animatorSet != null) {
                animatorSet.start();
            }
        }else{
            // If the icon is not visible, an animation started on an earlier resume is stopped.
            if(animatorSet!=null) {
                animatorSet.stop();
            }
        }
    }

    /**
     * Stops only a running animation; nothing happens before the first visible resume.
     */
    private void animationStop(){
        if(animatorSet!=null){
            if(animatorSet.isRunning()) {
                animatorSet.stop();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        animationStop();
    }

    @Override
    protected int getLayoutId() {
        // This layout must supply image_iv, cover_blur_iv and vr_corver_icon_iv for the binding.
        return R.layout.fragment_garden_top_image;
    }

    /**
     * Only records the hint; no view changes happen here whether or not the views exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(rootView == null)
            return;
    }
}
