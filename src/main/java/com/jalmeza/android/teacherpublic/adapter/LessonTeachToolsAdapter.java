/*
 * Lists teaching tools in a RecyclerView, one row from item_course_detail_teach_list per
 * RealiaListBean, each showing a rounded image, a name and a description. The image width is
 * converted from dp once in the constructor and passed to every image load. Data comes in through
 * setData, which takes the caller's list, or through addData, which appends to the current one.
 * Both refresh the whole list.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.RealiaListBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LessonTeachToolsAdapter extends RecyclerView.Adapter<LessonTeachToolsAdapter.ViewHolder> {
    private List<RealiaListBean> courseProcessItems;
    private final LayoutInflater inflater;
    private Context mContext;
    /**
     * Width in pixels for every row image: 158 dp converted by Utils.dp2px, with the cast to int
     * dropping any fraction.
     */
    private final int imgwidth;

    static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.teach_list_item_iv)
        ImageView teach_list_item_iv;
        @BindView(R.id.teach_title_tv)
        TextView teach_title_tv;
        @BindView(R.id.teach_content_tv)
        TextView teach_content_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public LessonTeachToolsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        courseProcessItems = new ArrayList<>();

        imgwidth = (int) Utils.dp2px(mContext.getResources(), 158);
    }

    /**
     * Only a non-null, non-empty list is appended, yet notifyDataSetChanged runs either way.
     */
    public void addData(List<RealiaListBean> list)
    {
        if((courseProcessItems != null)&&(list != null)&&(!list.isEmpty()))
        {
            courseProcessItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's reference without copying; null makes getItemCount return 0.
     */
    public void setData(List<RealiaListBean> list)
    {
        courseProcessItems = list;
        notifyDataSetChanged();
    }

    @Override
    public LessonTeachToolsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View root = inflater.inflate(R.layout.item_course_detail_teach_list,viewGroup,false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }



    @Override
    public void onBindViewHolder(final LessonTeachToolsAdapter.ViewHolder holder, int i) {
        final RealiaListBean realiaListBean = courseProcessItems.get(i);

        // With a null or empty resource list, the row's image is cleared.
        if((realiaListBean.getResource() != null)&&(!realiaListBean.getResource().isEmpty()))
        {
            // Only the first resource is shown; any others are ignored.
            String resource = realiaListBean.getResource().get(0);

            if(!TextUtils.isEmpty(resource))
            {
                ImageLoadTool.getInstance().loadImageRectWithWHRound(holder.teach_list_item_iv,
                        resource, R.color.pager_bg,
                        imgwidth, 20);
            }
            else
            {
                // An empty first resource still goes to the loader, with a fixed file name in
                // place of a URL, instead of clearing the image as the missing-list case does.
                ImageLoadTool.getInstance().loadImageRectWithWHRound(holder.teach_list_item_iv,
                        "xxx.jpg", R.color.pager_bg,
                        imgwidth, 20);
            }
        }
        else
        {
            holder.teach_list_item_iv.setImageDrawable(null);
        }

        GLogger.eSuper("name: "+realiaListBean.getName()+" describe: "+realiaListBean.getDescribe());

        holder.teach_title_tv.setText(realiaListBean.getName());
        holder.teach_content_tv.setText(realiaListBean.getDescribe());
        // The description view is made visible on every bind, even when the description is empty.
        holder.teach_content_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return courseProcessItems == null ? 0 : courseProcessItems.size();
    }


}
