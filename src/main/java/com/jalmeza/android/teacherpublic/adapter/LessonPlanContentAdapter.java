/*
 * Shows lesson search results in a RecyclerView, one SearchLessonItem per row, with a title, an
 * optional target line, a cover image and a row of tag chips. Callers append items with addData
 * and empty the list with clearList or clearData; each of these ends with a full refresh.
 * onBindViewHolder reads the item at its position and passes the item's tag strings to loadTags,
 * which builds chip TextViews until a pixel budget runs out. Row taps go to the listener given to
 * setOnItemListener. getTags and getTag walk the category tree held in categoryList and collect
 * names into the shared tags field.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.discover.Category;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryItem;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryList;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课程内容列表
 * <p>
 */

public class LessonPlanContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity mActivity;
    private CategoryList categoryList;
    private int mCategoryID;
    private ArrayList<SearchLessonItem> categoryItems;
    /**
     * Accumulator shared by getTags and getTag; getTags replaces it with a new list on each call.
     */
    List<String> tags;
    /**
     * Chip height in pixels, converted from 18dp for the activity's screen density in the
     * constructor.
     */
    private final int tagsHeight;
    /**
     * Budget for the tag row, compared against the running width sum in loadTags; it is in raw
     * pixels and is not scaled by density.
     */
    public static final int MAX_TAGS_WIDTH_PX = 400;
    /**
     * 4dp in pixels, used both as each chip's left and right inner padding and as the right margin
     * after every chip except the first.
     */
    private final int tagsPadding;

    /**
     * Clears only a non-empty list, but notifies the RecyclerView in either case.
     */
    public void clearData() {
        if (categoryItems != null && !categoryItems.isEmpty()) {
            categoryItems.clear();
        }
        notifyDataSetChanged();
    }

    public LessonPlanContentAdapter(Activity activity, int mCategoryID) {
        inflater = LayoutInflater.from(activity);
        mActivity = activity;
        this.mCategoryID = mCategoryID;
        categoryItems = new ArrayList<>();
        tagsHeight = Utils.dip2px(activity, 18);
        tagsPadding = Utils.dip2px(activity, 4);
    }

    /**
     * 清空列表显示
     */
    public void clearList() {
        if (categoryItems != null) {
            categoryItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param items
     */
    public void addData(List<SearchLessonItem> items) {
        // A null or empty batch leaves the list unchanged, yet the view is still refreshed.
        if (categoryItems != null && items != null && !items.isEmpty()) {
            categoryItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonPlanContentHolder(inflater.inflate(R.layout.item_discover_content_lesson_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With no items there is nothing to read, so binding stops before get(position).
        if (categoryItems.isEmpty()) {
            return;
        }
        LessonPlanContentHolder holder = (LessonPlanContentHolder) viewHolder;
        SearchLessonItem item = categoryItems.get(position);
        // Every row except the last shows its divider, for example with 3 items positions 0 and 1
        // show it and position 2 hides it; both branches set visibility because holders are
        // reused.
        if (position != getItemCount() - 1) {
            holder.divider_discover_v.setVisibility(View.VISIBLE);
        } else {
            holder.divider_discover_v.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(item.getTitle());
        // A null or empty target hides the content line; otherwise the text is shown after
        // full-width characters are converted by ToDBC.
        if (TextUtils.isEmpty(item.getTarget())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(ToDBC(item.getTarget()));
        }
        // The listener field is read at click time, so a listener set after binding still gets
        // taps; item and position are the values captured at this bind.
        holder.rl_discover_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(item, position);
                }
            }
        });
        List<String> tags = new ArrayList<>();
        // getTags must return a non-null array for this loop; an empty array gives an empty tag
        // row.
        String[] currentTags = item.getTags();
        for (String s : currentTags) {
            tags.add(s);
        }
        loadTags(tags,holder.tags_llay);

        // A null cover is passed as an empty string, so the loader is still called for this
        // ImageView.
        if (item.getCover() != null) {
            ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.ivIcon, item.getCover());
        } else {
            ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.ivIcon, "");
        }
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    public interface LessonOnItemListener {
        void onItemClick(SearchLessonItem item, int position);
    }

    private LessonOnItemListener onItemListener;

    public LessonOnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(LessonOnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Holds the child views of one item_discover_content_lesson_plan row; ButterKnife.bind fills
     * the annotated fields from itemView when the holder is created.
     */
    static class LessonPlanContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_discover_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_discover_title)
        TextView tvTitle;
        @BindView(R.id.tv_discover_content)
        TextView tvContent;

        //课程的标签列表
        @BindView(R.id.tags_llay)
        LinearLayout tags_llay;
        @BindView(R.id.rl_discover_content)
        RelativeLayout rl_discover_content;
        @BindView(R.id.divider_discover_v)
        View divider_discover_v;

        LessonPlanContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 加载标签，超出最大宽度时以“全部 +数量”代替
     *
     * @param tags
     */
    private void loadTags(List<String> tags, LinearLayout tags_llay) {
        // Chips from the previous bind are removed first, because the row's layout may be reused.
        tags_llay.removeAllViews();
        int width = 0;
        // One params object carries the margin for the current chip, and each chip gets its own
        // copy, so later margin changes do not touch chips already added.
        final LinearLayout.LayoutParams txtlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagsHeight);
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                txtlayoutParams.setMargins(0, 0, 0, 0);
            } else {
                txtlayoutParams.setMargins(0, 0, tagsPadding, 0);
            }
            String tagTxt = StringUtils.getTagtxt(tags.get(i));
            TextView tagsTxt = createTxtTags(tags_llay.getContext(), tagTxt, new LinearLayout.LayoutParams(txtlayoutParams));
            // The text width is measured with the chip's paint before any layout pass, so the
            // chip's padding is not part of this value.
            float tagWidth = tagsTxt.getPaint().measureText(tagTxt);

            // Each tag adds its text width plus three paddings: two for the inner padding and one
            // for the gap. Example: with tagsPadding 8 and text widths 100, 120 and 150, the sum
            // runs 124, 268, 442, so the third tag goes over 400.
            width = (int) (width + tagWidth + tagsPadding * 2 + tagsPadding);
            // Once over budget, the last chip is swapped for a "全部 +N" chip, where N is the total
            // tag count. width keeps growing, so each later tag swaps that summary for a new one,
            // which leaves exactly one summary at the end.
            if (width > MAX_TAGS_WIDTH_PX) {
                if (tags_llay.getChildCount() > 0) {
                    tags_llay.removeViewAt(tags_llay.getChildCount() - 1);
                }
                TextView tagsTxtLay = createTxtTags(tags_llay.getContext(), "全部 +" + size, new LinearLayout.LayoutParams(txtlayoutParams));
                tags_llay.addView(tagsTxtLay);
            } else {
                tags_llay.addView(tagsTxt);
            }
        }
    }

    /**
     * 转半角字符串
     *
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        // Maps full-width characters to half-width ones. The ideographic space U+3000 (12288)
        // becomes an ASCII space, and characters strictly between 65280 and 65375 are moved down
        // by 65248; for example full-width 'Ａ' (65313) becomes 'A' (65). Other characters stay
        // unchanged, and input must not be null.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 创建标签
     *
     * @param context
     * @param txt
     * @param txtlayoutParams
     * @return
     */
    private TextView createTxtTags(Context context, String txt, LinearLayout.LayoutParams txtlayoutParams) {
        // Builds one chip with a rounded background, the tag color, 12sp text, tagsPadding on the
        // left and right, and vertical centering; the caller adds it to the layout.
        TextView realAgeTxt = new TextView(context);
        realAgeTxt.setBackground(context.getResources().getDrawable(R.drawable.orange_round_rect_bg));
        realAgeTxt.setTextColor(context.getResources().getColor(R.color.tags_color));
        realAgeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        realAgeTxt.setPadding(tagsPadding, 0, tagsPadding, 0);
        realAgeTxt.setText(txt);
        realAgeTxt.setGravity(Gravity.CENTER_VERTICAL);
        realAgeTxt.setLayoutParams(txtlayoutParams);
        return realAgeTxt;
    }


    /**
     * Returns category names from higher in the tree down toward the item's own category. getTag
     * collects them going upward and the reverse flips that order. If categoryList or its category
     * list is missing, the result is an empty list.
     */
    public List<String> getTags(CategoryItem categoryItem) {
        tags = new ArrayList<>();
        if (categoryList != null && categoryList.getResult() != null && categoryList.getResult().getCategory() != null) {
            getTag(categoryItem.getCategory_id());
        }
        Collections.reverse(tags);
        return tags;
    }

    /**
     * Finds categoryId, then adds that category's name and recurses on its parent only when the
     * parent id is not 0. Example: A(id 1, parent 0), B(2, parent 1), C(3, parent 2): getTag(3)
     * adds "C" and "B", then stops at A, which is not added. Recursion also ends when an id is not
     * found.
     */
    public void getTag(int categoryId) {
        List<Category> categories = categoryList.getResult().getCategory();
        for (Category category : categories) {
            if (category.getCategory_id() == categoryId) {
                categoryId = category.getParent();
                if (categoryId != 0) {
                    tags.add(category.getName());
                    getTag(categoryId);
                }
                break;
            }
        }
    }

    /**
     * The adapter position doubles as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
