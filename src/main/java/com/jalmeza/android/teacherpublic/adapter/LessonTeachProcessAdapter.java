/*
 * Shows the steps of a course process as a RecyclerView list, one row per CourseProcessBean, built
 * from item_course_detail_process_item. Each bind fills the number, the title, an optional tips
 * panel and a numbered sub-step list. It then picks one media display by the suffix of the first
 * entry in the bean's image list: an image that opens a viewer on tap, an audio player, or an
 * inline video player. Two fields shared by all rows tie audio and video together, so starting one
 * pauses the other. Data arrives through setData or addData, and each refreshes the whole list.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.bean.discover.CourseProcessBean;
import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.AudioPlayerlView;
import com.jalmeza.android.teacherpublic.ui.widget.JZMediaIjk;
import com.jalmeza.android.teacherpublic.ui.widget.menudrawer.ColorDrawable;
import com.jalmeza.android.teacherpublic.utils.CustomJzvdStd;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LessonTeachProcessAdapter extends RecyclerView.Adapter<LessonTeachProcessAdapter.ViewHolder> {
    /**
     * Starts as an empty list; setData may replace it with the caller's own list or with null, and
     * getItemCount reports 0 for null.
     */
    private List<CourseProcessBean> categoryItems;
    private final LayoutInflater inflater;
    private Context mContext;

    /**
     * Its fields are filled from the row view by ButterKnife.bind in the constructor and are read
     * on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.num_tv)
        TextView num_tv;

        @BindView(R.id.step_tv)
        TextView step_tv;

        @BindView(R.id.process_list_llay)
        LinearLayout process_list_llay;


        @BindView(R.id.video_img_rlay)
        RelativeLayout video_img_rlay;
        @BindView(R.id.jzvd)
        CustomJzvdStd jzvd;

        @BindView(R.id.cover_iv)
        ImageView cover_iv;


        @BindView(R.id.play_iv)
        ImageView play_iv;


        @BindView(R.id.image_iv)
        ImageView image_iv;

        @BindView(R.id.audio_player_view)
        AudioPlayerlView audio_player_view;
        @BindView(R.id.eve_term_activities_tips_llay)
        LinearLayout eve_term_activities_tips_llay;
        @BindView(R.id.tips_content_tv)
        TextView tips_content_tv;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

    }

    /**
     * The inflater is taken once from the context and reused for rows and sub-step lines; the
     * context also launches the image viewer and loads the seek bar drawable.
     */
    public LessonTeachProcessAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        categoryItems = new ArrayList<>();
    }

    /**
     * Appends only a non-null, non-empty list, but calls notifyDataSetChanged in every case, so
     * the whole list is redrawn even when nothing was added.
     */
    public void addData(List<CourseProcessBean> list)
    {
        if((categoryItems != null)&&(list != null)&&(!list.isEmpty()))
        {
            categoryItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given reference rather than a copy, so a later addData appends into the caller's
     * list; passing null leaves the list showing no rows.
     */
    public void setData(List<CourseProcessBean> list)
    {
        categoryItems = list;
        notifyDataSetChanged();
    }

    @Override
    public LessonTeachProcessAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The parent supplies layout parameters, while attachToRoot is false because RecyclerView
        // adds the row itself.
        View root = inflater.inflate(R.layout.item_course_detail_process_item,viewGroup,false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }



    @Override
    public void onBindViewHolder(final LessonTeachProcessAdapter.ViewHolder holder, int i) {
        final CourseProcessBean courseProcessBean = categoryItems.get(i);
        // Java evaluates i + 1 as integer addition before joining the empty string, so position 0
        // shows "1" and position 9 shows "10".
        holder.num_tv.setText(i + 1 + "");
        holder.step_tv.setText(courseProcessBean.getTitle());

        String content = courseProcessBean.getExplain();
        // The tips panel is shown only for a non-empty explanation and hidden otherwise, so a
        // recycled row does not keep the previous bean's panel.
        if((!TextUtils.isEmpty(content)))
        {
            holder.tips_content_tv.setText(content);
            holder.eve_term_activities_tips_llay.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.eve_term_activities_tips_llay.setVisibility(View.GONE);
        }

        // Sub-steps are rebuilt on each bind because the holder may have shown another bean
        // before.
        setStepProcess(holder.process_list_llay,courseProcessBean.getStep());

        List<String> urlList = courseProcessBean.getImg();

        // Only the first entry of the list decides the media shown, and the rest are ignored. A
        // null or empty list, or an empty first entry, hides both the media container and the
        // audio player.
        if(urlList != null && !urlList.isEmpty())
        {
            final String res = urlList.get(0);
            if(!TextUtils.isEmpty(res))
            {
                // The media type is chosen by suffix, ignoring case, so "a.JPG", "a.GIF" and
                // "a.Mp4" are matched like their lower-case forms.
                final String lowerRes = res.toLowerCase(Locale.ROOT);
                // The image branch hides the video player, audio player and play button, leaving
                // only image_iv visible inside the media container.
                if(lowerRes.endsWith("jpg") || lowerRes.endsWith("png") || lowerRes.endsWith("jpeg")||lowerRes.endsWith("gif"))
                {
                    holder.video_img_rlay.setVisibility(View.VISIBLE);
                    holder.image_iv.setVisibility(View.VISIBLE);
                    holder.jzvd.setVisibility(View.GONE);
                    holder.audio_player_view.setVisibility(View.GONE);
                    holder.play_iv.setVisibility(View.GONE);

                    ImageLoadTool.getInstance().loadImageDefaultPicture(holder.image_iv,res);
                    // Tapping opens the viewer with a one-item gallery of this URL, starting at
                    // index 0.
                    holder.image_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<GalleryItemBean> imgList = new ArrayList<>();
                            GalleryItemBean galleryItemBean = new GalleryItemBean();
                            galleryItemBean.setType(GalleryItemBean.GALLERY_ITEM_TYPE_IMG);
                            galleryItemBean.setUrl(res);
                            imgList.add(galleryItemBean);
                            CommonPicVideoShowActivity.openActivity(mContext,imgList,0,false,true);
                        }
                    });

                }
                else
                if(lowerRes.endsWith("mp3") || lowerRes.endsWith("amr"))
                {
                    // In the audio branch the whole media container is hidden, so the image and
                    // video views inside it need no change.
                    holder.video_img_rlay.setVisibility(View.GONE);
                    holder.audio_player_view.setVisibility(View.VISIBLE);
                    String filename = res.substring(res.lastIndexOf("/")+1);
                    GLogger.eSuper("filename: "+filename);
                    String fileTitle = filename.substring(0,filename.lastIndexOf("."));
                    holder.audio_player_view.setAudioResource(fileTitle, null,res);
                    // Hooks playback events so audio and video in this list do not play together;
                    // onStop and onPause only log.
                    holder.audio_player_view.setOnPlayStatusListener(new AudioPlayerlView.OnPlayStatusListener() {
                        @Override
                        public void onstart() {

                            GLogger.eSuper("audio  onstart ");
                            // Records this row's player as the shared current audio view, so a
                            // video started later can pause it, then pauses the last bound video
                            // engine if it is playing.
                            currentAudioPlayerView = holder.audio_player_view;
                            if( mJzMediaInterface != null)
                            {
                                boolean state = mJzMediaInterface.isPlaying();
                                if(state)
                                {
                                    mJzMediaInterface.pause();
                                }
                            }
                        }

                        @Override
                        public void onStop() {

                            GLogger.eSuper("audio  onStop ");
                        }

                        @Override
                        public void onPause() {
                            GLogger.eSuper("audio  onpause ");
                        }
                    });
                }
                else
                if(lowerRes.endsWith("mp4"))
                {
                    holder.video_img_rlay.setVisibility(View.VISIBLE);

                    holder.audio_player_view.setVisibility(View.GONE);

                    // Replacing the drawable clears any picture left from an earlier image row.
                    holder.image_iv.setImageDrawable(new ColorDrawable());

                    holder.play_iv.setVisibility(View.VISIBLE);

                    // Play hides the cover and the button, starts playback and pauses whichever
                    // audio view last started.
                    holder.play_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.cover_iv.setVisibility(View.INVISIBLE);
                            holder.play_iv.setVisibility(View.INVISIBLE);
                            holder.jzvd.startVideo();
                            GLogger.eSuper("start video ");
                            if(currentAudioPlayerView != null)
                            {
                                currentAudioPlayerView.pause();
                            }


                        }
                    });

                    holder.cover_iv.setVisibility(View.VISIBLE);
                    holder.jzvd.setVisibility(View.VISIBLE);

                    // A new engine is made on every video bind and replaces the shared field, so
                    // only the most recently bound video row is paused when audio starts.
                    mJzMediaInterface = new JZMediaIjk(holder.jzvd);
                    mJzMediaInterface.setVideoListener(new JZMediaIjk.VideoListener() {
                        @Override
                        public void onStart() {
                            GLogger.eSuper("start video  onstart ");

                            // This repeats the audio pause of the play button handler for any
                            // start the engine reports.
                            if(currentAudioPlayerView != null)
                            {
                                currentAudioPlayerView.pause();
                            }
                        }

                        @Override
                        public void onPause() {
                            GLogger.eSuper("video  onPause ");
                        }

                        @Override
                        public void onClick() {

                        }
                    });
                    // Setup gets the URL with an empty title, and the class argument names
                    // JZMediaIjk as the engine type.
                    holder.jzvd.setUp(res, "", 0,JZMediaIjk.class);
                    // The engines the player builds from that class take their listener from this one.
                    holder.jzvd.mediaInterface = mJzMediaInterface;

                    // The player's own thumbnail is hidden because cover_iv shows the cover
                    // instead.
                    holder.jzvd.thumbImageView.setVisibility(View.INVISIBLE);
                    holder.jzvd.fullscreenButton.setImageResource(R.drawable.icon_vod_fullscreen);

                    // 添加进度条
                    Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.seekbar_bg);
                    holder.jzvd.progressBar.setProgressDrawable(drawable);
                    holder.jzvd.currentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    holder.jzvd.currentTimeTextView.setTypeface(Typeface.DEFAULT);
                    holder.jzvd.totalTimeTextView.setTypeface(Typeface.DEFAULT);
                    holder.jzvd.totalTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    // Setting the bottom progress bar's height to 0 keeps it in the layout but
                    // makes it take no space.
                    ViewGroup.LayoutParams layoutParams = holder.jzvd.bottomProgressBar.getLayoutParams();
                    layoutParams.height = 0;
                    holder.jzvd.bottomProgressBar.setLayoutParams(layoutParams);
                    // The cover is requested from the video URL itself.
                    ImageLoadTool.getInstance().loadImageDefaultPicture(holder.cover_iv,res);
                }
            }
            else
            {
                holder.video_img_rlay.setVisibility(View.GONE);
                holder.audio_player_view.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.video_img_rlay.setVisibility(View.GONE);
            holder.audio_player_view.setVisibility(View.GONE);
        }

    }

    /**
     * Fills layout with one numbered line per sub-step and shows it; for example ["mix", "stir"]
     * gives "1.mix" and "2.stir". A null or empty list only hides the layout, leaving any old
     * lines in it unseen.
     */
    private void setStepProcess(LinearLayout layout, List<String> list)
    {
        if(list == null || list.isEmpty())
        {
            layout.setVisibility(View.GONE);
            return;
        }

        // Lines from a previous bind are removed first, or recycled rows would accumulate them.
        layout.removeAllViews();
        for(int i = 0; i < list.size(); i++)
        {
            // Inflating with a null parent means the root's layout_ attributes in item_process_tv
            // are not applied, and addView gives the line the LinearLayout's default parameters.
            TextView view =(TextView)inflater.inflate(R.layout.item_process_tv,null);
            view.setText((i + 1) + "."+ list.get(i));
            layout.addView(view);
        }
        layout.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return categoryItems == null? 0:categoryItems.size();
    }

    /**
     * Engine of the most recently bound video row, shared by all rows; it stays null until a video
     * row is bound.
     */
    private JZMediaIjk mJzMediaInterface;
    /**
     * Audio view that most recently reported a start, paused by any video start; it stays null
     * until audio plays.
     */
    private AudioPlayerlView currentAudioPlayerView;
}
