/*
 * Lists lesson plan notes in rows that show a title, an update time, the children covered, an
 * optional publisher and a date header. The type given at construction picks between two action
 * labels and decides whether the publisher shows. Taps on a row and on its swipe menu action send
 * the bound position and note to an IOnItemListener. setData, addData and remove change the
 * backing list and refresh all rows.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教案记录列表
 */
public class TeachRecordAdapter extends RecyclerView.Adapter {
  /**
   * 日期
   */
  public static final int TYPE_DATE = 1;
  private LayoutInflater mInflater;
  private Context mContext;
  /**
   * setData stores the caller's list itself, so addData and remove then change the caller's list
   * too.
   */
  private List data = new ArrayList();
  private IOnItemListener listener;
  /**
   * Value 0 gives the delete label with the publisher hidden. Any other value gives the callback
   * and edit label with the publisher shown.
   */
  private int mType;

  public TeachRecordAdapter(Context context,int type) {
    mInflater = LayoutInflater.from(context);
    mContext = context;
    mType = type;
  }

  public void setData(List data) {
    // Null empties the list instead of being stored, which keeps data non-null for the other
    // methods.
    if (data == null) {
      this.data.clear();
    } else {
      this.data = data;
    }
    notifyDataSetChanged();
  }


  public void addData(List data) {
    if (data == null) {
      return;
    }
    this.data.addAll(data);
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(IOnItemListener itemClickListener) {
    this.listener = itemClickListener;
  }


  public void remove(NoteBean noteBean) {
    this.data.remove(noteBean);
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row is inflated from item_teach_record and wrapped in an ItemHolder, whatever
      // viewType is.
      return new ItemHolder(mInflater.inflate(R.layout.item_teach_record, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    int type = getItemViewType(position);
    Object obj = data.get(position);
    if (type == TYPE_DATE) {
      DateHolder dateHolder = (DateHolder) viewHolder;
      if (obj instanceof String) {
        dateHolder.mDateTv.setText((String) obj);
      }
    } else {
      final ItemHolder item = (ItemHolder) viewHolder;
      if (obj instanceof NoteBean) {
        final NoteBean noteBean = (NoteBean) obj;
        // The title falls back in order: the note's own title, then the snapshot's lesson plan
        // title, then the shared no-title string when either level is missing or empty.
        if (!TextUtils.isEmpty(noteBean.getTitle())) {
          item.mNameTv.setText(noteBean.getTitle());
        } else {
          NoteBean.SnapshotBean snapshot = noteBean.getSnapshot();
          if (snapshot != null) {
            NoteBean.SnapshotBean.LessonPlanBean lessonPlan = snapshot.getLesson_plan();
            if (lessonPlan != null) {
              if (!TextUtils.isEmpty(lessonPlan.getTitle())) {
                item.mNameTv.setText(lessonPlan.getTitle());
              } else {
                item.mNameTv.setText(R.string.common_str_has_no_title);
              }
            } else {
              item.mNameTv.setText(R.string.common_str_has_no_title);
            }
          } else {
            item.mNameTv.setText(R.string.common_str_has_no_title);
          }
        }
        item.mTimeTv.setText(DateUtils.getFormatDate4(noteBean.getUpdate_time()));
        // Type 3 shows the all-classmates text instead of listing the children.
        if(noteBean.getType() == 3){
         item.mChildrenTv.setText(mContext.getResources().getString(R.string.common_str_allclassmate));
        }else{
          item.mChildrenTv.setText(getChildrenName(noteBean.getChildren()));
        }
        if(mType == 0){
          item.deleteTv.setText(R.string.common_system_str_delete_hint);
          item.mPublisherTv.setVisibility(View.GONE);
        }else{
          item.deleteTv.setText(R.string.common_system_str_callback_and_edit);
          item.mPublisherTv.setVisibility(View.VISIBLE);
          NoteBean.TeacherInfoBean info = noteBean.getTeacher_info();
          // The publisher name is shown only when teacher_info is present.
          if(info != null){
            item.mPublisherTv.setText(String.format(mContext.getString(R.string.common_str_publisher_name),info.getName()));
          }else{
            // Cleared so a recycled row does not keep the previous note's publisher name.
            item.mPublisherTv.setText("");
          }
        }
        item.deleteTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // quickClose runs on this row's SwipeMenuLayout before the listener is notified.
            item.swipeMenuLayout.quickClose();
            if (listener != null) {
              listener.onDeleteClick(position, noteBean);
            }
          }
        });
        item.itemRl.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onItemClick(position, noteBean);
            }
          }
        });
        // 与上一条同一天时隐藏日期
        if (position == 0) {
          // The first row has nothing before it to compare with, so its date is always shown.
          item.dateTv.setVisibility(View.VISIBLE);
          item.dateTv.setText(DateUtils.getFormatDate(((NoteBean) obj).getUpdate_time() * 1000L));
        } else {
          Object obj2 = data.get(position - 1);
          // A previous element that is not a NoteBean cannot be compared, so the date is shown.
          if (!(obj2 instanceof NoteBean)) {
            item.dateTv.setVisibility(View.VISIBLE);
            item.dateTv.setText(DateUtils.getFormatDate(((NoteBean) obj).getUpdate_time() * 1000L));
            return;
          }
          // The two update times are turned into milliseconds and formatted, and then the strings
          // are compared. For example, notes with update_time 100 and 200 format to the same
          // string, so the second row hides its date.
          if (TextUtils.equals(DateUtils.getFormatDate(((NoteBean) obj).getUpdate_time() * 1000L), DateUtils.getFormatDate(((NoteBean) obj2).getUpdate_time() * 1000L))) {
            item.dateTv.setVisibility(View.GONE);
          } else {
            item.dateTv.setVisibility(View.VISIBLE);
            item.dateTv.setText(DateUtils.getFormatDate(((NoteBean) obj).getUpdate_time() * 1000L));
          }
        }
      }
    }
  }

  /**
   * Joins the children's names with commas, then cuts at the last comma to drop the trailing one.
   * For example, names A and B build "A,B," and return "A,B". A null or empty list gives an empty
   * string.
   */
  private String getChildrenName(List<ChildInfoBean> list){
    if(list != null && !list.isEmpty()){
      StringBuffer buffer = new StringBuffer();
      int size = list.size();
      for(int i = 0; i < size;i++){
        ChildInfoBean bean = list.get(i);
        buffer.append(bean.getName()).append(",");
      }
      int index = buffer.lastIndexOf(",");
      return buffer.substring(0,index);
    }else{
      return "";
    }
  }

  @Override
  public int getItemCount() {
    // Returns 0 rather than throwing if data is null.
    return data == null ? 0 : data.size();
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  class DateHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.date_tv)
    TextView mDateTv;

    public DateHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Each item row carries its own dateTv header, which onBindViewHolder shows or hides by
   * comparing the row with the one before it.
   */
  class ItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.children_tv)
    TextView mChildrenTv;
    @BindView(R.id.swipe_menu)
    SwipeMenuLayout swipeMenuLayout;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.item_rl)
    View itemRl;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.publisher_tv)
    TextView mPublisherTv;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * onItemClick comes from a tap on the row body, and onDeleteClick from the swipe menu's action
   * text. Both pass the position captured at bind time.
   */
  public interface IOnItemListener {
    void onItemClick(int pos, NoteBean noteBean);

    void onDeleteClick(int pos, NoteBean noteBean);
  }
}
