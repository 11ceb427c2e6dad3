/*
 * Shows a numbered list of observations in a BaseAdapter. Each row holds the observation text and,
 * when the observation has options, a container filled with one generated TextView per option.
 * addData appends data and setData replaces it; both refresh the list. getView reuses a row's
 * holder through the view tag, then rebuilds the option children on every bind. createAnswer
 * colors each option by its selected flag, and getView places rows with exactly two options side
 * by side.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservationItem;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CategoryObserverAdapter extends BaseAdapter {


    private final LayoutInflater inflater;
    private Context mContext;
    /**
     * Created empty in the constructor and not reassigned in this class, so getCount is zero until
     * data arrives.
     */
    private ArrayList<CategoryDetailObservation> categoryItems;


    public CategoryObserverAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        categoryItems = new ArrayList<>();
    }

    /**
     * add list data
     */
    public void addData(List<CategoryDetailObservation> datas) {
        // A null or empty list adds nothing, but listeners are still notified.
        if (categoryItems != null && datas != null && !datas.isEmpty()) {
            categoryItems.addAll(datas);
        }

        notifyDataSetChanged();
    }

    /**
     * replace list data; a null or empty list keeps the current data
     */
    public void setData(List<CategoryDetailObservation> datas) {
        if (categoryItems != null && datas != null && !datas.isEmpty()) {
            categoryItems.clear();
            categoryItems.addAll(datas);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public CategoryDetailObservation getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        if (categoryItems.size() > position) {
            return categoryItems.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not tied to an item once setData replaces
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries the holder stored in its tag when it was first inflated,
        // so its views are not looked up again.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.category_observation_group, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        //set detail bean

        CategoryDetailObservation bean = categoryItems.get(position);
        // The prefix numbers rows from 1: position 0 gives "1." and position 9 gives "10.". The
        // same prefix is also passed to every option of the row.
        final String finalIndex = "" + (position + 1) + ".";
        viewHolder.tv_detail_observer.setText(finalIndex + bean.getObservation());

        if (bean.getOptions() != null && !bean.getOptions().isEmpty()) {
            viewHolder.observerParent.setVisibility(View.VISIBLE);
            final int regionSize = bean.getOptions().size();
            boolean lineFeed = true;
            // Exactly two options share one horizontal line, and createAnswer indents the second.
            // One, three or more options stack vertically. For example, options A and B at
            // position 2 appear as "3.A" and "3.B" side by side.
            if (regionSize == 2) {
                lineFeed = true;
                viewHolder.observerParent.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                lineFeed = false;
                viewHolder.observerParent.setOrientation(LinearLayout.VERTICAL);
            }
            //add children Item
            viewHolder.observerParent.removeAllViews();


            for (int i = 0; i < regionSize; i++) {
                CategoryDetailObservationItem observationDetailChild = bean.getOptions().get(i);
                viewHolder.observerParent.addView(createAnswer(finalIndex, lineFeed, i, observationDetailChild));
            }
        } else {
            // GONE rather than hidden, so a row without options takes no space.
            viewHolder.observerParent.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * create Child View; with exactly two options the second one is indented
     */

    private TextView createAnswer(final String finalIndex, boolean lineFeed, int position, CategoryDetailObservationItem bean) {

        // Builds the index plus the option text; for example, "2." and "Yes" give "2.Yes". The
        // index part and the option text get separate color spans.
        final SpannableStringBuilder ssb = new SpannableStringBuilder(finalIndex);
        ssb.append(bean.getItem());
        // The prefix span covers characters 0 up to the prefix length, so it never reaches the
        // option text.
        ssb.setSpan(new ForegroundColorSpan(0xffffffff), 0, finalIndex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        TextView contentChlid = new TextView(mContext);
        contentChlid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentChlid.setText(ssb);
        // A selected value of 1 uses the theme color for both the text and the option-text span.
        // Any other value uses the color_C4CACC resource.
        if (bean.getSelected() == 1) {
            contentChlid.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), finalIndex.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            contentChlid.setTextColor(mContext.getResources().getColor(R.color.color_C4CACC));
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_C4CACC)), finalIndex.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Here position is the option's index within its row. Only the second of exactly two
        // options gets the 60 dp left margin; every other child gets a zero margin.
        if (lineFeed && position == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final int marginLeftTwo = (int) Utils.dp2px(mContext.getResources(), 60);
            params.leftMargin = marginLeftTwo;
            contentChlid.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            contentChlid.setLayoutParams(params);
        }

        return contentChlid;
    }


    /**
     * Holds the row's observation text and option container; the constructor has ButterKnife fill
     * both fields through the generated binding.
     */
    static class ViewHolder {

        @BindView(R.id.tv_detail_observer)
        TextView tv_detail_observer;
        @BindView(R.id.observer_parent)
        LinearLayout observerParent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
