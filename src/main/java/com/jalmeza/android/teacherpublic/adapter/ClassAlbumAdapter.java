/*
 * Shows class albums as a grid of cards, one per ClassAlbumBean. When asked, the constructor puts
 * a "create album" entry at the front of the caller's list. onBindViewHolder chooses between the
 * month label and tv_distance using the bean's type and title, whether its date is empty, the
 * position's parity and the previous item's date. It then fills the image: type 2 hides it, type 0
 * shows the add icon, and any other type loads the cover. Taps and long presses on the image reach
 * the listener given to setOnItemClickListener, along with the bean and its layout position.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ClassAlbumBean;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.Arrays;
import java.util.List;

/**
 * 班级相册
 *
 */
public class ClassAlbumAdapter extends RecyclerView.Adapter<ClassAlbumAdapter.GridViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Context used to inflate item views and to look up drawables.
     */
    private Context mContext;
    /**
     * Holds the caller's list itself, so later changes the caller makes to that list show up here
     * once notified.
     */
    private List<ClassAlbumBean> items;

    /**
     * When isAddBtn is true, data must be non-null and mutable: a type 0 bean with an empty photo
     * count is inserted at index 0. The caller's list therefore grows by one, and every original
     * item moves up one index.
     */
    public ClassAlbumAdapter(Context context, List<ClassAlbumBean> data, boolean isAddBtn) {
        if (isAddBtn) {
            ClassAlbumBean classAlbumBean = new ClassAlbumBean();
            classAlbumBean.setTitle(context.getString(R.string.common_str_create_album));
            classAlbumBean.setType(0);
            classAlbumBean.setPhoto_cnt("");
            data.add(0, classAlbumBean);
        }
        mContext = context;
        items = data;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item layout's root are not applied.
        View view = View.inflate(mContext, R.layout.item_class_album, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int i) {
        ClassAlbumBean album = items.get(i);
        // The visibility chosen here is replaced by the block below in every case; only the month
        // text set here can remain.
        if (TextUtils.equals(album.getTitle(), "默认") || album.getType() == 0 || album.getType() == 2) {
            holder.tv_month.setVisibility(View.GONE);
            holder.tv_distance.setVisibility(View.VISIBLE);
        } else {
            holder.tv_month.setVisibility(View.VISIBLE);
            holder.tv_distance.setVisibility(View.GONE);
            holder.tv_month.setText(album.getDate() + "");
        }

        // Even positions with an empty date always show tv_distance. Position 0 reaches the else
        // branch only when its own date is non-empty.
        if (i % 2 == 0 && TextUtils.isEmpty(album.getDate())) {
            holder.tv_distance.setVisibility(View.VISIBLE);
            holder.tv_month.setVisibility(View.GONE);
        } else {
            // Odd positions, and even ones with a date, show tv_distance only when both this item
            // and the one before it have no date. For example, position 3 with dates empty at 2
            // and 3 shows tv_distance, while a date at 3 shows the month.
            if (i > 0) {
                if (TextUtils.isEmpty(items.get(i - 1).getDate()) && TextUtils.isEmpty(album.getDate())) {
                    holder.tv_distance.setVisibility(View.VISIBLE);
                    holder.tv_month.setVisibility(View.GONE);
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                    holder.tv_distance.setVisibility(View.GONE);
                    holder.tv_month.setText(album.getDate() + "");
                }
            } else {
                // Only position 0 with a non-empty date gets here.
                holder.tv_month.setVisibility(View.VISIBLE);
                holder.tv_distance.setVisibility(View.GONE);
                holder.tv_month.setText(album.getDate() + "");
            }
        }

        // Type 2 hides the image and leaves the name and count text as they are.
        if (album.getType() == 2) {
            holder.iv_img.setVisibility(View.GONE);
        } else {
            holder.iv_img.setVisibility(View.VISIBLE);
            if (album.getType() == 0) {
                holder.iv_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_album_add));
            } else {
                ImageLoadTool.getInstance().loadClassAlbum(holder.iv_img, album.getCover());
            }
            // Concatenating with "" renders a null title or count as the text "null".
            holder.tv_name.setText(album.getTitle() + "");
            holder.tv_num.setText(album.getPhoto_cnt() + "");
        }
    }

    /**
     * Removes spaces, tabs and newlines by moving the kept characters forward in place, then
     * trimming the array. For example, "a b\tc" becomes "abc". Null or empty input returns "".
     */
    public String checkString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        final int length = str.length();
        char[] cs = str.toCharArray();
        int count = 0;
        for (int i = 0; i < length; i++) {
            if (' ' != cs[i] && '\t' != cs[i] && //空格和制表符
                    '\n' != cs[i]) {//换行
                // A copy is needed only once something has been skipped, because before that i and
                // count are equal.
                if (i != count)
                    cs[count] = cs[i];
                count++;
            }
        }
        return new String(Arrays.copyOf(cs, count));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's type, but onCreateViewHolder ignores it, so every row uses
        // the same layout.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_month;
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_distance;

        /**
         * The listeners are set once per holder and read getLayoutPosition at tap time, so a
         * recycled holder reports the row it currently shows. Being an inner class, it reads the
         * adapter's items and listener directly.
         */
        public GridViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, items.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
            iv_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTtemLongClick(v, items.get(getLayoutPosition()), getLayoutPosition());
                        // Returning true consumes the long press; with no listener set, false lets
                        // the view handle it normally.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The adapter's own click and long-click callbacks do nothing; clicks are handled by the
     * holder's image listeners.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    /**
     * May be null; every tap handler checks it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ClassAlbumBean data, int position);
        void onTtemLongClick(View view, ClassAlbumBean data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
