/*
 * Lists theme categories. Each row shows the category image, the names from getC_name and
 * getE_name, and, when the category has lessons, a nested list of them. For every bound row a
 * fresh MonthPlanLessonRefSubAdapter is built, attached to the category bean and filled with its
 * lessons. The nested list is therefore recreated each time the row rebinds.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class MonthPlanRefLessonAdapter extends RecyclerView.Adapter<MonthPlanRefLessonAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Backing list, never reassigned. getData hands out this live list, so callers see later
     * changes made through setData or addData.
     */
    private List<ThemeDetailCategoryBean> categoryBeanList;

    public MonthPlanRefLessonAdapter(Context context) {
        this.mContext = context;
        categoryBeanList = new ArrayList<>();
    }


    /**
     * Null is ignored. Otherwise the current categories are cleared and the given ones copied in.
     */
    public void setData(List<ThemeDetailCategoryBean> categoryBeanList) {
        if(null != categoryBeanList) {
            this.categoryBeanList.clear();
            this.categoryBeanList.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    public List<ThemeDetailCategoryBean> getData() {
        return categoryBeanList;
    }

    /**
     * Appends categories after the existing ones without removing duplicates.
     */
    public void addData(List<ThemeDetailCategoryBean> categoryBeanList) {
        if(null != categoryBeanList) {
            this.categoryBeanList.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_month_plan_lesson_ref_items,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ThemeDetailCategoryBean bean = categoryBeanList.get(position);
        ImageLoadTool.getInstance().loadImageDefaultPicture(holder.icon_iv, bean.getImg());
        holder.theme_item_name_tv.setText(bean.getC_name());
        holder.theme_item_en_name_tv.setText(bean.getE_name());

        // A null or empty lesson list hides the nested list instead of showing it with zero rows.
        if(null != bean.getLesson() && bean.getLesson().size() > 0) {
            holder.month_plan_lesson_nrv.setVisibility(View.VISIBLE);
            holder.month_plan_lesson_nrv.setLayoutManager(new LinearLayoutManager(mContext));
            // setPItem runs before setData so that setData can pass the sub-adapter's own list
            // back into the bean through setLesson. With the two calls swapped, the bean would not
            // be updated.
            MonthPlanLessonRefSubAdapter adapter = new MonthPlanLessonRefSubAdapter(mContext);
            adapter.setPItem(bean);
            adapter.setData(bean.getLesson());
            holder.month_plan_lesson_nrv.setAdapter(adapter);
        } else {
            holder.month_plan_lesson_nrv.setVisibility(View.GONE);
        }

    }



    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon_iv;
        TextView theme_item_name_tv;
        TextView theme_item_en_name_tv;
        NewRecyclerView month_plan_lesson_nrv;
        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = (ImageView) itemView.findViewById(R.id.icon_iv);
            theme_item_name_tv = (TextView) itemView.findViewById(R.id.theme_item_name_tv);
            theme_item_en_name_tv = (TextView) itemView.findViewById(R.id.theme_item_en_name_tv);
            month_plan_lesson_nrv = (NewRecyclerView) itemView.findViewById(R.id.month_plan_lesson_nrv);
        }
    }

    @Override
    public int getItemCount() {
        return categoryBeanList.size();
    }


}
