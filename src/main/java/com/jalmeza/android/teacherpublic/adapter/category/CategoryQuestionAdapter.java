/*
 * Lists category questions in a BaseAdapter, showing each item's category name as the title and
 * its question as the content. addData appends non-empty lists and refreshes. getView reuses the
 * row holders kept in the view tag and rebinds both texts on each call. The icon view is bound
 * into the holder but is not given content here.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.category.CategoryQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryQuestionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context mContext;
    /**
     * Created empty in the constructor and grown only by addData, so getCount stays zero until
     * then.
     */
    private ArrayList<CategoryQuestionItem> categoryItems;


    public CategoryQuestionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        categoryItems = new ArrayList<>();
    }

    /**
     * add list data
     */
    public void addData(List<CategoryQuestionItem> datas) {
        // A null or empty list is ignored, yet notifyDataSetChanged still runs.
        if (categoryItems != null && datas != null && !datas.isEmpty()) {
            categoryItems.addAll(datas);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public CategoryQuestionItem getItem(int position) {
        // A position at or beyond the size returns null rather than throwing.
        if (categoryItems.size() > position) {
            return categoryItems.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The tag holds the holder set at first inflation, so recycled rows skip the view lookups.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.category_question_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        CategoryQuestionItem item = categoryItems.get(position);
        viewHolder.tvTitle.setText(item.getCategory_name());
        viewHolder.tvContent.setText(item.getQuestion());

        // A new listener is attached on every bind, replacing the one set for the row's previous
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.iv_detail_icon)
        ImageView iv_detail_icon;
        @BindView(R.id.tv_detail_title)
        TextView tvTitle;
        @BindView(R.id.tv_detail_content)
        TextView tvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
