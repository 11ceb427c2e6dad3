/*
 * Shows a list of theme courses in swipeable rows and reports row taps and deletions through
 * IOnClickListener. The owner fills mData with setData (replace) or addData (append), and takes
 * rows out with remove after handling onRemove. Each of these calls notifyDataSetChanged, so every
 * visible row is bound again. onBindViewHolder combines each item's status with the shared
 * isCheckedMyTheme flag to decide whether the row can be swiped open and whether its status badge
 * shows.
 */
package com.jalmeza.android.teacherpublic.adapter.themecourse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeListItem;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class ThemeCourseListAdapter extends RecyclerView.Adapter<ThemeCourseListAdapter.ViewHolder> {

    private Context mContext;
    private IOnClickListener mClickListener;
    //是否是我的专题筛选
    private boolean isCheckedMyTheme;
    /**
     * Backing list for the rows; it is created empty in the constructor and never replaced, so
     * getItemCount is 0 until data arrives.
     */
    private List<ThemeListItem> mData;
    private List<ThemeListItem> mSelectCategorys;

    public ThemeCourseListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Appends to the current rows; a null list is ignored and no refresh happens.
     */
    public void addData(List<ThemeListItem> datas) {
        if (datas == null) return;
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows. A null list keeps the current rows and skips the refresh, while an empty
     * list clears them.
     */
    public void setData(List<ThemeListItem> datas) {
        if (datas != null) {
            mData.clear();
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themecourse_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ThemeListItem item = mData.get(position);

        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.theme_pic_iv, item.getMind_img());
        holder.theme_title_tv.setText(item.getTitle());
        holder.theme_content_tv.setText(item.getTarget());

        // TextUtils.equals treats a null status as unequal, so items with no status take the
        // swipeable branch. Status "2" turns swiping off, so the delete button behind the row
        // can't be revealed, and it sets the published badge.
        if (TextUtils.equals(item.getStatus(), "2")) {
            holder.swipe_menulay.setSwipeEnable(false);
            holder.theme_status_tv.setBackgroundResource(R.drawable.icon_theme_status_published_new);
        } else {
            holder.swipe_menulay.setSwipeEnable(true);
            holder.theme_status_tv.setBackgroundResource(R.drawable.icon_theme_status_unpublished);
        }

        // Both branches set the visibility because holders are recycled and would otherwise keep
        // the badge state of an earlier item.
        if (isCheckedMyTheme) {
            holder.theme_status_tv.setVisibility(View.VISIBLE);
        } else {
            holder.theme_status_tv.setVisibility(View.GONE);
        }

        // Listeners are attached again on every bind, so they capture this position's item rather
        // than the item the recycled holder showed before. The swipe menu is closed after the
        // click whether or not a listener is set.
        holder.theme_del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onRemove(item);
                }
                holder.swipe_menulay.quickClose();
            }
        });

        holder.click_rlay.setClickable(true);
        holder.click_rlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLogger.dSuper("click_rlay", "teaching_id : " + item.getTheme_teaching_id());
                if (mClickListener != null) {
                    mClickListener.onClick(item);
                }
            }
        });

        holder.theme_title_tv.setText(item.getTitle());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Drops the first element equal to the argument. The refresh still runs when the argument is
     * null or is not in the list.
     */
    public void remove(ThemeListItem removeable) {
        if (removeable != null) {
            mData.remove(removeable);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View divider_v;
        ImageView theme_pic_iv;
        TextView theme_title_tv;
        TextView theme_status_tv;
        TextView theme_content_tv;
        TextView theme_del_tv;
        RelativeLayout click_rlay;
        SwipeMenuLayout swipe_menulay;

        ViewHolder(View view) {
            super(view);
            click_rlay = view.findViewById(R.id.click_rlay);
            swipe_menulay = view.findViewById(R.id.swipe_menulay);
            theme_del_tv = view.findViewById(R.id.theme_del_tv);
            theme_title_tv = view.findViewById(R.id.theme_title_tv);
            theme_status_tv = view.findViewById(R.id.theme_status_tv);
            theme_content_tv = view.findViewById(R.id.theme_content_tv);
            theme_pic_iv = view.findViewById(R.id.theme_pic_iv);
            divider_v = view.findViewById(R.id.divider_v);
        }
    }

    /**
     * Changes badge visibility for every row at once by forcing a full rebind.
     */
    public void setCurrentCheckedMyTheme(boolean isCheckedMyTheme) {
        this.isCheckedMyTheme = isCheckedMyTheme;
        notifyDataSetChanged();
    }

    public interface IOnClickListener {
        void onClick(ThemeListItem item);

        void onRemove(ThemeListItem item);
    }

    public interface IOnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, ThemeListItem item);
    }
}
