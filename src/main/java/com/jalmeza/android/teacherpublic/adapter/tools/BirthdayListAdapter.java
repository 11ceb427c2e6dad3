/*
 * Shows birthdays in a ListView as one flat run of rows built from a list of Birthday groups,
 * where each group contributes its children first and then its teachers. getCount sums both list
 * sizes over every group. getItem and getView map a flat position back to a group and an offset
 * inside it, and getView also shows a summary header on the first row of each group. The data is
 * replaced wholesale through addData, which triggers a redraw.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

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
import com.jalmeza.android.teacherpublic.bean.tools.Birthday;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class BirthdayListAdapter extends BaseAdapter{
    private final Context mContext;
    /**
     * Groups to show. addData stores the caller's list itself rather than a copy, and the list
     * starts empty.
     */
    private  List<Birthday> birthdayItems;

    private final LayoutInflater inflater;

    public BirthdayListAdapter(Context context) {

        mContext = context;
        inflater = LayoutInflater.from(context);
        birthdayItems = new ArrayList<>();
    }
    /**
     * Replaces all groups with the given list and redraws; it does not append. The list must not
     * be null, since getCount reads its size.
     */
    public void addData(List<Birthday> items){

        birthdayItems = items;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Row count is the sum of children plus teachers over all groups; for example, groups of
        // (2 children, 1 teacher) and (0, 3) give 3 + 3 = 6 rows. The single-group branch computes
        // the same sum for its one group.
        if (birthdayItems.size() == 0)
            return 0;
        int size = 0;
        if (birthdayItems.size() > 1){
            for (Birthday birthday : birthdayItems){
                size +=  birthday.getChild_list().size() + birthday.getTeacher_list().size();
            }
        }else{
            size = birthdayItems.get(0).getChild_list().size() + birthdayItems.get(0).getTeacher_list().size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Walks the groups keeping currentPosition as the first flat row of the current group, and
        // stops at the group whose range holds position. The offset inside that group indexes
        // children first, then teachers. For example, with groups A(2,1) and B(0,3), position 4
        // passes A (rows 0-2), lands in B at offset 1 and, since B has no children, returns B's
        // teacher 1.
        Birthday birthday = birthdayItems.get(0);
        int currentPosition = 0;
        if (birthdayItems.size() > 1){
            for (Birthday birthdayItem : birthdayItems){
                if (position < currentPosition + birthdayItem.getChild_list().size() + birthdayItem.getTeacher_list().size()){
                    birthday = birthdayItem;
                    break;
                }
                currentPosition += birthdayItem.getChild_list().size();
                currentPosition += birthdayItem.getTeacher_list().size();
            }
            int remainPosition = position - currentPosition;
            if (remainPosition<birthday.getChild_list().size()){
                return birthday.getChild_list().get(remainPosition);
            }else{
                return birthday.getTeacher_list().get(remainPosition - birthday.getChild_list().size());
            }
        }else{
            if (position < birthday.getChild_list().size()){
                return birthday.getChild_list().get(position);
            } else {
                return birthday.getTeacher_list().get(position - birthday.getChild_list().size());
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so they follow the row rather than the person it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled. A new row is inflated and its holder stored as the view's tag, while
        // a reused row gets its holder back from that tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.birthday_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Placeholders overwritten below; isChild decides which of the two is read.
        Birthday.ChildBirthday childBirthday= new Birthday.ChildBirthday();
        Birthday.TeacherBirthday teacherBirthday = new Birthday.TeacherBirthday();
        boolean isChild = true;
        if (birthdayItems.size() > 1){
            Birthday birthday = birthdayItems.get(0);
            boolean MatchBirthday = false;; // 是否为分组的第一项
            int currentPosition = 0;
            // Finds the group for position the same way getItem does, but also flags when position
            // equals a group's first row, which is where that group's header goes. With A(2,1) and
            // B(0,3), position 3 equals B's start, so the header carries B's class name, 0
            // children and 3 teachers, and offset 0 picks teacher 0. Position 4 breaks inside B
            // with offset 1 and no header.
            for (Birthday birthdayItem : birthdayItems){
                birthday = birthdayItem;
                if (position == currentPosition){
                    MatchBirthday = true;
                    break;
                }
                // 累计起始位置
                if (position >= currentPosition + birthdayItem.getChild_list().size() + birthdayItem.getTeacher_list().size()){
                    currentPosition += birthdayItem.getTeacher_list().size();
                    currentPosition += birthdayItem.getChild_list().size();
                }else{
                    break;
                }
            }
            // 获取子项位置
            int remainPosition = position - currentPosition;
            // 头布局设置
            if (MatchBirthday){
                String childSize = "" + birthday.getChild_list().size();  // 获取幼儿人数
                String teacherSize = "" + birthday.getTeacher_list().size(); // 获取教师人数
                viewHolder.tv_birthday_item_head.setText(birthday.getClass_name() + " 共有" + childSize + "名幼儿，" + teacherSize + "位老师 生日");
                viewHolder.tv_birthday_item_head.setVisibility(View.VISIBLE);
            }else{
                // The header visibility is set on every bind because rows are recycled; a row that
                // once showed a header would otherwise keep it.
                viewHolder.tv_birthday_item_head.setVisibility(View.GONE);
            }
            if (remainPosition < birthday.getChild_list().size()){
                isChild = true;
                childBirthday = birthday.getChild_list().get(remainPosition);
            } else{
                isChild = false;
                teacherBirthday = birthday.getTeacher_list().get(remainPosition - birthday.getChild_list().size());
            }
        }else{
                // With a single group, the flat position is already the offset into it. Only row 0
                // carries the header, and that header text leaves out the class name.
                Birthday birthday = birthdayItems.get(0);
                String childSize = "" + birthday.getChild_list().size();  // 获取幼儿人数
                String teacherSize = "" + birthday.getTeacher_list().size(); // 获取教师人数
                // 头布局设置
                if (position == 0){
                    viewHolder.tv_birthday_item_head.setText("共有" + childSize + "名幼儿，" + teacherSize + "位老师 生日");
                    viewHolder.tv_birthday_item_head.setVisibility(View.VISIBLE);
                } else{
                    viewHolder.tv_birthday_item_head.setVisibility(View.GONE);
                }
                if (position < birthday.getChild_list().size()){
                    isChild = true;
                    childBirthday = birthday.getChild_list().get(position);
                }else{
                    isChild = false;
                    teacherBirthday = birthday.getTeacher_list().get(position - birthday.getChild_list().size());
                }
        }
        // Children show a nickname and keep the English-name slot INVISIBLE, so it still takes up
        // layout space.
        if (isChild){
            viewHolder.tv_birthday_name.setText(childBirthday.getName());
            viewHolder.tv_birthday_nickname.setText(childBirthday.getNickname());
            viewHolder.tv_birthday_englisname.setVisibility(View.INVISIBLE);
            // Gender "1" picks the boy icon; any other value, including null, picks the girl icon.
            if ("1".equals(childBirthday.getGender())){
                viewHolder.iv_birthday_gender.setBackgroundResource(R.drawable.icon_boy_s);
            }else{
                viewHolder.iv_birthday_gender.setBackgroundResource(R.drawable.icon_girl_s);
            }
            ImageLoadTool.getInstance().loadChildHead(viewHolder.iv_birthday_head, childBirthday.getHead());
        }else{
            viewHolder.tv_birthday_name.setText(teacherBirthday.getName());
            // Teachers have no nickname, so it is blanked to clear text left by a recycled child
            // row. The English name is shown only when it is not the empty string, and is removed
            // from layout (GONE) otherwise.
            viewHolder.tv_birthday_nickname.setText("");
            if (!"".equals(teacherBirthday.getEnglishName())){
                viewHolder.tv_birthday_englisname.setText(teacherBirthday.getEnglishName());
                viewHolder.tv_birthday_englisname.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_birthday_englisname.setVisibility(View.GONE);
            }
            if ("1".equals(teacherBirthday.getGender())){
                viewHolder.iv_birthday_gender.setBackgroundResource(R.drawable.icon_boy_s);
            }else{
                viewHolder.iv_birthday_gender.setBackgroundResource(R.drawable.icon_girl_s);
            }
            // Teacher photos go through the same loadChildHead call as children's.
            ImageLoadTool.getInstance().loadChildHead(viewHolder.iv_birthday_head, teacherBirthday.getHead());
        }

        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching ViewHolder_ViewBinding class; one
     * holder lives in each row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.tv_birthday_item_head)
        TextView tv_birthday_item_head;
        @BindView(R.id.tv_birthday_name)
        TextView tv_birthday_name;
        @BindView(R.id.iv_birthday_gender)
        ImageView iv_birthday_gender;
        @BindView(R.id.iv_birthday_head)
        ImageView iv_birthday_head;
        @BindView(R.id.tv_birthday_nickname)
        TextView tv_birthday_nickname;
        @BindView(R.id.tv_birthday_englisname)
        TextView tv_birthday_englisname;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
