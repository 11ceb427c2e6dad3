/*
 * Feeds a ListView of students and their monthly attendance-confirmation state, grouped under
 * age-range headers. Students are added, replaced, appended or removed through the data methods,
 * each of which refreshes the view. addChild re-sorts by age range after every insert. getView
 * recycles rows through a tagged ViewHolder and marks each student as confirmed, with links to the
 * detail screen, or unconfirmed. It shows an age-range header only where the range differs from
 * the previous row's, which relies on the list being grouped by range.
 */
package com.jalmeza.android.teacherpublic.adapter.askleave;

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
import com.jalmeza.android.teacherpublic.activity.askleave.AskAttendanceDetailActivity;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AttendanceStudentListAdapter extends BaseAdapter {
  private final Context                        mContext;
  private final LayoutInflater                 inflater;
  /**
   * Starts as an empty list and is never null after construction, except that addChild replaces it
   * with the sorted list it receives.
   */
  private       List<AskAttendanceDetailBean> childInfoBeans;

  public AttendanceStudentListAdapter(Context context) {
    this.mContext = context;
    this.inflater = LayoutInflater.from(this.mContext);
    this.childInfoBeans = new ArrayList<>();
  }

  /**
   * After each add the whole list is re-sorted by age range, so the headers in getView stay
   * grouped.
   */
  public void addChild(AskAttendanceDetailBean addedChildInfo) {
    if(childInfoBeans != null && addedChildInfo != null){
      childInfoBeans.add(addedChildInfo);
      //每次添加结束后，按照区间进行排序
      childInfoBeans = AskAttendanceDetailBean.getSortAgeRangeList(mContext, childInfoBeans);//根据age_range进行排序
    }
    this.notifyDataSetChanged();
  }

  /**
   * A null or empty newList leaves the current data in place instead of clearing it; in both cases
   * the view is refreshed.
   */
  public void setData(List<AskAttendanceDetailBean> newList) {
    if (childInfoBeans != null && newList != null && !newList.isEmpty()) {
      childInfoBeans.clear();
      childInfoBeans.addAll(newList);
    }
    this.notifyDataSetChanged();
  }

  public void addData(List<AskAttendanceDetailBean> newList) {
    if (childInfoBeans != null && newList != null && !newList.isEmpty()) {
      childInfoBeans.addAll(newList);
    }
    this.notifyDataSetChanged();
  }

  /**
   * remove drops the first element that equals the given bean.
   */
  public void delData(AskAttendanceDetailBean delChildBean) {
    if (childInfoBeans != null && delChildBean != null) {
      childInfoBeans.remove(delChildBean);
    }
    this.notifyDataSetChanged();
  }

  /**
   * Assumes childInfoBeans is non-null.
   */
  @Override public int getCount() {
    return childInfoBeans.size();
  }

  /**
   * Returns null for positions at or past the end instead of throwing.
   */
  @Override public AskAttendanceDetailBean getItem(int position) {
    if (childInfoBeans.size() > position) {
      return childInfoBeans.get(position);
    }
    return null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Each call sets every status view and listener again, because a recycled row still carries the
   * previous student's state.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    // A recycled row carries its ViewHolder in the tag that was set when the row was first
    // inflated.
    if (convertView != null) {
      viewHolder = (ViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.health_student_list_item, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }
    final AskAttendanceDetailBean item = childInfoBeans.get(position);
    viewHolder.tvChildName.setText(item.getName());
    viewHolder.tvChildName.setVisibility(View.VISIBLE);

    // For a confirmed student, both the status text and the write button open the month's
    // attendance detail for that child.
    if(item.hasConfirmed()){
      viewHolder.write_status_tv.setText(R.string.common_str_attendance_has_confrimed);
      viewHolder.write_status_tv.setTextColor(mContext.getResources().getColor(R.color.common_eve_level_txtcolor));
      viewHolder.write_btn.setVisibility(View.VISIBLE);

      viewHolder.write_status_tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AskAttendanceDetailActivity.open(mContext,item.getChild_id()+"",item.getMonth());
        }
      });

      viewHolder.write_btn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AskAttendanceDetailActivity.open(mContext,item.getChild_id()+"",item.getMonth());
        }
      });

    }else{
      // The status click listener is removed and the button hidden, so a recycled row cannot open
      // another child's detail.
      viewHolder.write_status_tv.setText(R.string.common_str_attendance_has_noconfirm);
      viewHolder.write_status_tv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
      viewHolder.write_btn.setVisibility(View.GONE);
      viewHolder.write_status_tv.setOnClickListener(null);
    }


    //显示分类的AgeRange标签信息
    String currItemAgeRange = item.getAge_range();
    //先判断是不是首个条目
    int prevPosition = position - 1;
    // A single space stands in for the range of a nonexistent previous row, so the first row gets
    // a header whenever its range differs from it. For example, ranges A, A, B get headers at
    // positions 0 and 2 only.
    String prevItemAgeRange = " ";
    if(prevPosition >= 0) {
      prevItemAgeRange = childInfoBeans.get(prevPosition).getAge_range();
    }
    //当没有上一个条目（即当前是首个条目），或者前后条目的ageRange不同
    if(!prevItemAgeRange.equals(currItemAgeRange)){
      //需要添加ageRange分类标题
      viewHolder.tvItemHead.setVisibility(View.VISIBLE);//显示AgeRange标签
      viewHolder.tvItemHead.setText(item.getAge_range());//设置标签显示信息
    }else {
      viewHolder.tvItemHead.setVisibility(View.GONE);//隐藏AgeRange标签
    }

    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.tv_item_head) TextView  tvItemHead;
    @BindView(R.id.tv_child_name) TextView   tvChildName;
    @BindView(R.id.tv_child_old) TextView   tvChildOld;
    @BindView(R.id.tv_child_nickname) TextView   tv_child_nickname;
    @BindView(R.id.tv_child_englisname) TextView   tv_child_englisname;
    @BindView(R.id.write_status_tv) TextView   write_status_tv;
    @BindView(R.id.write_btn) ImageView write_btn;


    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

  }
}
