/*
 * Shows a list of URL strings in a RecyclerView, either as tappable pictures or, when the type is
 * not 0, as video cover thumbnails with a pause overlay. The type is fixed at construction and
 * picks the branch in onBindViewHolder for every row. Picture taps open a full-screen viewer at
 * the tapped index. Cover taps open a video player with mVideoPath, which callers set on the
 * adapter directly.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.BigImageActivity;
import com.jalmeza.android.teacherpublic.activity.common.ShortVideoActivity;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NoteImageAdapter extends RecyclerView.Adapter<NoteImageAdapter.ImageHolder> {
    private List<String> pictures;
    private int mType;

    private Context mContext;
    private double width;
    /**
     * Read only when a cover is tapped, so the player gets the value current at tap time, not at
     * bind time.
     */
    public String mVideoPath;
    public NoteImageAdapter(Context context,  List<String> pictures,int type) {
        this.pictures = pictures;
        mType = type;
        this.mContext = context;
        // Cover width is 60% of the screen width: a 1080 px screen gives 648.0, cast to 648 when
        // loading a cover.
        width= context.getResources().getDisplayMetrics().widthPixels*0.6;
    }

    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes of the item's root element are
        // not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list_image, null);
        ImageHolder imageHolder = new ImageHolder(inflate);
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        // Type 0 is picture mode; any other value is video-cover mode.
        if (mType == 0) {
            holder.coverIv.setVisibility(View.INVISIBLE);
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.picturesView, pictures.get(position));
            holder.pauseIv.setVisibility(View.INVISIBLE);
        } else {
            holder.pauseIv.setVisibility(View.VISIBLE);
            holder.coverIv.setVisibility(View.VISIBLE);
            holder.picturesView.setVisibility(View.INVISIBLE);
            ImageLoadTool.getInstance().loadImageRectWithWH(holder.coverIv,pictures.get(position),(int)(width) );
        }
        // Listeners are set on every bind so each one captures this row's position.
        holder.picturesView.setOnClickListener(view -> {
            // The whole list goes to the viewer with the position so it can page through all
            // pictures starting at the tapped one.
            ArrayList<String>urls= Utils.convertListToArrayList(pictures);
            BigImageActivity.openActivity(mContext,urls,position);
        });
        holder.coverIv.setOnClickListener(view -> {
            ShortVideoActivity.openActivity(mContext,mVideoPath);
        });
    }

    @Override
    public int getItemCount() {
        // The pictures list must be non-null; an empty list gives 0 rows.
        return pictures.size() > 0 ? pictures.size() : 0;
    }

    /**
     * Looks up the three image views by id once per holder.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView picturesView, pauseIv, coverIv;

        public ImageHolder(View itemView) {
            super(itemView);
            picturesView = itemView.findViewById(R.id.step_iv);

            pauseIv = itemView.findViewById(R.id.video_pause_iv);
            coverIv = itemView.findViewById(R.id.cover_iv);
        }
    }
}
