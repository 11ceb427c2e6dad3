/*
 * Shows birthdays in a RecyclerView split into sections, one per Birthday group. The
 * SectionedRecyclerViewAdapter base asks for the section count and each section's item count, then
 * calls the create and bind hooks here for each header and item. A section's items are its
 * children followed by its teachers, and no section has a footer. setData swaps in a new list and
 * redraws everything.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.tools.Birthday;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class BirthdaysAdapter extends SectionedRecyclerViewAdapter {

    private Context mCotext;
    /**
     * Group list held by reference; both the constructor and setData keep the caller's list rather
     * than copying it.
     */
    private List<Birthday> birthdays;
    private LayoutInflater mLayoutInflater;
    public BirthdaysAdapter(Context context,List<Birthday> birthdays) {
        mCotext=context;
        this.birthdays=birthdays;
        mLayoutInflater=LayoutInflater.from(mCotext);
    }
    public void setData(List<Birthday> birthdays){
        this.birthdays=birthdays;
        notifyDataSetChanged();
    }
    @Override
    protected int getSectionCount() {
        // One section per group, so the list must not be null when counts are first requested.
        return birthdays.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Items per section are children plus teachers; for example, 2 and 3 give 5 rows under
        // that section's header.
        Birthday birthday = birthdays.get(section);
        return birthday.getChild_list().size()+birthday.getTeacher_list().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, so the footer hooks below return null and bind nothing.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.tool_header_view, parent, false);
        return new BirthdayHeaderViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Items reuse the ListView adapter's row layout, which includes its own header TextView;
        // the bind methods hide it because headers here come from separate holders.
        View v = mLayoutInflater.inflate(R.layout.birthday_list_item, parent, false);
        return new BirthdayViewHolder(v);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        Birthday birthday = birthdays.get(section);
        // A null group skips binding for this header.
        if(birthday==null){
            return;
        }
        // Header text is the class name followed by this section's child and teacher counts.
        String child = ""+birthday.getChild_list().size();
        String teacher=""+birthday.getTeacher_list().size();
        ((BirthdayHeaderViewHolder)holder).bindData(birthday.getClass_name()+"共有"+child+"名幼儿"+"，"+teacher+"位老师 生日");
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        Birthday birthday =birthdays.get(section);
        if(birthday==null){
            return;
        }
        BirthdayViewHolder viewHolder=(BirthdayViewHolder)holder;
        // position counts within the section: offsets below the child count pick a child, and the
        // rest pick a teacher. For example, with 2 children and 3 teachers, position 3 is teacher
        // 3 - 2 = 1.
        if(position<birthday.getChild_list().size()){
            viewHolder.bindChildData(birthday.getChild_list().get(position));
        }else{
            viewHolder.bindTeacherData(birthday.getTeacher_list().get(position-birthday.getChild_list().size()));
        }
    }


    /**
     * Looks up the row views by id once per holder. The bind methods set the visibility of both
     * name fields each time, because a holder may move between child and teacher rows.
     */
    class BirthdayViewHolder extends RecyclerView.ViewHolder{
        TextView tv_birthday_item_head;
        TextView tv_birthday_name;
        ImageView iv_birthday_gender;
        ImageView iv_birthday_head;
        TextView tv_birthday_nickname;
        TextView tv_birthday_englisname;
        public BirthdayViewHolder(View itemView) {
            super(itemView);
            tv_birthday_item_head=(TextView)itemView.findViewById(R.id.tv_birthday_item_head);
            tv_birthday_name=(TextView)itemView.findViewById(R.id.tv_birthday_name);
            iv_birthday_gender=(ImageView)itemView.findViewById(R.id.iv_birthday_gender);
            iv_birthday_head=(ImageView)itemView.findViewById(R.id.iv_birthday_head);
            tv_birthday_nickname=(TextView)itemView.findViewById(R.id.tv_birthday_nickname);
            tv_birthday_englisname=(TextView)itemView.findViewById(R.id.tv_birthday_englisname);
        }
        /**
         * Child rows show the nickname and hold the English-name slot INVISIBLE, so spacing stays
         * the same.
         */
        public void bindChildData(Birthday.ChildBirthday birthday){
            tv_birthday_item_head.setVisibility(View.GONE);
            tv_birthday_name.setText(birthday.getName());
            tv_birthday_nickname.setText(birthday.getNickname());
            tv_birthday_nickname.setVisibility(View.VISIBLE);
            tv_birthday_englisname.setVisibility(View.INVISIBLE);
            if("1".equals(birthday.getGender())){
                iv_birthday_gender.setBackgroundResource(R.drawable.icon_boy_s);
            }else{
                iv_birthday_gender.setBackgroundResource(R.drawable.icon_girl_s);
            }
            ImageLoadTool.getInstance().loadChildHead(iv_birthday_head,birthday.getHead());
        }
        /**
         * Teacher rows always show the English name, even when it is empty, and hide the nickname.
         * Gender "1" maps to the boy icon, and anything else to the girl icon.
         */
        public void bindTeacherData(Birthday.TeacherBirthday birthday){
            tv_birthday_item_head.setVisibility(View.GONE);
            tv_birthday_name.setText(birthday.getName());
            tv_birthday_englisname.setText(birthday.getEnglishName());
            tv_birthday_englisname.setVisibility(View.VISIBLE);
            if("1".equals(birthday.getGender())){
                iv_birthday_gender.setBackgroundResource(R.drawable.icon_boy_s);
            }else{
                iv_birthday_gender.setBackgroundResource(R.drawable.icon_girl_s);
            }
            ImageLoadTool.getInstance().loadChildHead(iv_birthday_head,birthday.getHead());

            tv_birthday_nickname.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Holds the section header's text view, taken from the tool_header_view layout.
     */
    public class BirthdayHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_header;

        public BirthdayHeaderViewHolder(View itemView) {
            super(itemView);
            tv_header=(TextView)itemView.findViewById(R.id.tv_header);
        }

        public void bindData(String contont) {
            tv_header.setText(contont);
        }
    }
}
