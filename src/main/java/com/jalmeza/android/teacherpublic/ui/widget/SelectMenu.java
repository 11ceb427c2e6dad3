/*
 * A filter panel view whose layout supplies a header, an age section and a grade section, wired up
 * in onFinishInflate. binData picks which section is shown from the theory id. The three-argument
 * form also fills the grade flow layout with tappable labels, each flipping its SelectGrade's
 * choose flag and colour. ensureSelect reads those flags, the age range and the observer switch
 * into a fresh PassData for the listener. resetSelect clears every flag and rebuilds the labels,
 * so both paths share the selectGrades list.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.Config;
import com.jalmeza.android.teacherpublic.bean.ConfigTheory;
import com.jalmeza.android.teacherpublic.bean.SelectGrade;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.Theory;
import com.jalmeza.android.teacherpublic.ui.widget.togglebutton.ToggleButton;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;

public class SelectMenu extends LinearLayout implements View.OnClickListener
{

	private Context context;
	/**
	 * Header bar inside this layout; onFinishInflate finds the centre title in it and shows it.
	 */
	private ViewGroup headGroup;
	private PassData passData; // 返回的数据


	/**
	 * Each label's click listener keeps a reference to one item of this list, so a tap changes the
	 * item itself and ensureSelect later reads that change.
	 */
	private ArrayList<SelectGrade> selectGrades; // 保存选择的班级

	private OnSelectClickListener selectClickListener; // 点击确定返回选择的数据

	private boolean observerOn = false; // 是否只看有观察记录的

	private FilterFlowLayout ffl_grade; // 年级选择
	private LinearLayout ll_select_age; // 选择年龄
	private RangeSeekbar ageRangBar; // 年龄滑块
	private float ageBegin;
	private float ageEnd;
	private LinearLayout ll_select_grade; // 选择年级
	private Button btnEnsure; // 确定按钮
	private Button btnReset; // 重置
	private ToggleButton tb_observer_only; // 只看有观察记录的开关
	private TextView title;

	/**
	 * Each constructor only stores the context; views are looked up in onFinishInflate, once the
	 * layout's children exist.
	 */
	public SelectMenu(Context context)
	{
		super(context);
		init(context);
	}

	public SelectMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public SelectMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
	}

	@Override
	protected void onFinishInflate()
	{
		// The view lookups below need the inflated children, so they run after
		// super.onFinishInflate and not in the constructors.
		super.onFinishInflate();

		// 初始化头部
		headGroup = (ViewGroup) findViewById(R.id.header_bar);
		title = (TextView) headGroup.findViewById(R.id.tv_head_middle);
		title.setVisibility(View.VISIBLE);
		ll_select_grade = (LinearLayout) findViewById(R.id.ll_select_grade);
		title.setText(context.getString(R.string.select));
		btnEnsure = (Button) findViewById(R.id.btn_ensure_select);
		btnReset = (Button) findViewById(R.id.btn_reset_select);

		btnEnsure.setOnClickListener(this);
		btnReset.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_ensure_select)
		{ // 确定
			ensureSelect();
		}
		else if (id == R.id.btn_reset_select)
		{ // 清空选中的内容
			resetSelect();
		}
	}

	/**
	 * 绑定数据
	 * 
	 * @param theory
	 */
	public void binData(Theory theory)
	{
		// Theory id 1 shows the age section and any other id shows the grade section; this rule
		// differs from the three-argument binData.
		if (theory == null)
			return;

		if (theory.getTheory_id() == 1)
		{
			ll_select_grade.setVisibility(GONE);
			ll_select_age.setVisibility(VISIBLE);
		}
		else
		{
			ll_select_grade.setVisibility(VISIBLE);
			ll_select_age.setVisibility(GONE);
		}
	}

	/**
	 * 显示筛选界面
	 * 
	 * @param theory
	 *            主题
	 * @param config
	 *            参数
	 * @param has_observer
	 *            观察开关的初始状态
	 */
	public void binData(Theory theory, Config config, boolean has_observer)
	{
		if (theory == null || config == null)
		{
			return;
		}

		// Sets the observer switch to the caller's state each time before the sections are chosen.
		if (has_observer)
		{
			tb_observer_only.toggleOn();
		}
		else
		{
			tb_observer_only.toggleOff();
		}

		// Any id other than 2 shows age, so only id 2 builds grade labels here.
		if (theory.getTheory_id() != 2)
		{ // 显示年龄
			ll_select_grade.setVisibility(GONE);
			ll_select_age.setVisibility(VISIBLE);

		}
		else
		{ // 显示年级
			ll_select_grade.setVisibility(VISIBLE);
			ll_select_age.setVisibility(GONE);

			// 遍历接口返回的数据并添加到流动的布局中
			if (ffl_grade != null)
			{
				// Clears earlier labels first, so calling binData again doesn't duplicate them.
				ffl_grade.removeAllViews();
				for (ConfigTheory theory1 : config.getTheory())
				{
					// Entries with theory id 1 are skipped; each other entry replaces
					// selectGrades, so after the loop the field holds the list from the last such
					// entry.
					if (theory1.getTheory_id() != 1)
					{
						// 班级转换
						selectGrades = ConfigTheory.transformToSelectGrade(theory1.getGrade());
						for (int i = 0; i < selectGrades.size(); i++)
						{
							final SelectGrade item = selectGrades.get(i);
							// 初始化标签的视图
							ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
									R.layout.select_grade, null, false);
							final TextView tv_select_grade = (TextView) viewGroup.findViewById(R.id.tv_select_grade);
							tv_select_grade.setText(item.getGradeName());
							// The label starts in text_52b if its grade comes in already chosen
							// and in text_444 if not, the same colours the tap handler uses.
							if (item.isChoose())
							{ // 是否默认选中
								tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_52b));
							}
							else
							{
								tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_444));
							}

							viewGroup.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									boolean isChoose = item.isChoose();
									// Flips the item's flag and then recolours from the new value,
									// so the colour always matches the flag.
									item.setIsChoose(!isChoose);
									if (item.isChoose())
									{
										tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_52b));
									}
									else
									{
										tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_444));
									}
								}
							});

							ffl_grade.addView(viewGroup);
						}
					}
				}
			}
		}

	}

	/**
	 * 确定选择
	 */
	private void ensureSelect()
	{
		// Without a listener nothing is collected or sent.
		if (selectClickListener != null)
		{
			this.passData = new PassData();
			// 给数据封装
			// 年龄
			if (ageRangBar != null && ll_select_age.getVisibility() == VISIBLE)
			{
				this.passData.setAge_begin(ageRangBar.getLeftSelected());
				this.passData.setAge_end(ageRangBar.getRightSelected());
				GLogger.eSuper("left", ageRangBar.getLeftSelected() + "");
				GLogger.eSuper("right", ageRangBar.getRightSelected() + "");
			}
			// 年级
			if (ll_select_grade.getVisibility() == VISIBLE && ffl_grade != null && selectGrades != null)
			{
				StringBuilder gradeId = new StringBuilder();
				for (SelectGrade grades : selectGrades)
				{
					if (grades.isChoose())
					{
						// Each chosen grade is followed by a comma, e.g. grades 3 and 5 give
						// "3,5,", and the substring below trims it to "3,5".
						gradeId.append(grades.getGrade());
						gradeId.append(",");
					}
				}
				// No comma means nothing was chosen, and grade id is then left unset on the new
				// PassData.
				if (gradeId.toString().contains(","))
				{
					this.passData.setGrade_id(gradeId.toString().substring(0, gradeId.toString().length() - 1));
				}
			}

			// 是否只看有观察记录的
			if (tb_observer_only != null)
			{
				// The switch becomes has_observation 1 when on and 0 when off.
				observerOn = tb_observer_only.isToggleOn();
				if (observerOn)
					passData.setHas_observation(1);
				else
					passData.setHas_observation(0);
			}
			// onDismissing is called before the data is handed over.
			selectClickListener.onDismissing();
			selectClickListener.onSelectBackData(passData);
		}
	}

	/**
	 * 重置选择
	 */
	private void resetSelect()
	{
		// 重新添加未选中的年级到流动的布局中
		if (ffl_grade != null)
		{
			// Only rebuilds when grade labels were built by binData before.
			if (selectGrades != null)
			{
				ffl_grade.removeAllViews();
				for (int i = 0; i < selectGrades.size(); i++)
				{
					final SelectGrade item = selectGrades.get(i);
					// Clearing the flag before inflating means each rebuilt label starts in
					// text_444.
					item.setIsChoose(false);
					// 初始化标签的视图
					ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.select_grade, null, false);
					final TextView tv_select_grade = (TextView) viewGroup.findViewById(R.id.tv_select_grade);
					tv_select_grade.setText(item.getGradeName());

					if (item.isChoose())
					{ // 是否默认选中
						tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_52b));
					}
					else
					{
						tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_444));
					}

					viewGroup.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							boolean isChoose = item.isChoose();
							item.setIsChoose(!isChoose);
							if (item.isChoose())
							{
								tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_52b));
							}
							else
							{
								tv_select_grade.setTextColor(context.getResources().getColor(R.color.text_444));
							}
						}
					});

					ffl_grade.addView(viewGroup);
				}

			}
		}
		// 年龄
		if (ageRangBar != null)
			ageRangBar.resetSelection();
		if (tb_observer_only != null)
		{
			// Reset changes only the views and flags; the listener is not called until the ensure
			// button is pressed.
			tb_observer_only.toggleOff();
		}
	}

	/**
	 * 设置点击确定返回选择的数据
	 */
	public interface OnSelectClickListener
	{
		/**
		 * Receives the PassData built by ensureSelect, called right after onDismissing.
		 */
		void onSelectBackData(PassData passData);

		void onDismissing(); // 当弹出框消失时的回调
	}

	public void setSelectClickListener(OnSelectClickListener selectClickListener)
	{
		this.selectClickListener = selectClickListener;
	}

}
