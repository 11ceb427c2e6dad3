/*
 * Lists children grouped by class in a sectioned RecyclerView for confirming supper requests. Each
 * ClassSupperChild becomes a section headed by its class name, and each of its children becomes a
 * row with name, head image, extra-lesson mark and checkbox. Checking or unchecking a row writes
 * the dinner flag onto that SupperChild, and tapping the row toggles the checkbox the same way.
 * getChooseChild then walks every class and collects the children whose dinnerFlag() is true, so
 * the selection lives in the list passed in, not in the adapter.
 */
package com.jalmeza.android.teacherpublic.adapter.supper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.supper.ClassSupperChild;
import com.jalmeza.android.teacherpublic.bean.supper.SupperChild;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 晚餐申请 全部申请
 */
public class AllSupperConfirmAdapter extends SectionedRecyclerViewAdapter {



   private Context mCotext;

   /**
    * One entry per section; it must be non-null before layout, since getSectionCount calls size()
    * on it.
    */
   private List<ClassSupperChild> childList;

   private LayoutInflater mLayoutInflater;

   public AllSupperConfirmAdapter(Context mCotext, List<ClassSupperChild> childList) {

      this.mCotext = mCotext;

      this.childList = childList;

      this.mLayoutInflater = LayoutInflater.from(mCotext);
   }

   /**
    * Replaces the list reference and redraws everything; checkbox changes then land in the objects
    * of this list.
    */
   public void setData(List<ClassSupperChild> list) {

      this.childList = list;

      notifyDataSetChanged();
   }

   /**
    * Results follow section order, then child order within each section.
    */
   public List<SupperChild> getChooseChild(){

      List<SupperChild> mChoose=new ArrayList<>();

      for(ClassSupperChild item:childList){
         for(SupperChild child:item.getChild()){
            if(child.dinnerFlag()){
               mChoose.add(child);
            }
         }

      }
      return mChoose;
   }

   @Override
   protected int getSectionCount() {
      return childList.size();
   }

   @Override
   protected int getItemCountForSection(int section) {
      return childList.get(section).getChild().size();

   }

   /**
    * No section reports a footer, so the footer create and bind methods do no work.
    */
   @Override
   protected boolean hasFooterInSection(int section) {
      return false;
   }

   @Override
   protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
      View view = mLayoutInflater.inflate(R.layout.tool_header_view, parent, false);
      return new AllSupperHeaderViewHolder(view);
   }

   @Override
   protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
      return null;
   }

   @Override
   protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
      View view = mLayoutInflater.inflate(R.layout.item_clockin, parent, false);
      return new AllSupperApplyViewHolder(view);
   }

   @Override
   protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
      ClassSupperChild child = childList.get(section);
      // A null class entry leaves the header unbound.
      if (child == null) return;
      AllSupperHeaderViewHolder item = (AllSupperHeaderViewHolder) viewHolder;
     item.bindData(child.getClass_name());
   }

   @Override
   protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder viewHolder, int section) {

   }

   @Override
   protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int section, int position) {
      ClassSupperChild child = childList.get(section);
      if (child == null) return;
      AllSupperApplyViewHolder item = (AllSupperApplyViewHolder) viewHolder;
      // position is the row index within the section, so it indexes that class's own child list.
      item.bindData(child.getChild().get(position));
   }

   public class AllSupperHeaderViewHolder extends RecyclerView.ViewHolder{

      private TextView tv_header;

      public AllSupperHeaderViewHolder(View itemView) {
         super(itemView);
         tv_header=itemView.findViewById(R.id.tv_header);
      }

      public void bindData(String className){

         tv_header.setText(className);
      }
   }
   class AllSupperApplyViewHolder extends RecyclerView.ViewHolder{

      private CheckBox cb_check;

      private TextView tv_name;

      private CircleImageView iv_head;

      private ImageView iv_type;

      private TextView tv_state;

      private ImageView img_extra;

      LinearLayout lly_child;
      public AllSupperApplyViewHolder(View itemView) {
         super(itemView);
         cb_check=itemView.findViewById(R.id.cb_check);
         tv_name=itemView.findViewById(R.id.tv_name);
         iv_head=itemView.findViewById(R.id.iv_head);
         iv_type=itemView.findViewById(R.id.iv_type);
         tv_state=itemView.findViewById(R.id.tv_state);
         // The type icon and state text are hidden on every row of this list.
         iv_type.setVisibility(View.INVISIBLE);
         tv_state.setVisibility(View.INVISIBLE);
         lly_child=itemView.findViewById(R.id.lly_child);
         img_extra=itemView.findViewById(R.id.img_extra);
      }

      public void bindData(SupperChild child){

         tv_name.setText(child.getName());

         // Detach the listener of a recycled row so it does not change the previous child
         cb_check.setOnCheckedChangeListener(null);
         cb_check.setChecked(child.dinnerFlag());

         // The head view's tag holds the URL last loaded into it. The image is loaded again only
         // when the tag is empty or differs from this child's head URL, so rebinding the same
         // child does not reload the picture.
         if (iv_head.getTag() == null) {
            ImageLoadTool.getInstance().loadChildHead(iv_head, child.getHead());
            iv_head.setTag(child.getHead());
         }else{
            String url = (String) iv_head.getTag();
            if (!TextUtils.equals(child.getHead(), url)) {
               iv_head.setTag(null);
               ImageLoadTool.getInstance().loadChildHead(iv_head, child.getHead());
               iv_head.setTag(child.getHead());
            }
         }

         // Only a flag of exactly 1 shows the extra mark; INVISIBLE keeps its space in the row.
         if(child.getExtra_lesson_flag()==1){
            img_extra.setVisibility(View.VISIBLE);
         }else{
            img_extra.setVisibility(View.INVISIBLE);
         }

         // Writes 1 or 0 to the child on each change; getChooseChild selects children by checking
         // dinnerFlag().
         cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(isChecked){
                  child.setDinner_flag(1);
               }else{
                  child.setDinner_flag(0);
               }
            }


         });

         // Tapping the row flips the checkbox based on the child's current flag; setChecked then
         // fires the listener above, which updates the flag.
         lly_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(child.dinnerFlag()){
                  cb_check.setChecked(false);
               }else{
                  cb_check.setChecked(true);
               }
            }
         });
      }
   }
}
