/*
 * Shows one lesson resource page, either a still image or a video. getInstance packs the resource,
 * the lesson state and a position into the arguments, and onCreateView reads them back to pick a
 * branch. For an image, it loads the picture and collects every non-video resource from the state
 * into a gallery. It then works out where this image sits in that gallery, so a tap opens the
 * viewer there. For a video, it wires a JZ player to a JZMediaIjk engine whose listener hides or
 * restores the host activity's title, restyles the controls and shows a cover with a play button.
 * Pausing the fragment, or hiding it, releases playback and puts the cover back.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.ILessonState;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.ui.widget.JZMediaIjk;
import com.jalmeza.android.teacherpublic.ui.widget.menudrawer.ColorDrawable;
import com.jalmeza.android.teacherpublic.utils.CustomJzvdStd;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class CourseImageFragment extends BaseFragment {
    @BindView(R.id.jzvd)
    CustomJzvdStd mJzvd;
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    private NoteResourceModel model;
    private View rootView;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.play_iv)
    ImageView mPlayIv;
    private JZMediaIjk mJzMediaInterface;
    private int mPosition;
    private ILessonState mState;
    boolean isVisibleToUser;

    /**
     * model and state must be Serializable to go into the Bundle. position is only a fallback
     * gallery index, overwritten when the image is found in the state's resources.
     */
    public static CourseImageFragment getInstance(NoteResourceModel model, ILessonState state, int position) {
        CourseImageFragment fragment = new CourseImageFragment( );
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",model);
        bundle.putSerializable("state",state);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so setUserVisibleHint can tell whether the views exist yet.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        final Bundle bundle = getArguments();
        if(bundle != null) {
            model = (NoteResourceModel) bundle.getSerializable("data");
            mState = (ILessonState) bundle.getSerializable("state");
            mPosition = bundle.getInt("position");
            if(model!=null) {
                // Any type other than the image type takes the video branch.
                if(TextUtils.equals(model.getType(),NoteResourceModel.RESTYPE_IMG)){
                    mJzvd.setVisibility(View.INVISIBLE);
                    mPlayIv.setVisibility(View.INVISIBLE);
                    mCoverIv.setVisibility(View.INVISIBLE);
                    ImageLoadTool.getInstance().loadImageDefaultPicture(mImageIv, model.getUrl());
                    List galleryItemBeans = new ArrayList<>();
                    // number of skipped type "4" resources before the current one
                    int index = 0;
                    // Example: resources [image A, video, image B] with model B. A is added (index
                    // 0), the video bumps the skip count to 1, and B is added and matches, so
                    // mPosition = 2 - 1 = 1, which is B's slot in the gallery [A, B]. If no URL
                    // matches, mPosition keeps its argument value.
                    for(int i = 0; i<mState.getResource().size(); i++){
                        if(!TextUtils.equals(mState.getResource().get(i).getType(),NoteResourceModel.RESTYPE_VIDEO)) {
                            galleryItemBeans.add(mState.getResource().get(i).convert2GalleryItemBean());
                            if(TextUtils.equals(model.getUrl(), mState.getResource().get(i).getUrl()))
                                mPosition = i - index;
                        }else
                            index++;
                    }
                    // The lambda reads mPosition when tapped, so it uses the index computed by the
                    // loop above.
                    mImageIv.setOnClickListener(v -> {
                        CommonPicVideoShowActivity.openActivity(mContext,galleryItemBeans,mPosition,false,true);
                    });
                }else{
                    // The image view is blanked, and the player, cover and play button are shown.
                    mImageIv.setImageDrawable(new ColorDrawable());
                    mPlayIv.setVisibility(View.VISIBLE);
                    mCoverIv.setVisibility(View.VISIBLE);
                    mJzvd.setVisibility(View.VISIBLE);
                    mJzMediaInterface = new JZMediaIjk(mJzvd);
                    // onStart hides the host title and onPause shows it again; both do nothing
                    // unless the host is a CourseDetailActivity.
                    mJzMediaInterface.setVideoListener(new JZMediaIjk.VideoListener() {
                        @Override
                        public void onStart() {
                            hideTitle();
                        }

                        @Override
                        public void onPause() {
                            FragmentActivity activity = getActivity();
                            if(activity instanceof CourseDetailActivity)
                                ((CourseDetailActivity)activity).showTitle();
                        }

                        @Override
                        public void onClick() {
                        }
                    });
                    GLogger.eSuper("jzvd url: "+model.getUrl());
                    // The title is passed as an empty string and the player starts in normal, not
                    // fullscreen, mode.
                    mJzvd.setUp(model.getUrl(), "", Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                    // The engines the player builds from that class take their listener from this one.
                    mJzvd.mediaInterface = mJzMediaInterface;
                    // The player's own thumbnail is hidden because mCoverIv, loaded below, serves
                    // as the cover.
                    mJzvd.thumbImageView.setVisibility(View.INVISIBLE);
                    mJzvd.fullscreenButton.setImageResource(R.drawable.icon_vod_fullscreen);
                    Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.seekbar_bg);
                    mJzvd.progressBar.setProgressDrawable(drawable);
                    mJzvd.currentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                    mJzvd.currentTimeTextView.setTypeface(Typeface.DEFAULT);
                    mJzvd.totalTimeTextView.setTypeface(Typeface.DEFAULT);
                    mJzvd.totalTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                    // A height of 0 hides the thin bottom progress bar without removing the view
                    // the player still updates.
                    ViewGroup.LayoutParams layoutParams = mJzvd.bottomProgressBar.getLayoutParams();
                    layoutParams.height = 0;
                    mJzvd.bottomProgressBar.setLayoutParams(layoutParams);
                    ImageLoadTool.getInstance().loadImageDefaultPicture(mCoverIv,model.getCover_url());
                }
            }
        }

        return rootView;
    }

    /**
     * This does nothing when the fragment sits in any activity other than CourseDetailActivity.
     */
    private void hideTitle() {
        FragmentActivity activity = getActivity();
        if(activity instanceof CourseDetailActivity)
            ((CourseDetailActivity)activity).setHideTitle();
    }

    @Override
    public void initData() {}

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * releaseAllVideos is static and stops every JZ player, not only this page's, so it runs only
     * for video pages (mJzMediaInterface set). The cover always comes back, but the play button
     * only for the video type.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mJzMediaInterface != null) {
            Jzvd.releaseAllVideos();
        }
        mCoverIv.setVisibility(View.VISIBLE);
        if(model != null && TextUtils.equals(model.getType(),NoteResourceModel.RESTYPE_VIDEO)){
            mPlayIv.setVisibility(View.VISIBLE);
        }else{
            mPlayIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the cover and play button before starting playback, and hides the title as playback
     * begins.
     */
    @OnClick(R.id.play_iv)
    public void onClick(View v) {
        mCoverIv.setVisibility(View.INVISIBLE);
        mPlayIv.setVisibility(View.INVISIBLE);
        mJzvd.startVideo();
        hideTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_image;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Hints can arrive before onCreateView, while rootView is still null and the views are
        // unusable. When hidden, a video page (mJzMediaInterface set) gets its cover and play
        // button back; an image page keeps them hidden.
        if(rootView == null)
            return;
        if(!isVisibleToUser){
            if (mJzMediaInterface != null) {
                Jzvd.releaseAllVideos();
                mCoverIv.setVisibility(View.VISIBLE);
                mPlayIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
