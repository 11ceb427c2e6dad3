/*
 * Adapts a list of Theory1 menu entries for a list widget, one text row from library_menu_item per
 * entry. The row's text color shows whether its entry is checked, and the constructor checks the
 * first entry so the menu starts with it highlighted. Rows are reused through a holder stored in
 * the view's tag.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;

import java.util.List;

/**
 * function:菜单适配器
 */
public class LibraryMenuAdapter extends BaseAdapter {
    private List<Theory1> theoryList;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The list is kept by reference and must be non-null, since size() is called on it; an empty
     * list leaves nothing checked.
     */
    public LibraryMenuAdapter(Context context, List<Theory1> list) {
        this.theoryList = list;
        if (list.size() > 0) {
            theoryList.get(0).setCheck(true);
        }
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return theoryList.size();
    }

    /**
     * Returns the position itself, not the Theory1 at it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its holder in the tag, so views are looked up only when a
        // row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.library_menu_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        if (theoryList.get(position).isCheck()) {
            viewHolder.tv_text.setTextColor(mContext.getResources().getColor(R.color.color_2FCD87));
        } else {
            viewHolder.tv_text.setTextColor(mContext.getResources().getColor(R.color.color_455154));
        }
        // Concatenating with "" turns a null name into the text "null".
        viewHolder.tv_text.setText("" + theoryList.get(position).getName());
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_text)
        TextView tv_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
