/*
 * Backs a list view of lesson search items. Each row shows a title, an optional target text
 * converted from full-width to half-width characters, a row of tag chips trimmed to a fixed pixel
 * width, and a cover image. Items are appended with addData and removed with clearData or
 * clearList, and views are recycled through a tag-stored ViewHolder. The adapter also holds mode
 * flags and changePlanData through setters, a request that replaces a plan's lesson and re-sends
 * itself on retrieval, a builder that turns a category's parent chain from categoryList into a tag
 * path, and a helper that adds an icon after a title.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.discover.Category;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryItem;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryList;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VerticalImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverContentAdapter extends BaseAdapter {
    private final LayoutInflater      inflater;
    private       ArrayList<SearchLessonItem> categoryItems;
    /**
     * Raw pixels, not scaled by density, so the same limit covers less physical width on denser
     * screens.
     */
    public  static final int          MAX_TAGS_WIDTH_PX = 400;

    private       Activity            mActivity;
    private       int                 mCategoryID;
    private final int                 tagsHeight;

    private final int                 tagsPadding;

    public DiscoverContentAdapter(Activity context, int categoryID) {
        this.inflater = LayoutInflater.from(context);
        this.mActivity = context;
        this.mCategoryID = categoryID;
        this.categoryItems = new ArrayList<>();
        mService = NetworkUtils.getInstance().createApiService();
        // 标签固定高度
        tagsHeight = Utils.dip2px(context, 18);
        // 标签左右边界
        tagsPadding = Utils.dip2px(context, 4);
    }
    public void clearData() {
        if (this.categoryItems != null && !this.categoryItems.isEmpty()) {
            this.categoryItems.clear();

        }
        notifyDataSetChanged();
    }

    // 记笔记
    private boolean               chooseForNote = false;
    // 更换教案的data,传进来用做判断有没有赋值,以及一些参数
    private PassData changePlanData;
    // 选择
    private boolean chooseForPlans = false;

    public boolean isChooseForPlans() {
        return chooseForPlans;
    }

    public void setChooseForPlans(boolean chooseForPlans) {
        this.chooseForPlans = chooseForPlans;
    }

    public void setChangePlanData(PassData data) {
        this.changePlanData = data;
    }

    public void setChooseForNote(boolean is) {
        this.chooseForNote = is;
    }

    private boolean changeForPlans     = false;

    public boolean isChangeForPlans() {
        return changeForPlans;
    }

    public void setChangeForPlans(boolean changeForPlans) {
        this.changeForPlans = changeForPlans;
    }

    public void clearList() {
        if (this.categoryItems != null) {
            this.categoryItems.clear();
        }
        notifyDataSetChanged();
    }

    public void addData(List<SearchLessonItem> list) {
        if (this.categoryItems != null && list != null && !list.isEmpty()) {
            this.categoryItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    private CategoryList      categoryList;
    private ApiService mService;

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public
    SearchLessonItem getItem(int position) {
        // Positions past the end return null instead of throwing; a negative position still throws
        // from ArrayList.get.
        if (categoryItems.size() > position) {
            return categoryItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are added or cleared.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its holder as its tag, so the view lookups run only for
        // newly inflated rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_discover_content, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final SearchLessonItem item = categoryItems.get(position);

        holder.tvTitle.setText(item.getTitle());

        // A null or empty target hides the content line instead of showing a blank one.
        if (TextUtils.isEmpty(item.getTarget())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(ToDBC(item.getTarget()));
        }

        if (item != null && item.getTags() != null) {

            // The tags are copied into a fresh list before layout; a null tag collection hides the
            // tag row instead.
            List<String> tagsList = new ArrayList<>();
            for (String s : item.getTags()) {
                tagsList.add(s);
            }
            holder.tags_llay.setVisibility(View.VISIBLE);
            loadTags(tagsList, holder.tags_llay);
        } else {
            holder.tags_llay.setVisibility(View.GONE);
        }

        // A null cover becomes an empty string, so the loader always gets a non-null path.
        if(item.getCover()!=null){
            ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.ivIcon, item.getCover());
        }else {
            ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.ivIcon, "");
        }
        return convertView;
    }
    /**
     * Rebuilds the tag row from scratch and trims it when the summed chip widths pass
     * MAX_TAGS_WIDTH_PX, putting a "全部 +N" chip in place of the last chip that fit.
     */
    private void loadTags(List<String> data, LinearLayout tags_llay) {
        tags_llay.removeAllViews();

        // Each tag view in this row gets its own LayoutParams object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, tagsHeight);
        int widthPx = 0;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            TextView tvTag;
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, tagsHeight);
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, tagsPadding, 0);
            }
            String tagtxt = StringUtils.getTagtxt(data.get(i));
            tvTag = createTxtTags(tags_llay.getContext(), tagtxt, layoutParams);
             //标签宽度
            widthPx += tvTag.getPaint().measureText(tagtxt) + tagsPadding * 2 + tagsPadding;
            // With tagsPadding 8 px and texts 100, 120 and 150 px wide, the totals are 124, 268
            // and 442. The third tag passes 400, so the second chip is removed and "全部 +3" is
            // added. Later tags each swap the last chip, which is the summary, for a new summary,
            // so only one summary remains.
            if (widthPx > MAX_TAGS_WIDTH_PX) {
                // When the very first tag is already too wide, there is no chip to remove and only
                // the summary chip is added.
                if (tags_llay.getChildCount() > 0) {
                    tags_llay.removeViewAt(tags_llay.getChildCount() - 1);
                }
                tags_llay.addView(createTxtTags(tags_llay.getContext(), "全部 +" + size, layoutParams));
            } else {
                tags_llay.addView(tvTag);
            }
        }
    }
    /**
     * Converts full-width characters to half-width. The ideographic space U+3000 becomes an ASCII
     * space, and the full-width forms U+FF01 to U+FF5E are shifted down by 65248 to ASCII 33 to
     * 126, so 'Ａ' (65313) becomes 'A' (65). A null input throws, which getView avoids by calling
     * it only for non-empty text.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
    /**
     * Chip height comes from the layout params passed in (tagsHeight); the chip gets 12 sp text,
     * side padding of tagsPadding and vertically centred text.
     */
    private TextView createTxtTags(Context context, String tag, LinearLayout.LayoutParams layoutParams) {
        TextView tvTxtTag = new TextView(context);
        tvTxtTag.setBackground(context.getResources().getDrawable(R.drawable.orange_round_rect_bg));
        tvTxtTag.setTextColor(context.getResources().getColor(R.color.tags_color));
        tvTxtTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTxtTag.setPadding(tagsPadding, 0, tagsPadding, 0);
        tvTxtTag.setText(tag);
        tvTxtTag.setGravity(Gravity.CENTER_VERTICAL);
        tvTxtTag.setLayoutParams(layoutParams);
        return tvTxtTag;
    }
    static
    class ViewHolder {
        @BindView(R.id.iv_discover_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_discover_title)
        TextView  tvTitle;
        @BindView(R.id.tv_discover_content)
        TextView  tvContent;
        @BindView(R.id.tags_llay)
        LinearLayout tags_llay;
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * changePlanData must be set through setChangePlanData first, or this throws on the null; the
     * request goes out only when it carries both the plan data and the lesson plan item.
     */
    private void delAndChange(CategoryItem item) {
        if (changePlanData.getData() != null && changePlanData.getLessonPlanItem() != null) {
            delChangeData(item);
        }
    }

    private void delChangeData(final CategoryItem item) {
        Map<String, Object> map = new HashMap<>();
        map.put("plan_resource_id", changePlanData.getData().getPlan_resource_id());
        map.put("lesson_plan_id", item.getLesson_plan_id());
        // Sends the access token, the current plan resource id and the new lesson plan id in an
        // asynchronous call, whose success result is logged and shown as a toast.
        mService.getPlanReplaceplan(HttpConfig.getAccessTokenMap(), changePlanData.getData().getPlan_resource_id(), item.getLesson_plan_id()
        ).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> response) {
                GLogger.eSuper(response.getResult());
                ToastUtils.showToast("sresult : " + response.getResult());
            }

            @Override
            protected void onRetrieveRequest(boolean canceled) {
                super.onRetrieveRequest(canceled);
                // Any retrieval that was not canceled calls this method again with the same item,
                // sending the request once more.
                if (!canceled) {
                    delChangeData(item);
                }
            }
        });
    }
    /**
     * Shared between getTags and getTag: getTags makes a new list, and the recursion fills it.
     */
    List<String> tags;

    /**
     * Returns an empty list when no category data is loaded. Otherwise, with category 5 under 3, 3
     * under 1 and 1 under 0, getTag adds the names of 5 and 3 but not 1, whose parent is 0, and
     * the reverse gives [name 3, name 5], outermost first.
     */
    public List<String> getTags(CategoryItem item) {
        tags = new ArrayList<>();
        if (categoryList != null && categoryList.getResult() != null
                && categoryList.getResult().getCategory() != null) {
            getTag(item.getCategory_id());
        }
        Collections.reverse(tags);
        return tags;
    }
    /**
     * Expects categoryList and its result and category list to be non-null, as getTags checks. An
     * id with no matching category adds nothing, and the search stops at the first match.
     */
    public void getTag(int id) {
        for (Category category : categoryList.getResult().getCategory()) {
            if (category.getCategory_id() == id) {
                id = category.getParent();
                if (id != 0) {
                    tags.add(category.getName());
                    getTag(id);
                }
                break;
            }
        }
    }
    /**
     * Adds a space and the seven-character "[image]" placeholder, then covers exactly those seven
     * characters with the icon span. For "Math", the text becomes "Math [image]" of length 12, and
     * the span covers indexes 5 to 12.
     */
    public Spannable getTitleWithIcon(String title, boolean hasObservernode) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(title);
        if (hasObservernode) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
            ssb.append(" ");
            ssb.append("[image]");
            spannable = setDrawableSpannable(ssb, ssb.length() - 7, ssb.length(), R.drawable.icon_category_observer);
        }
        return spannable;
    }
    private SpannableStringBuilder setDrawableSpannable(SpannableStringBuilder ssb, int start, int end,int drawableID) {
        //添加ImageSpan
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mActivity.getResources().getDrawable(drawableID);
        int width = DensityUtils.convertDpToPixel(mActivity, 15);
        Bitmap map2 = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, width, true);
        ImageSpan span = new VerticalImageSpan(mActivity, map2);
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
