/*
 * Lists a child's leave requests in a RecyclerView and uses a single placeholder row when the list
 * is null or empty. Data methods mutate or replace listItems and then refresh everything. The row
 * bind fills the name, a type icon, the start and end dates, the day count and the reason, plus a
 * status icon. The reviewer name and reply time appear only for reviewed requests. Rows still
 * pending open the pending-request screen when tapped, while reviewed rows only log.
 */
package com.jalmeza.android.teacherpublic.adapter.askleave;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.askleave.AskLeavePendingActivity;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInReportActivity;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveStatusBean;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AskLeaveListAdapter extends RecyclerView.Adapter {


  private int                          spacingInPixels;   //item之间的间隔
  private final LayoutInflater        inflater;
  public        List<AskLeaveStatusBean> listItems;
  private       Activity               mContext;
  private       IGrowthListener       listener;               //点击监听事件
  public static final int             EMPTY_HOLDER = -1;
  private       GridDivider           divider;
  private       GridDivider           audioDivider;

  public void setListener(IGrowthListener listener) {
    this.listener = listener;
  }

  public AskLeaveListAdapter(Activity context) {
    mContext = context;
    spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen.space_3);
    inflater = LayoutInflater.from(context);
    listItems = new ArrayList<>();
    divider = new GridDivider(context);
    audioDivider = new GridDivider(context, 15, 10);
  }

  /**
   * addData appends only non-empty input, setData stores the caller's list by reference, and
   * clearData empties that list in place; each one ends in a full refresh.
   */
  public void addData(List<AskLeaveStatusBean> data) {
    if (listItems != null && data != null && !data.isEmpty()) {
      listItems.addAll(data);
    }
    notifyDataSetChanged();
  }

  public void setData(List<AskLeaveStatusBean> list) {
    this.listItems = list;
    notifyDataSetChanged();
  }

  public void clearData() {
    if (listItems != null) {
      listItems.clear();
    }
    notifyDataSetChanged();
  }


  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == EMPTY_HOLDER) {
      return  new EmptyHolder(mContext, parent);
    }
    // Passing the parent with attachToRoot false lets the root's layout params resolve against the
    // RecyclerView, which attaches the view itself.
    View view = inflater.inflate(R.layout.common_askleave_list_subitem, parent, false);
    return new RecordHolder(view);
  }

  /**
   * Placeholder rows are made visible; all others go through bindLeaveList with a cast that relies
   * on onCreateViewHolder having built a RecordHolder for non-empty types.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == EMPTY_HOLDER) {
      holder.itemView.setVisibility(View.VISIBLE);
    } else {
      bindLeaveList((RecordHolder) holder, position);
    }
  }


  private void bindLeaveList(final RecordHolder holderNote, int position) {
    if (getItemViewType(position) == EMPTY_HOLDER) {
      return;
    }

    final AskLeaveStatusBean item = listItems.get(position);
    holderNote.child_name_tv.setText(item.getChild_name());
    // The drawable resource for the leave type comes from ClockInReportActivity.getLeaveTyperes
    // and is loaded through the activity.
    holderNote.ask_leave_type_left_iv.setImageDrawable(mContext.getDrawable(ClockInReportActivity.getLeaveTyperes(item.getLeave_type())));
    holderNote.askleave_type_tv.setText(item.getType_name());

    // The times are seconds and are multiplied by 1000L so the product is computed as a long; with
    // int arithmetic, anything above 2,147,483 seconds would overflow.
    long startMillis = item.getStart_time()*1000L;
    long endMillis = item.getEnd_time()*1000L;
    holderNote.askleave_start_time_tv.setText(DateUtils.getGrowthDate(startMillis));
    holderNote.askleave_end_time_tv.setText(DateUtils.getGrowthDate(endMillis));

    // The day count comes from DateUtils.diffTwoDateForLeave on the two instants and is shown with
    // the 天 suffix, for example 3 gives 3天.
    int leaveCount = DateUtils.diffTwoDateForLeave(new Date(startMillis),new Date(endMillis));
    holderNote.askleave_count_tv.setText(String.format("%d天",leaveCount));

    holderNote.askleave_reason_tv.setText(item.getReason());

    // The status icon is set before the branch; status 0 or any other unknown value leaves the
    // image as it was.
    setStatusIcon(holderNote.ask_status_iv,item.getStatus());
    //0待审核，1审核通过，2审核未通过
    if(item.getStatus()!=0) {
      // Both branches set the visibility because recycled holders would otherwise keep the teacher
      // block from a previous row.
      holderNote.teacher_llay.setVisibility(View.VISIBLE);
      holderNote.askleave_teacher_tv.setText(item.getTeacher_name());
      long tarchMillis = item.getAudit_time()*1000L;
      holderNote.askleave_reply_time_tv.setText(DateUtils.getGrowthDate2(tarchMillis));
    }else {
      holderNote.teacher_llay.setVisibility(View.GONE);
    }

    //未审核的item能够点击
    holderNote.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The status is read when the tap happens, from the bean captured at bind time.
        if(item.getStatus()==0) {
          AskLeavePendingActivity.open(mContext,item);
        }else {
          GLogger.eSuper("leave status was replyed ");
        }
      }
    });

  }

  /**
   * Only status 1 (approved) and 2 (rejected) change the drawable.
   */
  private void setStatusIcon(ImageView sattus_iv,int status){
    //0待审核，1审核通过，2审核未通过
    switch (status){
      case 1:
        sattus_iv.setImageDrawable(sattus_iv.getResources().getDrawable(R.drawable.ask_leave_status_agree));
        break;
      case 2:
        sattus_iv.setImageDrawable(sattus_iv.getResources().getDrawable(R.drawable.icon_ask_leave_disagress));
        break;
      default:
        break;
    }
  }

  /**
   * Returns 1 for a null or empty list so that the placeholder row is displayed.
   */
  @Override public int getItemCount() {
    if (listItems == null || listItems.isEmpty()) {
      return 1;
    } else {
      return listItems.size();
    }
  }


  /**
   * With data present, the leave id serves as the view type, so onCreateViewHolder builds a record
   * row for each such value.
   */
  @Override public int getItemViewType(int position) {
    if (listItems == null || listItems.isEmpty()) {
      return EMPTY_HOLDER;
    }
    return listItems.get(position).getLeave_id();
  }



  //子成员holder
  static class RecordHolder extends RecyclerView.ViewHolder {

    RecordHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @BindView(R.id.divier_line_v) View divier_line_v;
    @BindView(R.id.child_name_tv) TextView child_name_tv;
    @BindView(R.id.ask_leave_type_left_iv) ImageView ask_leave_type_left_iv;//只在bind的时候设置type的类型
    @BindView(R.id.askleave_type_tv) TextView askleave_type_tv;
    @BindView(R.id.askleave_start_time_tv) TextView askleave_start_time_tv;
    @BindView(R.id.askleave_end_time_tv) TextView askleave_end_time_tv;
    @BindView(R.id.askleave_count_tv) TextView askleave_count_tv;
    @BindView(R.id.askleave_reason_tv) TextView askleave_reason_tv;
    @BindView(R.id.askleave_teacher_tv) TextView askleave_teacher_tv;
    @BindView(R.id.askleave_reply_time_tv) TextView askleave_reply_time_tv;
    @BindView(R.id.ask_status_iv) ImageView ask_status_iv; //0待审核，1审核通过，2审核未通过 //只在bind的时候设置iamge的类型
    @BindView(R.id.teacher_llay) LinearLayout teacher_llay;

  }

  public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(Context context, ViewGroup parent) {
      super(LayoutInflater.from(context).inflate(R.layout.item_empty_view, parent, false));
    }
  }



  /**
   * 点击事件的interface
   */
  public interface IGrowthListener {

    void onReportClick(AskLeaveStatusBean report, int position);
  }
}
