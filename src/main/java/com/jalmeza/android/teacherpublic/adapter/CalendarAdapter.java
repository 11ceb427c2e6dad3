package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.LunarCalendar;
import com.jalmeza.android.teacherpublic.utils.SpecialCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日历弹窗的月份表格: 每格是 "日.农历.月" 字符串, 共 42 格 (6 行 7 列), 第六行全是下个月时去掉这一行。
 * 本月的日期可点, 今天用主题色, 选中的日期 (setSecledTime) 加主题色背景。
 */
public class CalendarAdapter extends BaseAdapter {

    private boolean isLeapyear = false;  //是否为闰年
    protected int daysOfMonth = 0;      //某月的天数
    protected int dayOfWeek = 0;        //某月第一天是星期几
    private int lastDaysOfMonth = 0;  //上一个月的总天数
    protected Context context;
    /**
     * Each entry is "day.lunarDay.month"; callers split it on '.' and read the day at 0 and the
     * month at 2.
     */
    protected String[] dayNumber = new String[42];  //一个gridview中的日期存入此数组中

    /**
     * 选中日期 (毫秒), 翻页新建的适配器也沿用它
     */
    private static long clickTime = -1;

    private SpecialCalendar sc = null;
    private LunarCalendar lc = null;
    private LayoutInflater inflater;

    private String currentYear = "";
    private String currentMonth = "";

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
    protected int currentFlag = -1;     //用于标记当天

    private String showYear = "";   //用于在头部显示的年份
    private String showMonth = "";  //用于在头部显示的月份
    //系统当前时间
    private String sys_year = "";
    private String sys_month = "";
    private String sys_day = "";

    public CalendarAdapter(Context context, Resources rs, Date date, int jumpMonth, int jumpYear,
                           int year_c, int month_c, int day_c) {
        this.context = context;
        String sysDate = sdf.format(date);
        sys_year = sysDate.split("-")[0];
        sys_month = sysDate.split("-")[1];
        sys_day = sysDate.split("-")[2];
        inflater = LayoutInflater.from(context);
        sc = new SpecialCalendar();
        lc = new LunarCalendar();

        int stepYear;
        // jumpMonth 折算到 1..12 月并进位到年份, 例如 11 月加 3 得到下一年的 2 月
        int stepMonth = month_c + jumpMonth;
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                stepYear = year_c + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            stepYear = year_c - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
        }

        currentYear = String.valueOf(stepYear);
        currentMonth = String.valueOf(stepMonth);
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumber[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.school_calendar_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        String[] parts = dayNumber[position].split("\\.");
        String day = parts[0];
        String month = parts[2];

        holder.tv_plan_daynum.setText(day);
        holder.tv_plan_moonday.setText(parts[1]);
        holder.tv_plan_moonday.setVisibility(View.GONE);
        holder.llchoosebg.setBackgroundColor(0);

        if (isCurrentMonth(position)) {
            Date date = DateUtils.getDate(Integer.parseInt(showYear), Integer.parseInt(month), Integer.parseInt(day));
            if (clickTime == date.getTime()) {
                holder.llchoosebg.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
                holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.white));
            } else if (!isEnable(date)) {
                holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.text_D0D));
            } else if (position == currentFlag) {
                holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.color_455154));
            }
            holder.llchoosebg.setVisibility(View.VISIBLE);
        } else {
            // 上月和下月的日期只占位
            holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.text_D0D));
            holder.llchoosebg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 本月的格子
     */
    protected boolean isCurrentMonth(int position) {
        return position >= dayOfWeek && position < dayOfWeek + daysOfMonth;
    }

    /**
     * 日期是否可选, 子类按范围判断
     */
    protected boolean isEnable(Date date) {
        return true;
    }

    static class ViewHolder {
        TextView tv_plan_moonday;  //阴历
        TextView tv_plan_daynum;
        LinearLayout llchoosebg; //选中的日期时间bg

        ViewHolder(View view) {
            tv_plan_moonday = view.findViewById(R.id.tv_plan_moonday);
            tv_plan_daynum = view.findViewById(R.id.tv_plan_daynum);
            llchoosebg = view.findViewById(R.id.llchoosebg);
        }
    }

    /**
     * 得到某年的某月的天数且这月的第一天是星期几
     */
    private void getCalendar(int year, int month) {
        isLeapyear = sc.isLeapYear(year);
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);
        dayOfWeek = sc.getWeekdayOfMonth(year, month);
        lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1);
        getweek(year, month);
    }

    //将一个月中的每一天的值添加入数组dayNuber中
    private void getweek(int year, int month) {
        int j = 1;
        String lunarDay;
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < dayOfWeek) {  //前一个月
                int temp = lastDaysOfMonth - dayOfWeek + 1;
                lunarDay = lc.getLunarDate(year, month - 1, temp + i, false);
                dayNumber[i] = (temp + i) + "." + lunarDay + "." + (month - 1);
            } else if (i < dayOfWeek + daysOfMonth) {  //本月
                String day = String.valueOf(i - dayOfWeek + 1);
                lunarDay = lc.getLunarDate(year, month, i - dayOfWeek + 1, false);
                dayNumber[i] = (i - dayOfWeek + 1) + "." + lunarDay + "." + month;
                if (sys_year.equals(String.valueOf(year)) && sys_month.equals(String.valueOf(month)) && sys_day.equals(day)) {
                    currentFlag = i;
                }
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
            } else {  //下一个月
                lunarDay = lc.getLunarDate(year, month + 1, j, false);
                dayNumber[i] = j + "." + lunarDay + "." + (month + 1);
                j++;
            }
        }

        //第六行第一天已属于下个月时，去掉这一行数据
        if (dayOfWeek + daysOfMonth <= 35) {
            String[] temp = new String[7 * 5];
            System.arraycopy(dayNumber, 0, temp, 0, temp.length);
            dayNumber = temp;
        }
    }

    /**
     * 返回 "日.农历.月"
     */
    public String getDateByClickItem(int position) {
        return dayNumber[position];
    }

    public String getShowYear() {
        return showYear;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    /**
     * 记下选中的日期, notifyDataSetChanged 后显示
     */
    public void setSecledTime(String year, String month, String day) {
        Date date = DateUtils.getDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        clickTime = date.getTime();
        DateAdapter.clickTime = clickTime;
    }
}
