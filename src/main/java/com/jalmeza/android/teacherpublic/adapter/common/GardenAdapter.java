/*
 * Supplies an ExpandableListView with gardens as groups and each garden's classes as child rows,
 * and turns taps on class names into one selection across the whole list. A tap checks the tapped
 * class, unchecks its sibling classes and every class of every other garden, reports the choice to
 * the registered listener if one is set, and redraws the list. The checked flags are written
 * straight onto the ClassItemBean objects in the caller's list, so that list carries the selection
 * state between draws. Group rows show an expand arrow only when the list held at least two
 * gardens at construction.
 */
package com.jalmeza.android.teacherpublic.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

/**
 * Custom list adapter class provides data (Parent & Child) to ExpandableListView
 */
public class GardenAdapter extends BaseExpandableListAdapter {

    /**
     * Captured once from the constructor's list, so later changes to that list do not change arrow
     * visibility in getGroupView; a one-garden list keeps the arrows hidden.
     */
    private final int gardenSize;


    /**
     * Callback for the caller when a class is chosen
     */
    public interface OnGardenClassChoosedChangeListener {
        /**
         * choose a class: notify the garden and class that has been chosen
         */
        void onGardenClassCheckedChagne(int groupPosition,int childPosition, final GardenItemBean checkedGarden, final ClassItemBean checkedClass);
    }
    // Listener set by the caller Activity\Fragment
    private OnGardenClassChoosedChangeListener onGardenClassChoosedChangeListener;
    /**
     * Used only to get the LayoutInflater when a row must be inflated.
     */
    private Context context;
    /**
     * The caller's list, kept by reference; the click handler mutates the checked flags of the
     * beans inside it.
     */
    private List<GardenItemBean> allGardenItemsList;


    /**
     * @param context The view context.
     */
    public GardenAdapter(Context context,List<GardenItemBean> gardens) {
        this.context = context;
        this.allGardenItemsList = gardens;
        // Calling size() here means a null gardens list throws NullPointerException at
        // construction.
        this.gardenSize = gardens.size();
    }

    @Override
    public ClassItemBean getChild(int listPosition, int expandedListPosition) {
        // Indexes come from the list view and go straight into the garden's class_list with no
        // range check.
        return this.allGardenItemsList.get(listPosition).getClass_list().get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The id is the position inside the group, so two gardens repeat the same child ids;
        // hasStableIds returns false accordingly.
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ClassItemBean itemBean = getChild(listPosition, expandedListPosition);
        // Reuses a recycled row when the list offers one and inflates list_item_class only
        // otherwise.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_class, null);
        }

