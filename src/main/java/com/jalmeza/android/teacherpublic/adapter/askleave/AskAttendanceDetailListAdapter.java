/*
 * Shows a list of monthly attendance-detail rows in a RecyclerView, with a single placeholder row
 * when there is no data. The data methods replace, append or clear listItems and then refresh the
 * whole list. getItemCount and getItemViewType both treat a null or empty list as one EMPTY_HOLDER
 * row. onCreateViewHolder and onBindViewHolder then pick between the placeholder and a
 * RecordHolder, whose bound fields come from ButterKnife. Tapping a row opens the per-class
 * attendance view for that month.
 */
package com.jalmeza.android.teacherpublic.adapter.askleave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.askleave.AttendanceListSortAgeActivity;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailListBean;
import com.jalmeza.android.teacherpublic.ui.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class AskAttendanceDetailListAdapter extends RecyclerView.Adapter {


  private int                          spacingInPixels;   //item之间的间隔
  private final LayoutInflater        inflater;
  public        List<AskAttendanceDetailListBean> listItems;
  private       Context               mContext;
  private       IGrowthListener       listener;               //点击监听事件
  /**
   * View type used for the placeholder row; every other view type value produces a RecordHolder.
   */
  public static final int             EMPTY_HOLDER = -1;
  private       GridDivider           divider;
  private       GridDivider           audioDivider;

  public void setListener(IGrowthListener listener) {
    this.listener = listener;
  }

  public AskAttendanceDetailListAdapter(Context context) {
    mContext = context;
    spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen.space_3);
    inflater = LayoutInflater.from(context);
    listItems = new ArrayList<>();
    divider = new GridDivider(context);
    audioDivider = new GridDivider(context, 15, 10);
  }

  /**
   * Appends only a non-empty list; notifyDataSetChanged runs in every case, even when nothing was
   * added.
   */
  public void addData(List<AskAttendanceDetailListBean> data) {
    if (listItems != null && data != null && !data.isEmpty()) {
      listItems.addAll(data);
    }
    notifyDataSetChanged();
  }

  /**
   * Keeps the caller's list by reference, so later addData and clearData change that same list;
   * passing null makes the adapter show the placeholder row.
   */
  public void setData(List<AskAttendanceDetailListBean> list) {
    this.listItems = list;
    notifyDataSetChanged();
  }

  /**
   * Clears the list in place, so a list handed to setData is emptied for its owner too.
   */
  public void clearData() {
    if (listItems != null) {
      listItems.clear();
    }
    notifyDataSetChanged();
  }


  /**
   * The view type here is the one getItemViewType returned: EMPTY_HOLDER yields the placeholder,
   * and any other value, being a bean id, inflates a record row.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == EMPTY_HOLDER) {
      return  new EmptyHolder(mContext, parent);
    }
    View view = inflater.inflate(R.layout.common_attendance_list_subitem, null);
    return new RecordHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The placeholder is forced visible on every bind because the empty layout is shown only when
    // the list has no items.
    if (getItemViewType(position) == EMPTY_HOLDER) {
      holder.itemView.setVisibility(View.VISIBLE);
    } else {
      bindLeaveList((RecordHolder) holder, position);
    }
  }


  private void bindLeaveList(final RecordHolder holderNote, final int position) {
    if (getItemViewType(position) == EMPTY_HOLDER) {
      return;
    }

    final AskAttendanceDetailListBean item = listItems.get(position);

    // The title is the month string followed by the fixed suffix, for example a month string of 3月
    // gives 3月考勤明细.
    holderNote.attendance_title_tv.setText(item.getMonthStr()+"考勤明细");

    // The listener is replaced on every bind because holders are recycled across positions; the
    // final item captured here is the bean at this position.
    holderNote.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AttendanceListSortAgeActivity.open(mContext,item.getClass_id()+"",item.getMonth(),item.getMonthStr());
      }
    });

  }

  /**
   * Returns 1 for a null or empty list so that the placeholder row has a position to occupy.
   */
  @Override public int getItemCount() {
    if (listItems == null || listItems.isEmpty()) {
      return 1;
    } else {
      return listItems.size();
    }
  }


  /**
   * When there is data, the bean's id is used as the view type, so rows with different ids are
   * each created through onCreateViewHolder as separate types.
   */
  @Override public int getItemViewType(int position) {
    if (listItems == null || listItems.isEmpty()) {
      return EMPTY_HOLDER;
    }
    return listItems.get(position).getId();
  }



  //子成员holder
  static class RecordHolder extends RecyclerView.ViewHolder {

    RecordHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @BindView(R.id.attendance_title_llay) LinearLayout attendance_title_llay;
    @BindView(R.id.attendance_title_tv) TextView attendance_title_tv;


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

    void onReportClick(AskAttendanceDetailListBean report, int position);
  }
}
