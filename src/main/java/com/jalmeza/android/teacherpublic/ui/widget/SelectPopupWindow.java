/*
 * A screen-wide dropdown for filters on a course theme. Theory ids 2 and 9 show class-attribute
 * checkboxes in a FlexboxLayout; any other id shows age choices in a GridView. The choice state
 * lives in the entity objects themselves: ClassTagEntity items from configList and AgeTagEntity
 * items in mAgeTagEntityList. Checkbox listeners write into those objects, and the ensure button
 * reads them into a PassData for the listener before dismissing. show() sizes the window to half
 * the screen height, drops it below parentView and animates the content in. down, up and upGone
 * rotate an arrow image.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.SelectGrade;
import com.jalmeza.android.teacherpublic.bean.discover.AgeTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryResult1;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程主题下拉框
 */
public class SelectPopupWindow extends PopupWindow implements View.OnClickListener
{
	/**
	 * Pivot for the arrow rotations, recomputed from the image size on each call.
	 */
	protected float centerX = 0;
	protected float centerY = 0;

	private View parentView;
	private Context context;

	/**
	 * Full display size set in the constructor; show() later overrides the height with half the
	 * screen.
	 */
	private final int width;
	private final int height;
	private LinearLayout llDiscoversContent;
	/**
	 * Only one of the two content roots is found, depending on the theory id; show() branches on
	 * the same ids, so it animates the one that exists.
	 */
	private PercentRelativeLayout llDiscoversContent1;

	private ScrollView svDiscoversBg;
	private Button btnEnsure1; // 确定
	private Button btnReset1; // 重置
	/**
	 * Set true each time the ensure path hands data to a listener.
	 */
	private boolean isChecked = false; // 是否已选择了主题
	private LinearLayout ll_select_grade; // 选择年级
	private Theory1 theory;
	private GradesAdapter gradesAdapter;
	private GridView gv_select_grade;

	private FlexboxLayout lesson_tag;
	private LayoutInflater inflater;
	private ArrayList<SelectGrade> selectGrades; // 保存选择的班级
	private PassData passData; // 返回的数据

	/**
	 * Filled once from configList ages in initAgeGrades; each entity's choose flag is the
	 * selection for its age.
	 */
	List<AgeTagEntity> mAgeTagEntityList = new ArrayList<>();

	CategoryResult1 configList;
	private GradesAgeAdapter mGradesAgeAdapter;

