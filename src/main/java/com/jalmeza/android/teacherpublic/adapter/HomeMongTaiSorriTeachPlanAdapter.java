/*
 * Feeds a RecyclerView with teaching-plan rows, one per TeachPlanBean in the list datas, each
 * inflated from common_teach_frag_item. onBindViewHolder fills a row from its own bean and the
 * bean before it: the time header, the colors and icons chosen by method, the claim and show
 * state, tags, child names and practice status. It also wires every tappable part to one
 * ItemClickCallBack with an action code. close$$expand lets a group row expand, which inserts the
 * group's plans right after it, or collapse, which removes them; both also update
 * TeachFragment.closedTeachPlanids. The list given to the constructor or setDatas is kept by
 * reference, so the caller and this adapter change the same list.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanDataBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.fragment.TeachFragment;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.LanguageUtil;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMongTaiSorriTeachPlanAdapter extends RecyclerView.Adapter<HomeMongTaiSorriTeachPlanAdapter.ViewHolder> {
    /**
     * The constructor always replaces this initial list with the caller's list.
     */
    private ArrayList<TeachPlanBean> datas = new ArrayList<>();
    private final Context context;

    /**
     * May stay null; every listener checks it before calling, so taps do nothing until
     * setClickCallBack is called.
     */
    private ItemClickCallBack clickCallBack;
    /**
     * Action codes sent as the action argument of onItemClick, so one callback can tell which
     * control was tapped.
     */
    public static final int change_lessonplan = 1;//修改课案
    public static final int change_plan = 2;
    public static final int add_del_children = 4;
    public static final int show_details = 6;
    public static final int see_monglist = 7;//进入蒙太奇列表
    public static final int write_note = 8;
    public static final int change_showed = 9;//显示or取消
    public static final int change_cancel_showed = 10;
    public static final int change_claim = 12;//认领
    public static final int change_cancel_claim = 13;//撤销认领
    public static final int plus_add_teach_plan =14;//添加课案

    /**
     * Child-count threshold for the expand icon: a count of 4 shows it and a count of 3 hides it,
     * unless close$$expand runs afterwards.
     */
    private static final int DEF_EXPEND_SIZE = 3;

    /**
     * Pixel sizes converted from 18 dp and 4 dp once, in the constructor, and reused for every tag
     * view.
     */
    private final int tagsHeight;
    private final int tagsPadding;
    private int mTimestamp;
    /**
     * Read once in the constructor and passed to isMineClaimed on every bind.
     */
    private final UserInfo userInfo;

    public static final int MAX_TAGS_WIDTH_PX = 400;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * ArrayList.remove drops only the first element equal to item, then every row is redrawn.
     */
    public void removeItem(TeachPlanBean item) {
        if (datas != null && item != null) {
            datas.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * removeAll drops every element equal to any entry of items, duplicates included, then redraws
     * all rows.
     */
    public void removeItems(List<TeachPlanBean> items) {
        if (datas != null && !Utils.isEmpty(items)) {
            datas.removeAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItem(TeachPlanBean teachPlanBean) {
        if (datas != null && teachPlanBean != null) {
            datas.add(teachPlanBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null outside 0..size-1; the expand and collapse handlers rely on this because the
     * position they captured at bind time may no longer exist.
     */
    public TeachPlanBean getItem(int position) {
        if (datas != null && position >= 0 && position < getItemCount()) {
            return datas.get(position);
        }
        return null;
    }

    /**
     * Inserts without notifying RecyclerView, so the caller must notify; a position beyond the
     * list size makes ArrayList.addAll throw IndexOutOfBoundsException.
     */
    public void addItems(int position, List<TeachPlanBean> teachPlanBeans) {
        if (datas != null && !Utils.isEmpty(teachPlanBeans)) {
            datas.addAll(position, teachPlanBeans);
        }
    }

    public void setTimestamp(int mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public HomeMongTaiSorriTeachPlanAdapter(Context context, ArrayList<TeachPlanBean> datas) {
        this.context = context;
        this.datas = datas;
        // Pixel values depend on the screen density of this context.
        tagsHeight = Utils.dip2px(context, 18);
        tagsPadding = Utils.dip2px(context, 4);
        userInfo = AppContext.getInstance().getUserInfo();
    }

    public ArrayList<TeachPlanBean> getDatas() {
        return datas;
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setDatas(ArrayList<TeachPlanBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public HomeMongTaiSorriTeachPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_teach_frag_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeMongTaiSorriTeachPlanAdapter.ViewHolder viewHolder,
                                 final int position) {
        final TeachPlanBean currentItem = datas.get(position);
        TeachPlanBean lastItem = null;
        // Row 0 has no previous bean, so lastItem stays null; when sameas reports a match with the
        // previous bean, the time header is hidden so neighbouring rows share one header.
        if (position > 0) {
            lastItem = datas.get(position - 1);
        }
        // Only the last row hides its bottom divider.
        if (position != getItemCount() - 1) {
            viewHolder.bottom_divider_v.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottom_divider_v.setVisibility(View.GONE);
        }
        int currentMethod = currentItem.getMethod();
        boolean sameas = currentItem.sameas(lastItem);
        if (sameas) {
            viewHolder.time_scrop_llay.setVisibility(View.GONE);
        } else {
            viewHolder.time_scrop_llay.setVisibility(View.VISIBLE);
            viewHolder.start_time_tv.setText(StringUtils.addPoints(currentItem.getStart_time()));
            viewHolder.end_time_tv.setText(StringUtils.addPoints(currentItem.getEnd_time()));
        }
        // The three methods differ only in text color, background and expand icons; a bean whose
        // method matches none of them keeps whatever this reused holder showed before.
        if (currentMethod == TeachPlanBean.TEACH_PLAN_OUTTER_COLLECTIVE) {
            viewHolder.type_num_tv.setText(getTypeNumTxt(currentItem));
            viewHolder.type_num_tv.setTextColor(context.getResources().getColor(R.color.common_outter_collective));
            viewHolder.time_wrap_llay.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_common_collective_group_bg));
            // A child count of 0 shows empty_tv instead of the swipe menu and hides the expand
            // icon.
            if (currentItem.getP_child_count() != 0) {
                viewHolder.swipe_menulay.setVisibility(View.VISIBLE);
                viewHolder.empty_tv.setVisibility(View.GONE);
                // close$$expand hides swipe_menulay again when the bean is not opened or has no
                // group data, overriding the VISIBLE set just above.
                close$$expand(viewHolder, position, currentItem);
                expendIconStatus(viewHolder, currentItem.getP_child_count() > DEF_EXPEND_SIZE, currentItem.isOpened(), currentMethod);
            } else {
                viewHolder.swipe_menulay.setVisibility(View.GONE);
                viewHolder.empty_tv.setVisibility(View.VISIBLE);
                expendIconStatus(viewHolder, false, currentItem.isOpened(), currentMethod);
            }
        } else if (currentMethod == TeachPlanBean.TEACH_PLAN_OUTTER_DOOR) {
            viewHolder.type_num_tv.setText(getTypeNumTxt(currentItem));
            viewHolder.type_num_tv.setTextColor(context.getResources().getColor(R.color.common_outter_door));

            viewHolder.time_wrap_llay.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_common_outdoor_group_bg));
            if (currentItem.getP_child_count() != 0) {
                viewHolder.swipe_menulay.setVisibility(View.VISIBLE);
                viewHolder.empty_tv.setVisibility(View.GONE);
                close$$expand(viewHolder, position, currentItem);
                expendIconStatus(viewHolder, currentItem.getP_child_count() > DEF_EXPEND_SIZE, currentItem.isOpened(), currentMethod);

            } else {
                viewHolder.swipe_menulay.setVisibility(View.GONE);
                viewHolder.empty_tv.setVisibility(View.VISIBLE);
                expendIconStatus(viewHolder, false, currentItem.isOpened(), currentMethod);
            }
        } else if (currentMethod == TeachPlanBean.TEACH_PLAN_OUTTER_PERSONAL_AREA) {
            viewHolder.type_num_tv.setText(getTypeNumTxt(currentItem));
            viewHolder.type_num_tv.setTextColor(ContextCompat.getColor(context, R.color.common_personal));

            viewHolder.time_wrap_llay.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_common_personal_group_bg));
            if (currentItem.getP_child_count() != 0) {
                viewHolder.swipe_menulay.setVisibility(View.VISIBLE);
                viewHolder.empty_tv.setVisibility(View.GONE);
                // Here close$$expand runs after expendIconStatus and always passes show=true, so
                // for this method the expand icon stays visible even with 3 or fewer children.
                expendIconStatus(viewHolder, currentItem.getP_child_count() > DEF_EXPEND_SIZE, currentItem.isOpened(), currentMethod);
                close$$expand(viewHolder, position, currentItem);
            } else {
                viewHolder.swipe_menulay.setVisibility(View.GONE);
                viewHolder.empty_tv.setVisibility(View.VISIBLE);
                expendIconStatus(viewHolder, false, currentItem.isOpened(), currentMethod);
            }
        }
        //认领状态
        final int claimstatus = currentItem.isMineClaimed(userInfo);

        if (claimstatus == 1) {
            viewHolder.change_claim_tv.setText(R.string.common_str_cancel_claim);
            // Listeners are set again on every bind because holders are reused; each one captures
            // this bind's position and bean.
            viewHolder.change_claim_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position, change_cancel_claim, currentItem);
                    }
                }
            });
        } else if (claimstatus == 0) {
            viewHolder.change_claim_tv.setText(R.string.common_str_teach_claim);
            viewHolder.change_claim_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position, change_claim, currentItem);
                    }
                }
            });
        } else {
            viewHolder.change_claim_tv.setText(R.string.common_str_teach_claim);
            viewHolder.change_claim_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position, change_claim, currentItem);
                    }
                }
            });
        }
        //课案名称
        String lesson_plan_title = currentItem.getLesson_plan_title();

        viewHolder.course_title_tv.setText(lesson_plan_title);
        // is_show 1 shows the shown icon and offers cancel; any other value offers show.
        if (currentItem.getIs_show() == 1) {
            viewHolder.teach_plan_showed_iv.setImageDrawable(context.getDrawable(R.drawable.icon_common_teach_plan_showed));
            viewHolder.change_showed_status_tv.setText(R.string.common_str_cancel_showed_tools);
            viewHolder.change_showed_status_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position, change_cancel_showed, currentItem);
                    }
                }
            });
        } else {
            viewHolder.teach_plan_showed_iv.setImageDrawable(context.getDrawable(R.drawable.icon_common_teach_plan_unshow));
            viewHolder.change_showed_status_tv.setText(R.string.common_str_show_tools);
            viewHolder.change_showed_status_llay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position, change_showed, currentItem);
                    }
                }
            });
        }

        // A null or empty tag list hides the tag row.
        if (currentItem.getTags() != null && currentItem.getTags().size() > 0) {
            viewHolder.tags_llay.setVisibility(View.VISIBLE);
            loadTags(currentItem.getTags(), viewHolder.tags_llay);
        } else {
            viewHolder.tags_llay.setVisibility(View.GONE);
        }


        loadMongTaisorriChildren(viewHolder, currentItem.getChild_info());

        //课案可编辑
        if (currentItem.getIs_editor() == 1) {
            viewHolder.swipe_menulay.setSwipeEnable(true);
        } else {
            viewHolder.swipe_menulay.setSwipeEnable(false);
        }
        if (currentItem.getPractice_status() == TeachPlanBean.PRATICE_STATUS_COMPLETE) {
            viewHolder.pratice_status_content_tv.setVisibility(View.VISIBLE);
            viewHolder.pratice_status_content_tv.setBackground(context.getDrawable(R.drawable.pratice_status_ok_item_bg));
            viewHolder.pratice_status_content_tv.setText(R.string.common_str_mongtai_complete);
            viewHolder.pratice_status_content_tv.setTextColor(viewHolder.pratice_status_content_tv.getContext().getResources().getColor(R.color.color_A58641));
        } else if (currentItem.getPractice_status() == TeachPlanBean.PRATICE_STATUS_ING) {
            viewHolder.pratice_status_content_tv.setVisibility(View.VISIBLE);
            viewHolder.pratice_status_content_tv.setBackground(context.getDrawable(R.drawable.pratice_status_learning_item_bg));
            viewHolder.pratice_status_content_tv.setText(R.string.common_str_mongtai_learning);
            viewHolder.pratice_status_content_tv.setTextColor(viewHolder.pratice_status_content_tv.getContext().getResources().getColor(R.color.white));
        } else {
            viewHolder.pratice_status_content_tv.setVisibility(View.GONE);
        }
        // Runs after the status branch, so for a lesson source that isSystemLesson rejects, the
        // status label is hidden whatever the practice status is.
        if (!CategoryDetail.isSystemLesson(currentItem.getLesson_source())) {
            viewHolder.pratice_status_content_tv.setVisibility(View.GONE);
        }
        viewHolder.divider_plus_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, plus_add_teach_plan, currentItem);
                }
            }
        });
        viewHolder.arrow_note_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, write_note, currentItem);
                }
            }
        });
        viewHolder.content_item_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, show_details, currentItem);
                }
            }
        });
        viewHolder.change_plan_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, change_plan, currentItem);
                }
            }
        });
    }

    /**
     * Appends the child count after a space, or nothing when it is 0; e.g. name "Group" with 5
     * gives "Group 5", and with 0 gives "Group " with a trailing space.
     */
    private String getTypeNumTxt(TeachPlanBean currentItem) {
        return currentItem.getName() + " " + (currentItem.getP_child_count() == 0 ? "" : currentItem.getP_child_count());
    }

    /**
     * Shows the expanded state only when the bean has group data and is opened; otherwise it shows
     * the collapsed state, whose click inserts the group's plans.
     */
    protected void close$$expand(final ViewHolder viewHolder, final int position, final TeachPlanBean teachPlanBean) {
        final TeachPlanDataBean p_teachplanDataBean = teachPlanBean.getP_teachplanDataBean();
        final boolean opened = teachPlanBean.isOpened();
        final int currentMethod = teachPlanBean.getMethod();
        if (p_teachplanDataBean != null && opened) {
            viewHolder.teach_expand_iv.setVisibility(View.VISIBLE);
            viewHolder.swipe_menulay.setVisibility(View.VISIBLE);
            expendIconStatus(viewHolder, true, opened, currentMethod);
            // Start-time text is set to 16 sp on every path, because reused holders may carry
            // another size.
            viewHolder.start_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            viewHolder.teach_expand_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean again by position at tap time; if the list has since shrunk
                    // below that position, a data-error toast is shown instead.
                    TeachPlanBean currentBen = getItem(position);
                    if (currentBen == null) {
                        ToastUtils.showToast(R.string.common_sys_str_data_error);
                        return;
                    }
                    currentBen.setOpened(false);
                    // Marks the id as closed with false in the fragment-wide map, so the closed
                    // state can outlive this adapter.
                    TeachFragment.closedTeachPlanids.put(currentBen.getTeach_plan_id(), false);
                    notifyDataSetChanged();
                    //循环将 teachplan对象相同的对象取出来 从数据源里删除
                    final TeachPlanDataBean groupData = currentBen.getP_teachplanDataBean();
                    List<TeachPlanBean> listdata = groupData.getData();
                    for (TeachPlanBean teachPlanBean : listdata) {
                        teachPlanBean.setOpened(false);
                        TeachFragment.closedTeachPlanids.put(teachPlanBean.getTeach_plan_id(), false);
                    }
                    // Removal is done in a second step because deleting while walking by index
                    // would shift the rows still to be checked.
                    List<TeachPlanBean> willRemove = new ArrayList<>();
                    // Scans every later row, not only the next few, and collects each whose group
                    // data equals this group; e.g. a group row at 2 with its plans at 3 and 4
                    // collects rows 3 and 4 plus any later row of the same group.
                    for (int i = position + 1; i < getItemCount(); i++) {
                        TeachPlanBean item = getItem(i);
                        TeachPlanDataBean p_planDataBean = item.getP_teachplanDataBean();
                        if (p_planDataBean != null && p_planDataBean.equals(groupData)) {
                            willRemove.add(item);
                            TeachFragment.closedTeachPlanids.put(item.getTeach_plan_id(), false);
                        }
                    }
                    for (TeachPlanBean teachPlanBean : willRemove) {
                        GLogger.dSuper("onClick", "willclose : tittle: " + teachPlanBean.getLesson_plan_title());
                    }
                    // removeItems notifies, so the list redraws with the collected rows gone.
                    if (willRemove.size() > 0) {
                        removeItems(willRemove);
                    }

                    viewHolder.start_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // The icon is switched at once on this holder rather than waiting for the
                    // rebind.
                    expendIconStatus(viewHolder, true, false, currentMethod);
                }
            });
        } else {
            viewHolder.swipe_menulay.setVisibility(View.GONE);
            expendIconStatus(viewHolder, true, false, currentMethod);
            viewHolder.start_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            viewHolder.teach_expand_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeachPlanBean currentBen = getItem(position);
                    // Without group data the tap changes no data and only the icon below switches
                    // to opened.
                    if (currentBen != null && currentBen.getP_teachplanDataBean() != null) {
                        currentBen.setOpened(true);
                        // Removing the id, rather than storing true, is what marks the plan as
                        // open again in the shared map.
                        TeachFragment.closedTeachPlanids.remove(currentBen.getTeach_plan_id());
                        notifyDataSetChanged();
                        TeachPlanDataBean p_teachplanData = currentBen.getP_teachplanDataBean();
                        final List<TeachPlanBean> datas = p_teachplanData.getData();
                        // An empty group inserts nothing, but the row still stays marked opened.
                        if (datas.size() > 0) {
                            for (TeachPlanBean teachPlanBean : datas) {
                                teachPlanBean.setOpened(true);
                                TeachFragment.closedTeachPlanids.remove(teachPlanBean.getTeach_plan_id());
                            }
                            for (TeachPlanBean teachPlanBean : datas) {
                                GLogger.dSuper("onClick", "willAdd : tittle: " + teachPlanBean.getLesson_plan_title());
                            }
                            addItems(position + 1, datas);
                            // Covers the tapped row plus the inserted ones; e.g. position 2 with 3
                            // plans inserts rows 3 to 5 and refreshes rows 2 to 5.
                            notifyItemRangeChanged(position, datas.size() + 1);
                        }
                    }

                    viewHolder.start_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    expendIconStatus(viewHolder, true, true, currentMethod);
                }
            });
        }
    }

    /**
     * show false only hides the icon; show true makes it visible and picks the opened or closed
     * drawable by method, and an unknown method keeps the previous drawable.
     */
    private void expendIconStatus(ViewHolder viewHolder, boolean show, boolean status, int method) {
        if (show) {
            viewHolder.teach_expand_iv.setVisibility(show ? View.VISIBLE : View.GONE);
            if (status) {
                if (method == TeachPlanBean.TEACH_PLAN_OUTTER_COLLECTIVE) {
                    viewHolder.teach_expand_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_common_teach_collective_expend_opened));
                } else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_DOOR) {
                    viewHolder.teach_expand_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_common_teach_outdoor_expend_opened));
                } else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_PERSONAL_AREA) {
                    viewHolder.teach_expand_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_common_teach_expand_opened));
                }
            } else {
                if (method == TeachPlanBean.TEACH_PLAN_OUTTER_COLLECTIVE) {
                    viewHolder.teach_expand_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_common_teach_collective_expend_closed));
                } else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_DOOR) {
                    viewHolder.teach_expand_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_common_teach_outdoor_expend_closed));
                } else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_PERSONAL_AREA) {
                    viewHolder.teach_expand_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_common_teach_expand_closed));
                }
            }
        } else {
            viewHolder.teach_expand_iv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void loadTags(List<String> tags, LinearLayout tags_wrap_llay) {
        // Cleared first because a reused holder still holds the previous row's tags.
        tags_wrap_llay.removeAllViews();
        // Every tag view gets its own copy of this params object, so the first tag keeps margins
        // of 0 and each later tag gets a right margin of tagsPadding.
        LinearLayout.LayoutParams txtlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagsHeight);
        int tagsCount = tags.size();
        int sumwidth = 0;
        for (int j = 0; j < tagsCount; j++) {
            if (j == 0) {
                txtlayoutParams.setMargins(0, 0, 0, 0);
            } else {
                txtlayoutParams.setMargins(0, 0, tagsPadding, 0);
            }
            String str = tags.get(j);
            // A tag whose text comes back empty gets a view that is never added.
            str = StringUtils.getTagtxt(str);
            TextView tags_txt_tv = createTxtTags(tags_wrap_llay.getContext(), str, new LinearLayout.LayoutParams(txtlayoutParams));
            TextPaint paint = tags_txt_tv.getPaint();
            if (!TextUtils.isEmpty(str)) {
                float textwidth = paint.measureText(str);
                // Adds text width plus the left and right padding plus one padding for the gap;
                // e.g. 60 px of text with a padding of 8 px adds 84, and the compound assignment
                // drops any fraction back to int.
                sumwidth += (textwidth + 2 * tagsPadding + tagsPadding);
                GLogger.dSuper("loadTags", "sumwidth: " + sumwidth);
                tags_wrap_llay.addView(tags_txt_tv);
            }
        }
    }

    /**
     * Builds one rounded tag label with 12 sp text, tagsPadding on both sides, vertical centering,
     * and the layout params passed in.
     */
    private TextView createTxtTags(Context context, String tagstr, LinearLayout.LayoutParams txtlayoutParams) {
        TextView text = new TextView(context);
        text.setBackground(context.getResources().getDrawable(R.drawable.orange_round_rect_bg));
        text.setTextColor(context.getResources().getColor(R.color.tags_color));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setPadding(tagsPadding, 0, tagsPadding, 0);
        text.setText(tagstr);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setLayoutParams(txtlayoutParams);
        return text;
    }

    private void loadMongTaisorriChildren(HomeMongTaiSorriTeachPlanAdapter.ViewHolder viewholder, List<ChildInfoBean> childinfos) {
        // A null or empty list hides the whole name row.
        if (childinfos == null || childinfos.isEmpty()) {
            viewholder.head_llay.setVisibility(View.GONE);
            return;
        }
        viewholder.head_llay.setVisibility(View.VISIBLE);
        List<String> childnames = new ArrayList<>();
        // A Chinese locale always uses name; other locales use english_name and fall back to name
        // when it is empty.
        if (LanguageUtil.isZh(AppContext.getInstance())) {
            for (ChildInfoBean childInfoBean : childinfos) {
                childnames.add(childInfoBean.getName());
            }
        } else {
            for (ChildInfoBean childInfoBean : childinfos) {
                if (!TextUtils.isEmpty(childInfoBean.getEnglish_name())) {
                    childnames.add(childInfoBean.getEnglish_name());
                } else {
                    childnames.add(childInfoBean.getName());
                }
            }
        }
        // Names are passed to StringUtils.combins with ", " as the separator.
        viewholder.mongtai_child_name_tv.setText(StringUtils.combins(", ", childnames));
    }

    @Override
    public int getItemCount() {
        // Also bounds getItem and the last-row divider check.
        return datas.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and read in onBindViewHolder and
     * close$$expand.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_scrop_llay)
        LinearLayout time_scrop_llay;
        @BindView(R.id.time_wrap_llay)
        LinearLayout time_wrap_llay;
        @BindView(R.id.start_time_tv)
        TextView start_time_tv;
        @BindView(R.id.end_time_tv)
        TextView end_time_tv;
        @BindView(R.id.type_num_tv)
        TextView type_num_tv;
        @BindView(R.id.teach_plan_showed_iv)
        ImageView teach_plan_showed_iv;

        @BindView(R.id.divider_plus_iv)
        ImageView divider_plus_iv;

        @BindView(R.id.empty_tv)
        TextView empty_tv;
        @BindView(R.id.swipe_menulay)
        SwipeMenuLayout swipe_menulay;

        @BindView(R.id.content_item_llay)
        LinearLayout content_item_llay;
        @BindView(R.id.course_title_tv)
        TextView course_title_tv;
        @BindView(R.id.bottom_divider_v)
        View bottom_divider_v;
        @BindView(R.id.pratice_status_content_tv)
        TextView pratice_status_content_tv;

        @BindView(R.id.tags_llay)
        LinearLayout tags_llay;

        @BindView(R.id.first_tag_tv)
        TextView first_tag_tv;
        @BindView(R.id.second_tag_tv)
        TextView second_tag_tv;

        @BindView(R.id.head_llay)
        LinearLayout head_llay;
        @BindView(R.id.mongtai_child_name_tv)
        TextView mongtai_child_name_tv;
        @BindView(R.id.teachplan_own_type_iv)
        ImageView teachplan_own_type_iv;
        @BindView(R.id.arrow_note_iv)
        ImageView arrow_note_iv;
        @BindView(R.id.teach_expand_iv)
        ImageView teach_expand_iv;
        @BindView(R.id.change_showed_status_llay)
        LinearLayout change_showed_status_llay;
        @BindView(R.id.change_showed_status_tv)
        TextView change_showed_status_tv;
        @BindView(R.id.change_plan_llay)
        LinearLayout change_plan_llay;
        @BindView(R.id.change_plan_tv)
        TextView change_plan_tv;
        @BindView(R.id.change_claim_llay)
        LinearLayout change_claim_llay;
        @BindView(R.id.change_claim_tv)
        TextView change_claim_tv;

        public ViewHolder(View view) {
            super(view);
            // Must run before any bind, since onBindViewHolder uses these fields directly.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * position is the one captured at bind time, action is one of the codes above, and item is the
     * row's bean.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position, int action, TeachPlanBean item);
    }
}