        View bottomLineView = convertView.findViewById(R.id.bottom_line_v);
        // Hides the divider under the last class of a garden; for a garden with 3 classes only the
        // row at index 2 hides it. Both branches are needed because a recycled view may carry the
        // other state.
        if (expandedListPosition == getChildrenCount(listPosition)-1){
            bottomLineView.setVisibility(View.GONE);
        }else{
            bottomLineView.setVisibility(View.VISIBLE);
        }

        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.icon_iv);
        final CheckedTextView classNameView = (CheckedTextView) convertView.findViewById(R.id.list_item_artist_name);
        ImageLoadTool.getInstance().loadChoseImg(iconImageView,itemBean.getImg());

        classNameView.setText(itemBean.getName());

        // The check mark comes from the bean, not the view, so a recycled row never shows a stale
        // mark.
        classNameView.setChecked(itemBean.isChecked());
        // listen for checkable state changes
        classNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached again on every bind so it captures this row's positions
                // and bean rather than those of the row the view was recycled from.
                GardenItemBean groupBean = getGroup(listPosition);
                // A tap on an unchecked row checks it, and a tap on an already checked row leaves
                // it checked, so the row behaves like a radio button.
                if (!classNameView.isChecked()){
                    classNameView.setChecked(!classNameView.isChecked());
                }
                if (classNameView.isChecked()){
                    List<ClassItemBean> classList = groupBean.getClass_list();
                    // Makes the tapped class the only checked one within its own garden.
                    setClassItemChecked(classList,itemBean);
                    // Then clears every class in all other gardens, so at most one class in the
                    // whole list stays checked.
                    setCheckGardenItem(groupBean);
                    if (onGardenClassChoosedChangeListener != null){
                        // Reports both positions and both beans, so the caller can act without
                        // looking them up again.
                        onGardenClassChoosedChangeListener.onGardenClassCheckedChagne(listPosition,expandedListPosition,groupBean,itemBean);
                    }
                }else {
                    List<ClassItemBean> classList = groupBean.getClass_list();
                    setClassItemUnchecked(classList,itemBean);
                }

                // A full refresh is needed because flags changed in other rows and other groups,
                // not only in the tapped one.
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    /**
     * set one ClassItem in one garden to checked, the others to unchecked
     * @param classItemBeans
     * @param classItemBean
     */
    private void setClassItemChecked(List<ClassItemBean> classItemBeans, ClassItemBean classItemBean) {
        // Matches by class_id, so every bean sharing the tapped class_id is checked and all the
        // rest are cleared.
        for (ClassItemBean bean : classItemBeans){
            if (bean.getClass_id() == classItemBean.getClass_id()){
                bean.setChecked(true);
            }else {
                bean.setChecked(false);
            }
        }
    }


    /**
     * set one ClassItem in one garden to unchecked
     * @param classItemBeans
     * @param classItemBean
     */
    private void setClassItemUnchecked(List<ClassItemBean> classItemBeans, ClassItemBean classItemBean) {
        // Clears only the beans whose class_id matches and leaves the others as they were.
        for (ClassItemBean bean : classItemBeans){
            if (bean.getClass_id() == classItemBean.getClass_id()){
                bean.setChecked(false);
            }

        }
    }

    /**
     * set all ClassItems in one garden to the given status
     * @param classItemBeans
     * @param isCheck
     */
    private void setAllClassItemStatus(List<ClassItemBean> classItemBeans, boolean isCheck) {
        for (ClassItemBean bean : classItemBeans){
            bean.setChecked(isCheck);
        }

    }

    /**
     * only the classes of the given GardenItem may stay checked, classes of the others get unchecked
     * @param checkGardenItem
     */
    private void setCheckGardenItem(GardenItemBean checkGardenItem) {
        // Nothing happens when either the list or the chosen garden is null; gardens for which
        // equals with the chosen one returns false have all their classes cleared.
        if (allGardenItemsList!= null&& checkGardenItem != null){
            for (GardenItemBean bean  :allGardenItemsList){
                if (!bean.equals(checkGardenItem)){
                    setAllClassItemStatus(bean.getClass_list(),false);
                }
            }
        }
    }

    /**
     * Listener attached by the Activity\Fragment
     * @return
     */
    public OnGardenClassChoosedChangeListener getOnGardenClassChoosedChangeListener() {
        return onGardenClassChoosedChangeListener;
    }

    /**
     * Set Listener listener to Activity\Fragment
     * @param onGardenClassChoosedChangeListener
     */
    public void setOnGardenClassChoosedChangeListener(OnGardenClassChoosedChangeListener onGardenClassChoosedChangeListener) {
        this.onGardenClassChoosedChangeListener = onGardenClassChoosedChangeListener;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // The child count is the size of the garden's class_list, which must therefore be
        // non-null.
        return this.allGardenItemsList.get(listPosition).getClass_list().size();
    }

    @Override
    public GardenItemBean getGroup(int listPosition) {
        return this.allGardenItemsList.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.allGardenItemsList.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GardenItemBean groupBean = getGroup(listPosition);

        // Same recycling as child rows: inflate list_item_garden only when no view is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_garden, null);
        }
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.list_item_genre_name);
        View topLineView = convertView.findViewById(R.id.top_line_v);
        // The top divider is hidden only on the first garden, so the list starts without a leading
        // line.
        if (listPosition == 0){
            topLineView.setVisibility(View.GONE);
        }else{
            topLineView.setVisibility(View.VISIBLE);
        }

        TextView gardenStatusTextView = (TextView) convertView.findViewById(R.id.list_item_status_tv);
        ImageView arrowImageView = (ImageView) convertView.findViewById(R.id.list_item_genre_arrow);
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.list_item_genre_icon);
        listTitleTextView.setText(groupBean.getName());

        // Logs the class count of each garden as it is drawn.
        GLogger.dSuper("getGroupView","classSize: " + groupBean.getClass_list().size());

        // With at least two gardens the arrow shows up when the group is expanded and down when it
        // is collapsed.
        if (gardenSize >= 2){
            if (isExpanded) {
                arrowImageView.setImageResource(R.drawable.arrow_up_brrown1);
                arrowImageView.setVisibility(View.VISIBLE);
            } else {
                arrowImageView.setImageResource(R.drawable.arrow_down);
                arrowImageView.setVisibility(View.VISIBLE);

            }

        }else {
            // With fewer than two gardens, the status text and the arrow are made INVISIBLE rather
            // than GONE, so the row keeps its layout width.
            gardenStatusTextView.setVisibility(View.INVISIBLE);
            arrowImageView.setImageResource(R.color.white);
            arrowImageView.setVisibility(View.INVISIBLE);

        }

        // Loads the garden icon through the shared image loader on every bind, including recycled
        // rows.
        ImageLoadTool.getInstance().loadGardenDefaultPicture(iconImageView,groupBean.getImg());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Returning true lets the list deliver clicks on class rows.
        return true;
    }
}