	public SelectPopupWindow(Context context, View parentView, Theory1 theory, CategoryResult1 config)
	{
		this.context = context;
		this.parentView = parentView;
		configList = config;
		this.theory = theory;
		inflater = LayoutInflater.from(context);
		View view;
		// Ids 2 and 9 use the class layout; every other id uses the age layout, and the same split
		// recurs in show() and onClick.
		if (theory.getTheory_id() == 2 || theory.getTheory_id() == 9)
		{
			view = inflater.inflate(R.layout.categorymenu_pop3, null);
			llDiscoversContent1 = (PercentRelativeLayout) view.findViewById(R.id.ll_discovers_content_bg);
		}
		else
		{
			view = inflater.inflate(R.layout.select_pop, null);
			llDiscoversContent = (LinearLayout) view.findViewById(R.id.ll_discovers_content_bg);
		}

		lesson_tag = (FlexboxLayout) view.findViewById(R.id.lesson_tag);

		svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
		// Touches that reach the root view dismiss the window; returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				SelectPopupWindow.this.dismiss();
				return false;
			}

		});
		// 流动布局初始化
		gv_select_grade = (GridView) view.findViewById(R.id.gv_select_grade);
		btnEnsure1 = (Button) view.findViewById(R.id.btn_ensure_select1);
		btnReset1 = (Button) view.findViewById(R.id.btn_reset_select1);
		ll_select_grade = (LinearLayout) view.findViewById(R.id.ll_select_grade);
		btnEnsure1.setOnClickListener(this);
		btnReset1.setOnClickListener(this);
		// 判断主题，初始化相应的视图
		if (theory.getTheory_id() != 2 && theory.getTheory_id() != 9)
		{ // 显示年龄
			initAgeGrades();
		}
		else
		{ // 显示班级
			initTagClass();
		}

		// The full display size is applied here and replaced by show().
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		wm.getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		width = dm.widthPixels;
		// 设置弹出窗体的宽高
		this.setHeight(height);
		this.setWidth(width);
		// 设置弹出窗体的View
		this.setContentView(view);
		this.setOutsideTouchable(true);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable();
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	/**
	 * Builds one AgeTagEntity per age string in configList order and shows them through
	 * GradesAgeAdapter.
	 */
	private void initAgeGrades()
	{
		List<String> age = configList.getAges();
		for (int i = 0; i < age.size(); i++)
		{
			AgeTagEntity age_tag = new AgeTagEntity();
			age_tag.setAge(age.get(i));
			mAgeTagEntityList.add(age_tag);
		}

		mGradesAgeAdapter = new GradesAgeAdapter(context, 1, mAgeTagEntityList);

		gv_select_grade.setAdapter(mGradesAgeAdapter);

		gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				AgeTagEntity age_tag = (AgeTagEntity) gv_select_grade.getItemAtPosition(position);
				// A tap only refreshes the grid; the choose flag itself is flipped by the row's
				// CheckBox listener in the adapter.
				mGradesAgeAdapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * 初始化班级属性列表
	 */
	private void initGrades()
	{
		// Works on the live configList entities, so choices made here are what the ensure path
		// reads.
		List<ClassTagEntity> classTag = configList.getClass_attribute();
		gradesAdapter = new GradesAdapter(context, 1, classTag);
		gv_select_grade.setAdapter(gradesAdapter);
		gv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ClassTagEntity classTag = (ClassTagEntity) gv_select_grade.getItemAtPosition(position);

				// Code "-1" clears every entry and any other code clears entry 0; then the tapped
				// item is flipped. E.g. tapping "-1" clears it too, so the flip always leaves it
				// as the only choice.
				if ((classTag.getCode()).equals("-1"))
				{
					for (ClassTagEntity classTagEntiyue : configList.getClass_attribute()
					)
					{
						classTagEntiyue.setChoose(false);
					}

				}
				else
				{
					configList.getClass_attribute().get(0).setChoose(false);

				}

				if (classTag.isChoose())
				{
					classTag.setChoose(false);

				}
				else
				{
					classTag.setChoose(true);

				}

				gradesAdapter.notifyDataSetChanged();

			}
		});

	}


	/**
	 * 给班级添加主题
	 */
	private void initTagClass()
	{
		// 课程主题
		final List<ClassTagEntity> mCategoryList = configList.getClass_attribute();

		// Removes earlier boxes so the reset path can rebuild them from the cleared flags.
		lesson_tag.removeAllViews();
		for (int i = 0; i < mCategoryList.size(); i++)
		{

			CheckBox rbtn = (CheckBox) getRadioButton(lesson_tag);

			rbtn.setText((mCategoryList.get(i))
					.getTitle());
			// The checked state is set before the listener is attached, so it doesn't write back
			// into the entity.
			rbtn.setChecked(mCategoryList.get(i).isChoose());
			final int finalI = i;
			rbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Copies the box's checked state into its entity, which the ensure path reads.
					if (!isChecked)
					{
						(mCategoryList.get(finalI)).setChoose(false);
					}
					else
					{
						(mCategoryList.get(finalI)).setChoose(true);

					}

				}
			});

			lesson_tag.addView(rbtn);
		}
	}

	/**
	 * Inflates with the flow layout as parent but not attached; the caller casts the result to
	 * CheckBox and adds it itself.
	 */
	private View getRadioButton(FlexboxLayout flowLayout)
	{
		final LayoutInflater inflater = LayoutInflater.from(context);
		//自定义tag的布局
		final View viewGroup = inflater.inflate(R.layout.select_tag, flowLayout, false);

		return viewGroup;
	}

	/**
	 * 隐藏popWindow
	 */
	@Override
	public void dismiss()
	{
		// The listener's onDismiss comes after the window closes; on the ensure path it follows
		// onSelectBackData.
		super.dismiss();
		if (this.selectClickListener != null)
		{
			this.selectClickListener.onDismiss();
		}
	}

	public void show()
	{
		DisplayMetrics dm = new DisplayMetrics();// 获取屏幕分辨率
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		wm.getDefaultDisplay().getMetrics(dm);
		// Half the display height, e.g. 1920 px gives a 960 px tall window at full width.
		int screenHeight = dm.heightPixels / 2;
		int screenWidth = dm.widthPixels;
		this.setHeight(screenHeight);
		this.setWidth(screenWidth);
		super.showAsDropDown(parentView);

		// 统一淡入动画
		Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_pop_fade_in);
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				// The content is made visible when the fade starts, so it doesn't show before the
				// animation runs.
				if (theory.getTheory_id() == 2 || theory.getTheory_id() == 9)
				{
					llDiscoversContent1.setVisibility(View.VISIBLE);
				}
				else
				{
					llDiscoversContent.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
		// 设置整体不透明变化动画
		svDiscoversBg.startAnimation(fadeInAnimation);
		// 设置内容从顶部移入的动画
		Animation translateAnimation;
		if (theory.getTheory_id() == 2 || theory.getTheory_id() == 9)
		{
			translateAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in);
			llDiscoversContent1.startAnimation(translateAnimation);
		}
		else
		{
			translateAnimation = AnimationUtils.loadAnimation(context, R.anim.discovers_translate_top_in);
			llDiscoversContent.startAnimation(translateAnimation);
		}


	}

	public void down(ImageView image)
	{
		centerX = image.getWidth() / 2.0F;
		centerY = image.getHeight() / 2.0F;

		// Turns the image from 0 to 180 degrees about its centre over 500 ms; fillAfter keeps the
		// final angle.
		RotateAnimation rotate = new RotateAnimation(0, 180, centerX, centerY);
		rotate.setDuration(500);
		rotate.setFillAfter(true);// 停留在旋转结束的效果上
		image.startAnimation(rotate);
	}

	public void up(ImageView image)
	{
		centerX = image.getWidth() / 2.0F;
		centerY = image.getHeight() / 2.0F;

		// 以X轴中点和Y轴中点为中心点进行旋转
		RotateAnimation rotate = new RotateAnimation(180, 360, centerX, centerY);
		rotate.setDuration(500);
		rotate.setFillAfter(true);// 停留在旋转结束的效果上
		image.startAnimation(rotate);
	}

	public void upGone(final ImageView image)
	{
		centerX = image.getWidth() / 2.0F;
		centerY = image.getHeight() / 2.0F;

		RotateAnimation rotate = new RotateAnimation(180, 360, centerX, centerY);
		rotate.setFillAfter(true);
		// A 10 ms turn back to 360 degrees, after which the image is hidden.
		rotate.setDuration(10);
		rotate.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Clearing the animation drops the kept rotation before the image goes GONE.
				image.clearAnimation();
				image.invalidate();
				image.setVisibility(View.GONE);
			}
		});
		image.startAnimation(rotate);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_ensure_select1)
		{ // 确定
			// 根据主题选择相应的数据

			if (theory.getTheory_id() == 2 || theory.getTheory_id() == 9)
			{ // 班级
				// Joins the chosen entities' codes into grade_id and their titles into
				// selectedGradeName in list order, e.g. codes "3" and "7" with titles A and B give
				// "3,7" and "A,B".
				List<ClassTagEntity> classTag = configList.getClass_attribute();
				passData = new PassData();

				boolean has_chosen = false;
				for (ClassTagEntity classTagEntiyue : classTag
				)
				{
					if (classTagEntiyue.isChoose())
					{
						if (passData.getGrade_id() == null || passData.getGrade_id().equals(""))
						{
							passData.setGrade_id(classTagEntiyue.getCode());
							passData.setSelectedGradeName(classTagEntiyue.getTitle());
						}
						else
						{
							passData.setGrade_id(passData.getGrade_id() + "," + classTagEntiyue.getCode());
							passData.setSelectedGradeName(passData.getSelectedGradeName() + "," + classTagEntiyue.getTitle());
						}
						has_chosen = true;
					}
				}
				// With nothing chosen both fields are set to "", not left null.
				if (!has_chosen)
				{
					passData.setGrade_id("");
					passData.setSelectedGradeName("");
				}
				if (selectClickListener != null)
				{
					isChecked = true;//代表选择了某个条件
					selectClickListener.onSelectBackData(passData);
				}
			}
			else
			{ // 年龄


				passData = new PassData();
				boolean has_chosen = false;
				// Chosen ages are joined with commas the same way, e.g. "3" and "4" give "3,4", or
				// "" when none is chosen.
				for (AgeTagEntity age : mAgeTagEntityList
				)
				{
					if (age.isChoose())
					{

						if (passData.getAge() == null || passData.getAge().equals(""))
						{
							passData.setAge(age.getAge());

						}
						else
						{
							passData.setAge(passData.getAge() + "," + age.getAge());

						}
						has_chosen = true;
					}
				}
				if (!has_chosen)
				{
					passData.setAge("");
				}
				if (selectClickListener != null)
				{
					isChecked = true;//代表选择了某个条件
					selectClickListener.onSelectBackData(passData);
				}
			}

			// The window closes after the ensure button whether or not a listener is set.
			dismiss();
		}
		else if (id == R.id.btn_reset_select1)
		{ // 清空选中的内容
			if (theory.getTheory_id() == 2 || theory.getTheory_id() == 9)
			{ // 重置班级

				List<ClassTagEntity> classTag = configList.getClass_attribute();

				for (ClassTagEntity classTagEntiyue : classTag)
				{
					classTagEntiyue.setChoose(false);
				}
				// Rebuilds the checkboxes from the cleared flags so none stays checked.
				initTagClass();


			}
			else
			{
				for (AgeTagEntity age : mAgeTagEntityList
				)
				{
					age.setChoose(false);
				}
				// Refreshes the grid so each row's CheckBox shows the cleared flag.
				mGradesAgeAdapter.notifyDataSetChanged();
			}
			// Reset then goes through the ensure path, so the listener gets the empty selection
			// and the window closes.
			onClick(btnEnsure1);
		}
	}

	public void setSelectClickListener(OnSelectClickListener onSelectClickListener)
	{
		this.selectClickListener = onSelectClickListener;
	}

	/**
	 * 回调的接口
	 */
	public interface OnSelectClickListener
	{
		/**
		 * Called each time dismiss() runs, after the window has closed.
		 */
		void onDismiss();

		/**
		 * Receives the PassData built by the ensure button.
		 */
		void onSelectBackData(PassData passData);
	}

	private OnSelectClickListener selectClickListener;

	/**
	 * 班级
	 */
	public class GradesAdapter extends ArrayAdapter<ClassTagEntity>
	{

		public GradesAdapter(Context context, int resource, List<ClassTagEntity> o)
		{
			super(context, resource, o);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// Reuses a recycled row when one is given, so one CheckBox can serve different
				// items in turn.
				convertView = View.inflate(getContext(), R.layout.select_grade, null);
			}
			final ClassTagEntity item = getItem(position);
			final CheckBox gradeName = (CheckBox) convertView.findViewById(R.id.rb_select_grade);
			gradeName.setText(item.getTitle());
			if (item.isChoose())
			{
				gradeName.setChecked(true);

			}
			else
			{
				gradeName.setChecked(false);

			}
			// Mirrors the box state into this row's item.
			gradeName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (!isChecked)
					{
						item.setChoose(false);
					}
					else
					{
						item.setChoose(true);

					}

				}
			});

			return convertView;
		}
	}

	/**
	 * 年龄
	 */
	public class GradesAgeAdapter extends ArrayAdapter<AgeTagEntity>
	{

		public GradesAgeAdapter(Context context, int resource, List<AgeTagEntity> o)
		{
			super(context, resource, o);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = View.inflate(getContext(), R.layout.select_grade, null);
			}
			final AgeTagEntity item = getItem(position);
			final CheckBox gradeName = (CheckBox) convertView.findViewById(R.id.rb_select_grade);
			gradeName.setText(item.getAge());
			// Removing the old listener first stops setChecked below from writing into the item
			// this recycled row showed before.
			gradeName.setOnCheckedChangeListener(null);

			if (item.isChoose())
			{
				gradeName.setChecked(true);

			}
			else
			{
				gradeName.setChecked(false);

			}
			// From here on, toggling the box sets this item's choose flag, which the ensure path
			// joins into the age string.
			gradeName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (!isChecked)
					{
						item.setChoose(false);
					}
					else
					{
						item.setChoose(true);

					}

				}
			});
			return convertView;
		}
	}

}
