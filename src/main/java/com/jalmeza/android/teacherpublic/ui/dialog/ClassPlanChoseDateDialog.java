/*
 * Shows a bottom calendar in which the user picks a start day and then an end day, and hands the
 * pair to an ISelectDateListener on confirm. Month labels of the form year年MM月 are made twelve at
 * a time from a year/month cursor and fed to MonthAdapter, which builds one DayAdapter grid per
 * label; each load-more appends twelve more. Day clicks travel back through one listener shared by
 * every grid, along with the bean and its adapter. A startState flag decides which end of the
 * range the next click sets, and onClick uses the same fields to confirm, reset or reopen start
 * selection.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.Utils;
import com.iknow.android.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClassPlanChoseDateDialog extends Dialog implements View.OnClickListener {

    /**
     * The same context is passed to both adapters and is used for resources, toasts and the screen
     * width.
     */
    private final Context mContext;
    @BindView(R.id.reset_tv)
    TextView mResetTv;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;
    @BindView(R.id.start_tv)
    TextView mStartTv;
    @BindView(R.id.start_line)
    TextView mStartLine;
    @BindView(R.id.start_date_show_parent)
    LinearLayout mStartDateShowParent;
    @BindView(R.id.start2_tv)
    TextView mStart2Tv;
    @BindView(R.id.start_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.start_date_select_parent)
    LinearLayout mStartDateSelectParent;
    @BindView(R.id.end_tv)
    TextView mEndTv;
    @BindView(R.id.end_line)
    TextView mEndLine;
    @BindView(R.id.show_date_end_parent)
    LinearLayout mShowDateEndParent;
    @BindView(R.id.end2_tv)
    TextView mEnd2Tv;
    @BindView(R.id.end_date_tv)
    TextView mEndDateTv;
    @BindView(R.id.end_date_select_parent)
    LinearLayout mEndDateSelectParent;
    @BindView(R.id.ll_week)
    LinearLayout mLlWeek;
    /**
     * Month list. Pull-to-refresh is turned off in initView, and only load-more is used, to append
     * another twelve months.
     */
    @BindView(R.id.date_rv)
    XRecyclerView mDateRv;
    private MonthAdapter mAdapter;
    /**
     * Cursor for getCalenderData. mYear is the year of the next label, and mMonth is the one-based
     * number of the last label produced (0 after December). onCreate seeds both from today before
     * the first call.
     */
    private int mYear;
    private int mMonth;
    /**
     * Chosen range. Confirm does nothing unless both are non-null, and the end may equal the start
     * but not come before it.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * May stay null; every call through it is guarded.
     */
    private ISelectDateListener mDateListener;

    public ClassPlanChoseDateDialog(@NonNull Context context) {
        super(context, R.style.plan_calendar_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_plan_chose_date);
        ButterKnife.bind(this);
        // Anchors the window at the bottom with the full screen width and a fixed height of 470
        // dp.
        getWindow().setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = Utils.getScreenWidth(mContext);
        attributes.height = (int) Utils.dp2px(mContext.getResources(), 470);
        getWindow().setAttributes(attributes);
        // initView must run before data is added because it is what creates mAdapter.
        initView();
        // Seeds the cursor. Calendar.MONTH is zero-based, so in March mMonth becomes 2 and the
        // first label produced is 03, the current month.
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mAdapter.addData(getCalenderData());
    }

    /**
     * Produces the next twelve labels and advances mYear/mMonth as it goes, so a later call
     * continues where this one stopped. Example: with the cursor at year Y and mMonth 10, it gives
     * Y年11月, then Y年12月 (after which mYear becomes Y+1 and mMonth 0), then Y+1年01月 through
     * Y+1年10月, leaving mMonth at 10 for the next call.
     */
    private List<String> getCalenderData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(mYear).append("年");
            mMonth++;
            // Zero padding keeps the month at two digits, so the label matches the yyyy年MM月
            // pattern that DayAdapter parses.
            if (mMonth < 10) {
                sb.append("0");
            }
            sb.append(mMonth).append("月");
            // The wrap happens after the label is built, so December is still written as 12 and
            // the next iteration starts at 01 of the following year.
            if (mMonth >= 12) {
                mYear++;
                mMonth = 0;
            }
            list.add(sb.toString());
        }
        return list;
    }

    /**
     * Sets up the month list, its load-more paging and the day-click handler that carries out the
     * two-step start/end pick.
     */
    private void initView() {
        mDateRv.setPullRefreshEnabled(false);
        mDateRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MonthAdapter(mContext);
        mDateRv.setAdapter(mAdapter);
        // onRefresh is empty because pull refresh is disabled above. onLoadMore appends twelve
        // months and then reports loading finished so later load-more calls can fire.
        mDateRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                mAdapter.addData(getCalenderData());
                mDateRv.loadMoreComplete();
            }
        });
        mAdapter.setItemClickListener(
                (dayBean, position, adapter) -> {
                    // DayBean.month holds the zero-based Calendar month, so one is added before
                    // the Date is built.
                    Date date = DateUtils.getDate(dayBean.year, dayBean.month + 1, dayBean.day);
                    // In start mode the previous start mark, which may sit in another month's
                    // grid, is cleared and that grid refreshed before the new day is marked.
                    if (startState) {
                        if (mStartDayBean != null) {
                            mStartDayBean.chose = false;
                            if (mStartDayAdapter != null) {
                                mStartDayAdapter.notifyDataSetChanged();
                            }
                        }
                        mStartDate = date;
                        mStartDayBean = dayBean;
                        // The adapter is stored with the bean so later steps can refresh exactly
                        // that month's grid.
                        mStartDayAdapter = adapter;
                        dayBean.chose = true;
                        // getFormatDate5 is given seconds, hence the division of the millisecond
                        // time by 1000.
                        mStartDateTv.setText(DateUtils.getFormatDate5(date.getTime() / 1000));
                        // Swaps the start prompt for the chosen date and moves the underline from
                        // the start row to the end row.
                        mStartTv.setVisibility(View.INVISIBLE);
                        mStartDateSelectParent.setVisibility(View.VISIBLE);
                        mShowDateEndParent.setVisibility(View.VISIBLE);
                        mEndDateSelectParent.setVisibility(View.INVISIBLE);
                        mStartLine.setVisibility(View.INVISIBLE);
                        mEndLine.setVisibility(View.VISIBLE);
                        // From here on, clicks set the end date until reset is tapped or the start
                        // row is tapped.
                        startState = false;
                        mStartDayAdapter.notifyDataSetChanged();
                    } else {
                        // In end mode mStartDate is set, because startState only becomes false
                        // after a start pick. A day before the start is refused with a toast and
                        // nothing changes; the same day passes because the difference is zero.
                        if (mStartDate.getTime() - date.getTime() > 0) {
                            ToastUtil.show(mContext, R.string.common_str_end_date_must_biger_than_start_date);
                            return;
                        }
                        if (mEndDayBean != null) {
                            mEndDayBean.chose = false;
                            if (mEndDayAdapter != null) {
                                mEndDayAdapter.notifyDataSetChanged();
                            }
                        }
                        // The start mark is cleared too, so after an end pick only the end day
                        // shows as chosen. Tapping the start row restores the start mark.
                        mStartDayBean.chose = false;
                        mStartDayAdapter.notifyDataSetChanged();
                        mEndDayAdapter = adapter;
                        mEndDayBean = dayBean;
                        mEndDayBean.chose = true;
                        mEndDate = date;
                        mShowDateEndParent.setVisibility(View.VISIBLE);
                        mEndTv.setVisibility(View.INVISIBLE);
                        mEndDateSelectParent.setVisibility(View.VISIBLE);
                        mEndDateTv.setText(DateUtils.getFormatDate5(date.getTime() / 1000));
                        // The confirm text turns to the theme colour once both dates exist; reset
                        // and the start row turn it back to grey.
                        mConfirmTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                        mEndDayAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Decides which end of the range the next day tap sets: true for start, false for end.
     */
    private boolean startState = true;
    /**
     * The last marked beans and the DayAdapters holding them, used to clear and refresh marks
     * across month grids.
     */
    private DayAdapter.DayBean mStartDayBean;
    private DayAdapter.DayBean mEndDayBean;
    private DayAdapter mStartDayAdapter;
    private DayAdapter mEndDayAdapter;

    /**
     * Handles the three bound views by id. Confirm needs both dates; reset clears everything and
     * closes the dialog; the start row reopens start selection but keeps the start date.
     */
    @Override
    @OnClick({R.id.reset_tv, R.id.confirm_tv, R.id.start_date_show_parent})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // With either date missing, confirm does nothing and the dialog stays open.
                if (mStartDate != null && mEndDate != null) {
                    if (mDateListener != null) {
                        mDateListener.onConfirmClick(mStartDate, mEndDate);
                    }
                    dismiss();
                }
                break;
            case R.id.reset_tv:
                mStartDate = null;
                mEndDate = null;
                startState = true;
                mStartDateShowParent.setVisibility(View.VISIBLE);
                mStartTv.setVisibility(View.VISIBLE);
                mStartLine.setVisibility(View.VISIBLE);
                mStartDateSelectParent.setVisibility(View.INVISIBLE);
                mShowDateEndParent.setVisibility(View.VISIBLE);
                mEndDateSelectParent.setVisibility(View.INVISIBLE);
                mEndTv.setVisibility(View.VISIBLE);
                mEndLine.setVisibility(View.INVISIBLE);
                mConfirmTv.setTextColor(mContext.getResources().getColor(R.color.color_C4CACC));
                // The listener is told of the reset before the day marks are cleared and the
                // dialog is dismissed.
                if (mDateListener != null) {
                    mDateListener.onResetClick();
                }
                if (mStartDayBean != null) {
                    mStartDayBean.chose = false;
                }
                if (mEndDayBean != null) {
                    mEndDayBean.chose = false;
                }
                if (mStartDayAdapter != null) {
                    mStartDayAdapter.notifyDataSetChanged();
                }
                if (mEndDayAdapter != null) {
                    mEndDayAdapter.notifyDataSetChanged();
                }
                dismiss();
                break;
            // Only the end date is dropped. mStartDate and its bean stay, and the bean is marked
            // again because the end pick had cleared it.
            case R.id.start_date_show_parent:
                mEndDate = null;
                startState = true;
                mConfirmTv.setTextColor(mContext.getResources().getColor(R.color.color_C4CACC));
                mEndDateSelectParent.setVisibility(View.INVISIBLE);
                mEndTv.setVisibility(View.VISIBLE);
                mShowDateEndParent.setVisibility(View.VISIBLE);
                mStartLine.setVisibility(View.VISIBLE);
                mEndLine.setVisibility(View.INVISIBLE);
                if (mEndDayBean != null) {
                    mEndDayBean.chose = false;
                }
                if (mEndDayAdapter != null) {
                    mEndDayAdapter.notifyDataSetChanged();
                }
                if (mStartDayBean != null) {
                    mStartDayBean.chose = true;
                }
                if (mStartDayAdapter != null) {
                    mStartDayAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void setListener(ISelectDateListener listener) {
        mDateListener = listener;
    }

    /**
     * 用于显示多个月份
     */
    static class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {

        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * Month labels in display order. addData only appends, so the positions of months already
         * shown never change.
         */
        private List<String> mData;
        /**
         * Read once at construction and used for the title padding.
         */
        private final int mScreenWidth;
        private DayAdapter.IItemClickListener<DayAdapter.DayBean> mItemClickListener;

        public MonthAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            this.mData = new ArrayList<>();
            mScreenWidth = Utils.getScreenWidth(context);
        }

        /**
         * A null list adds nothing but still triggers a full refresh.
         */
        public void addData(List<String> data) {
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void setItemClickListener(DayAdapter.IItemClickListener<DayAdapter.DayBean> listener) {
            mItemClickListener = listener;
        }

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = mInflater.inflate(R.layout.item_class_plan_chose_date, viewGroup, false);
            return new MonthHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder monthHolder, int i) {
            String data = mData.get(i);
            // A new seven-column GridLayoutManager (one column per weekday) and a new DayAdapter
            // are built on every bind. A recycled holder therefore gets the grid of the month now
            // at its position.
            monthHolder.mDayRv.setLayoutManager(new GridLayoutManager(mContext, 7));
            DayAdapter dayAdapter = new DayAdapter(mContext, data);
            // The same dialog listener is handed to every month's DayAdapter, so all day clicks
            // end in the dialog's handler.
            dayAdapter.setItemClickListener(mItemClickListener);
            monthHolder.mDayRv.setAdapter(dayAdapter);
            monthHolder.mDateTv.setText(data);
            // A separate TextView at 11 sp supplies the paint used to measure the weekday label.
            final TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            final TextPaint paint = textView.getPaint();
            Rect rect = new Rect();
            final String s = mContext.getResources().getString(R.string.sun_s);
            paint.getTextBounds(s, 0, s.length(), rect);
            // screenWidth / 14 is the centre of the first of seven equal columns. Subtracting half
            // the label width gives the left edge of a label centred there. Example: a 1080 px
            // screen and a 30 px label give 77 - 15 = 62 px of padding.
            monthHolder.mDateTv.setPadding(mScreenWidth / 14 - rect.width() / 2, 0, 0, 0);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        static class MonthHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.date_tv)
            TextView mDateTv;
            @BindView(R.id.day_rv)
            RecyclerView mDayRv;

            MonthHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Called by the dialog: onConfirmClick with both chosen dates, and onResetClick when reset is
     * tapped.
     */
    public interface ISelectDateListener {
        void onConfirmClick(Date startDate, Date endDate);

        void onResetClick();
    }

    /**
     * 用于显示日
     */
     static class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {
        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * Leading blank beans (empty dayStr), followed by one bean per shown day. It stays null if
         * the label cannot be parsed, which gives an empty grid.
         */
        private List<DayBean> mDays;
        private IItemClickListener<DayBean> mItemClickListener;

        /**
         * Builds the cells from a yyyy年MM月 label, which parses to the first day of that month. In
         * the current month the grid starts at today, placed in today's weekday column; other
         * months start at day 1 under the weekday of the first. Column 0 is Sunday because
         * Calendar.SUNDAY is 1 and one is subtracted. Example: a 30-day month that begins on a
         * Wednesday (DAY_OF_WEEK 4) gets 3 blanks and then days 1 to 30, 33 cells in all.
         */
        public DayAdapter(Context context, String data) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
            try {
                Date date = format.parse(data);
                // Today's fields are read before setTime replaces the calendar's time with the
                // parsed month.
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day;
                int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // One past the last day, used as the exclusive loop bound.
                actualMaximum += 1;
                int dayOfWeek = 0;
                if (currentYear == year && currentMonth == month) {
                    dayOfWeek = currentDayOfWeek - 1;
                    day = currentDay;
                } else {
                    dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                mDays = new ArrayList<>();
                for (int i = 0; i < dayOfWeek; i++) {
                    final DayBean dayBean = new DayBean();
                    dayBean.dayStr = "";
                    mDays.add(dayBean);
                }
                for (int i = day; i < actualMaximum; i++) {
                    final DayBean dayBean = new DayBean();
                    dayBean.dayStr = "" + i;
                    dayBean.day = i;
                    dayBean.month = month;
                    dayBean.year = year;
                    mDays.add(dayBean);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        public void setItemClickListener(IItemClickListener<DayBean> listener) {
            mItemClickListener = listener;
        }

        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = mInflater.inflate(R.layout.item_class_plan_chose_day, viewGroup, false);
            return new DayHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder dayHolder, int i) {
            // Cells run in rows of seven starting at Sunday, so an i % 7 of 0 or 6 falls in the
            // Sunday or Saturday column.
            DayBean dayBean = mDays.get(i);
            int temp = i % 7;
            if (temp == 0 || temp == 6) {
                dayHolder.mDayTv.setTextColor(mContext.getResources().getColor(R.color.color_C4CACC));
            } else {
                dayHolder.mDayTv.setTextColor(mContext.getResources().getColor(R.color.text_455));
            }
            // A chosen cell gets the green circle with white text; every other cell gets a
            // transparent background.
            if (dayBean.chose) {
                GLogger.eSuper("" + "chose = true");
                dayHolder.mDayTv.setBackgroundResource(R.drawable.green_circle_bg2);
                dayHolder.mDayTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                dayHolder.mDayTv.setBackgroundResource(R.color.transparent);
                dayHolder.mDayTv.setTextColor(mContext.getResources().getColor(R.color.text_455));
            }
            dayHolder.mDayTv.setText(dayBean.dayStr);
            // Blank cells are ignored. A day cell passes its bean, its position and this adapter,
            // so the dialog can later refresh this grid.
            dayHolder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null && !TextUtils.isEmpty(dayBean.dayStr)) {
                    mItemClickListener.onItemClickListener(dayBean, i, this);
                }
                GLogger.eSuper(dayBean.toString());
            });
        }

        @Override
        public int getItemCount() {
            return mDays == null ? 0 : mDays.size();
        }

        public interface IItemClickListener<T> {
            void onItemClickListener(T dayBean, int position, DayAdapter adapter);
        }

        /**
         * year and month come from Calendar, so month is zero-based. chose marks a picked start or
         * end day. Blank padding cells keep dayStr empty and their date fields at zero.
         */
        static class DayBean {
            String dayStr;
            int day;
            int month;
            int year;
            boolean chose;

            @Override
            public String toString() {
                return "year = " + year + "  month = " + month + "  day = " + day;
            }
        }

         static class DayHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_plan_daynum)
            TextView mDayTv;

            DayHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
