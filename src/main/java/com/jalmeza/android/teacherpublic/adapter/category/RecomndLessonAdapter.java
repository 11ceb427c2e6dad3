/*
 * Lists recommended lesson plans and marks each one as already added or addable by matching its
 * lesson_plan_id against a separate list of chosen plans. initData and addData fill the
 * recommended list, and clearData empties it. setChoosedLessPlan replaces the chosen list and
 * clearChoosedLessPlan empties it. Each of these ends with notifyDataSetChanged so getView redraws
 * the buttons. Clicks go to an optional OnAddLessonPLanListener: the add button reports
 * add2TeachPlan and the whole row reports onItemClick, each with that row's plan.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class RecomndLessonAdapter extends BaseAdapter {
    private Context context;
    private List<LessPlan> lessPlanRecmds = new ArrayList<>();
    /**
     * Chosen plans; a row whose id matches one of these shows the added state instead of an active
     * add button.
     */
    private List<LessPlan> lessPlan = new ArrayList<>();
    private OnAddLessonPLanListener onAddLessonPLanListener;

    public RecomndLessonAdapter(Context activity) {
        context = activity;
    }

    public void addData(List<LessPlan> recomdList) {
        // Appends to the current list; the passed list must be non-null, since addAll reads its
        // elements.
        if (lessPlanRecmds != null) {
            lessPlanRecmds.addAll(recomdList);
            notifyDataSetChanged();
        }
    }

    /**
     * The old list, unless it is the list passed, is emptied in place before the field switches
     * to the caller's list. Anyone still holding the old list sees it empty, and the new list is
     * kept as is, not copied.
     */
    public void initData(List<LessPlan> recomdList) {
        if (lessPlanRecmds != null && lessPlanRecmds != recomdList) {
            lessPlanRecmds.clear();
        }
        lessPlanRecmds = recomdList;
        notifyDataSetChanged();
    }

    /**
     * Clears the adapter's own list and copies the elements into it, so the caller's list is not
     * kept and later edits to it are not seen.
     */
    public void setChoosedLessPlan(List<LessPlan> choosedLessPlan) {
        if (this.lessPlan != null) {
            this.lessPlan.clear();
        }

        lessPlan.addAll(choosedLessPlan);
        notifyDataSetChanged();
    }

    /**
     * Forgets every chosen plan, so after the notify every row shows the add button again.
     */
    public void clearChoosedLessPlan() {
        if (lessPlan != null) {
            lessPlan.clear();
        }
        if (lessPlanRecmds.size() > 0) {
            LessPlan temp = lessPlanRecmds.get(0);
            lessPlanRecmds.remove(0);
            lessPlanRecmds.add(0,temp);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lessPlanRecmds.size();
    }

    @Override
    public Object getItem(int position) {
        return lessPlanRecmds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        GLogger.dSuper("getItemView", "position-->>>" + position);
        // New rows inflate the layout, and the ViewHolder stores itself as the view's tag.
        // Recycled rows read the holder back instead of looking up the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recomd_content_lesson_plan, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the last row hides its divider. Every other row shows it, which also resets a row
        // recycled from the last position.
        if (position == lessPlanRecmds.size() - 1) {
            viewHolder.divider_discover_v.setVisibility(View.GONE);
        } else {
            viewHolder.divider_discover_v.setVisibility(View.VISIBLE);
        }

        final LessPlan lessPlanRecmd = lessPlanRecmds.get(position);
        viewHolder.tv_discover_title.setText(lessPlanRecmd.getTitle());

        // Each tag is shown only when its text is non-empty; hiding it otherwise keeps a recycled
        // row from showing the previous plan's tag.
        if (!TextUtils.isEmpty(lessPlanRecmd.getFirsts_ability_category_title())) {
            viewHolder.first_tag_tv.setText(lessPlanRecmd.getFirsts_ability_category_title());
            viewHolder.first_tag_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.first_tag_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(lessPlanRecmd.getSeconds_ability_category_title())) {
            viewHolder.second_tag_tv.setText(lessPlanRecmd.getSeconds_ability_category_title());
            viewHolder.second_tag_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.second_tag_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(lessPlanRecmd.getAge())) {
            viewHolder.third_tag_tv.setText(lessPlanRecmd.getAge());
            viewHolder.third_tag_tv.setVisibility(View.VISIBLE);

        } else {
            viewHolder.third_tag_tv.setVisibility(View.GONE);
        }

        // Added plans get a disabled button with no listener, so a recycled view cannot keep a
        // click handler left over from an addable row.
        if (hasAddedLesson(lessPlanRecmd)) {
            viewHolder.add_teach_status_tv.setEnabled(false);
            viewHolder.add_teach_status_tv.setText(R.string.common_str_has_added);
            viewHolder.add_teach_status_tv.setClickable(false);
            viewHolder.add_teach_status_tv.setOnClickListener(null);
        } else {
            viewHolder.add_teach_status_tv.setEnabled(true);
            viewHolder.add_teach_status_tv.setText(R.string.common_str_add_to_teachplan);
            viewHolder.add_teach_status_tv.setClickable(true);
            // A new listener is created on each bind so it captures this row's plan; while no
            // listener is set, clicks do nothing.
            viewHolder.add_teach_status_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onAddLessonPLanListener!=null){
                        onAddLessonPLanListener.add2TeachPlan(lessPlanRecmd);
                    }
                }
            });
        }

        viewHolder.item_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAddLessonPLanListener!=null){
                    onAddLessonPLanListener.onItemClick(lessPlanRecmd);
                }
            }
        });

        return convertView;
    }

    /**
     * Compares ids with TextUtils.equals, which treats two null ids as equal. With n chosen plans,
     * each row costs up to n comparisons.
     */
    private boolean hasAddedLesson(LessPlan recomLessPlan) {
        for (LessPlan lessPlan1 : lessPlan) {
            GLogger.dSuper("getItemView", "hasAddedLesson-->>>" + recomLessPlan + " original:  " + lessPlan1);
            if (TextUtils.equals(lessPlan1.getLesson_plan_id(), recomLessPlan.getLesson_plan_id())) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        View divider_discover_v;
        TextView tv_discover_title;
        TextView first_tag_tv;
        TextView second_tag_tv;
        TextView third_tag_tv;
        TextView add_teach_status_tv;
        View item_llay;


        /**
         * Finds each child view by id. item_llay is the row's tappable area and
         * add_teach_status_tv is the add button.
         */
        public ViewHolder(View item_llay_container) {
            item_llay = item_llay_container.findViewById(R.id.item_llay);
            tv_discover_title = (TextView) item_llay_container.findViewById(R.id.tv_discover_title);
            first_tag_tv = (TextView) item_llay_container.findViewById(R.id.first_tag_tv);
            second_tag_tv = (TextView) item_llay_container.findViewById(R.id.second_tag_tv);
            third_tag_tv = (TextView) item_llay_container.findViewById(R.id.third_tag_tv);
            add_teach_status_tv = (TextView) item_llay_container.findViewById(R.id.add_teach_status_tv);
            divider_discover_v = item_llay_container.findViewById(R.id.divider_discover_v);
            item_llay_container.setTag(this);
        }
    }

    public OnAddLessonPLanListener getOnAddLessonPLanListener() {
        return onAddLessonPLanListener;
    }

    public void setOnAddLessonPLanListener(OnAddLessonPLanListener onAddLessonPLanListener) {
        this.onAddLessonPLanListener = onAddLessonPLanListener;
    }

    public void clearData() {
        // Empties the list in place, so a caller whose list was handed to initData sees that list
        // emptied too.
        if (lessPlanRecmds != null && !lessPlanRecmds.isEmpty()) {
            lessPlanRecmds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * add2TeachPlan comes from the add button of a plan not yet added; onItemClick comes from a
     * tap on the row's item_llay.
     */
    public interface OnAddLessonPLanListener {
        void add2TeachPlan(LessPlan lessPlan);
        void onItemClick(LessPlan lessPlan);
    }
}
