/*
 * Shows a class's evaluation summary above a three-tab pager. On creation the fragment registers
 * for event bus messages and builds the tabs and pager. It then reads the current class and
 * requests its summary. The callback maps the returned phase to a level icon, a level label and a
 * bold summary line that opens a web report when tapped. A class-change event reruns initData on
 * each attached child page and then on this fragment, so every view follows the newly selected
 * class.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.JsWebActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EveluatorSummaryBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.ui.widget.evaluator.AblityLevelView;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluatorFragment extends BaseFragment{

	@BindView(R.id.center_bg)
	ImageView center_bg;
	@BindView(R.id.ablity_level_iv)
	ImageView ablity_level_iv;
	@BindView(R.id.ablity_level_v)
	AblityLevelView ablity_level_v;
	@BindView(R.id.level_summary_tv)
	TextView level_summary_tv;

	@BindView(R.id.title_tab)
	LinearLayout title_tab;
	@BindView(R.id.ablity_eveluator_tv)
	TextView ablity_eveluator_tv;
	@BindView(R.id.baby_status_tv)
	TextView baby_status_tv;
	@BindView(R.id.eveluation_report_tv)
	TextView eveluation_report_tv;
	@BindView(R.id.view_pager)
	NewViewPager view_pager;
	/**
	 * Holds the child page list that onMessageEvent walks; it stays null until initView runs.
	 */
	private EveluatorAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Order matters: initView builds the pager before initData starts the request whose
		// callback writes into the header views.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this); // avoid registering twice
		}
		initView();
		initData();
		return view;
	}


	/**
	 * Set in initData and read again when the summary line is tapped, so a tap builds its link
	 * from the class current at the last load.
	 */
	private ClassItemBean currentClassInfo;
	@Override
	public void initData() {
		currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
		// The argument is null, and the result of this call is not used anywhere in this class.
		AppContext.getInstance().getEveCategoryList(null);
		loadSummaryBean();
	}

	private void loadSummaryBean() {
		// The class id is sent as a string along with two empty-string arguments, and the header
		// is rebuilt only in onSuccess.
		CommonService.getInstance().getEveluatorSummaryBean(currentClassInfo.getClass_id()+"", "","", new ResponeCallBack<EveluatorSummaryBean>() {
			@Override
			public void onSuccess(BaseBean<EveluatorSummaryBean> resultBaseBean) {
				super.onSuccess(resultBaseBean);
				initSummaryView(resultBaseBean.getResult());
			}

			private void initSummaryView(EveluatorSummaryBean result) {
				// -1 marks no data. A null result keeps it, and any phase outside 0..8 is handled
				// the same way: the icon is hidden and the no-data text is shown.
				int phase = -1;
				if (result != null){
					phase = result.getPhase();
				}
				String ablityLevelTxt = null;
				// 0..8 matches the nine entries of ABLITY_LEVEL and ABLITY_LEVEL_TXT; for example,
				// phase 4 gives icon_a2 and "A2".
				if (phase >= 0 && phase <= 8) {
					int levelIconRes = ABLITY_LEVEL[phase];
					ablityLevelTxt = ABLITY_LEVEL_TXT[phase];
					ablity_level_iv.setImageResource(levelIconRes);
					ablity_level_iv.setVisibility(View.VISIBLE);
				}else {
					// INVISIBLE rather than GONE keeps the icon's space in the layout.
					ablity_level_iv.setVisibility(View.INVISIBLE);
				}

				ablity_level_v.setLevelBaseStyle(getResources().getDrawable(R.drawable.frag_eva_divider_line_1), getResources().getColor(R.color.white), getResources().getColor(R.color.common_evaluator_dark_green),
						getResources().getDrawable(R.drawable.eve_darkgreen_round_rect_bg),getResources().getDrawable(R.drawable.eve_bg_choosed_round_rect_bg),
						getResources().getColor(R.color.white), getResources().getColor(R.color.common_evaluator_dark_green));
				// setLevel receives the raw phase, including -1 when no data arrived.
				ablity_level_v.setLevel(phase);

				// The label is non-empty only when phase was in range, which also means result was
				// not null, so the getters below never see a null result.
				if (!TextUtils.isEmpty(ablityLevelTxt)) {
					String summaryStr = String.format(getResources().getString(R.string.common_str_eve_summary_txt), result.getClass_name(), result.getChild_cnt(), ablityLevelTxt);
					SpannableString spanStr = new SpannableString(summaryStr);
					StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
					// Bold runs from the first occurrence of the level label to the end of the
					// string, so any text after the label in the format string is bold too.
					int startIndex = summaryStr.indexOf(ablityLevelTxt);
					spanStr.setSpan(styleSpan, startIndex, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					level_summary_tv.setText(spanStr, TextView.BufferType.SPANNABLE);
					Drawable drawable = getResources().getDrawable(R.drawable.frag_eve_top_level_right_arrow);
					// setCompoundDrawables uses the drawable's own bounds, so they are set to its
					// minimum size here; without this the arrow would have empty bounds.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					level_summary_tv.setCompoundDrawables(null, null, drawable, null);
					level_summary_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The class report link carries the class id and the unprefixed access
							// token as query parameters.
							StringBuilder sb = new StringBuilder("https://web-view.example/teacher/views/exam/class.html");
							sb.append("?class_id=")
									.append(currentClassInfo.getClass_id())
									.append("&access_token=")
									.append(AppContext.getInstance().getAccessTokenNoPrefix())
									.append("&reffer=app")
									.append("&return=true");
							GLogger.dSuper("summary_report","loadUrl for class_id : "+currentClassInfo.getClass_id());

							JsWebActivity.open(mContext,sb.toString(),"",false,false);
						}
					});
				}else {
					level_summary_tv.setText(R.string.common_str_has_no_data3);
					level_summary_tv.setCompoundDrawables(null, null, null, null);
				}
			}
		});
	}



	/**
	 * Indexed by phase: positions 0..8 run B1..B3, A1..A3, S1..S3, and ABLITY_LEVEL_TXT must keep
	 * the same order and length.
	 */
	public  static  final int[] ABLITY_LEVEL = {R.drawable.icon_b1,R.drawable.icon_b2,R.drawable.icon_b3,R.drawable.icon_a1,R.drawable.icon_a2,R.drawable.icon_a3,R.drawable.icon_s1,R.drawable.icon_s2,R.drawable.icon_s3};
	public  static  final String[] ABLITY_LEVEL_TXT = {"B1","B2","B3","A1","A2","A3","S1","S2","S3"};

	/**
	 * Runs on the main thread because it touches fragments and, through initData, updates views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	  public void onMessageEvent(ClassChangedBean changedBean) {
		if (changedBean != null) {
			if (adapter != null) {
				List<BaseFragment> fragments = adapter.fragments;
				if (fragments != null && !fragments.isEmpty()) {
					for (BaseFragment fragment : fragments) {
						// Only pages that are added and not detached are told to reload.
						if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
							fragment.initData();
						}
					}
				}
			}
			// The header reloads last, reading the new current class from AppContext.
			initData();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Unregistration also happens in onDestroyView; the isRegistered check in onCreateView
		// lets a recreated view register again.
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		// Titles are listed in tab order, and the loop indexes this array by child position.
		// title_tab must therefore hold at most three children, each a TextView, or the cast or
		// the index fails.
		final String[] txts = {getString(R.string.common_str_ablity_eveluator),getString(R.string.common_str_baby_status),getString(R.string.common_str_eveluationn_report)};
		int childCount = title_tab.getChildCount();
		TextView view = null;
		for (int i = 0; i < childCount; i++) {
			view = (TextView) title_tab.getChildAt(i);
			view.setText(txts[i]);
			// This runs only for the first child and styles all three tabs at once.
			if (i == 0) {//默认选中
				setTabSelect(ablity_eveluator_tv,Typeface.DEFAULT_BOLD);
				setTabSelect(baby_status_tv,Typeface.DEFAULT);
				setTabSelect(eveluation_report_tv,Typeface.DEFAULT);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dispatch is by view id, so a child whose id matches none of the three cases
					// does nothing when clicked.
					switch (v.getId()){
						case R.id.ablity_eveluator_tv:
							view_pager.setCurrentItem(0);
							setTabSelect(ablity_eveluator_tv,Typeface.DEFAULT_BOLD);
							setTabSelect(baby_status_tv,Typeface.DEFAULT);
							setTabSelect(eveluation_report_tv,Typeface.DEFAULT);
							break;
						case R.id.baby_status_tv:
							view_pager.setCurrentItem(1);
							setTabSelect(ablity_eveluator_tv,Typeface.DEFAULT);
							setTabSelect(baby_status_tv,Typeface.DEFAULT_BOLD);
							setTabSelect(eveluation_report_tv,Typeface.DEFAULT);
							break;
						case R.id.eveluation_report_tv:
							view_pager.setCurrentItem(2);
							setTabSelect(ablity_eveluator_tv,Typeface.DEFAULT);
							setTabSelect(baby_status_tv,Typeface.DEFAULT);
							setTabSelect(eveluation_report_tv,Typeface.DEFAULT_BOLD);
							break;
					}
				}
			});
		}
		List<BaseFragment> fragments = new ArrayList<>(3);
		fragments.add(EveluatorAblityFragment.getInstance());
		fragments.add(EveluatorBabyStatusFragment.getInstance());
		fragments.add(EveluatorExamReportFragment.getInstance());
		adapter = new EveluatorAdapter(getChildFragmentManager(), txts,fragments);
		view_pager.setAdapter(adapter);
		view_pager.setScanScroll(false);
		// With three pages, a limit of 3 keeps every page alive, so onMessageEvent finds them all
		// added.
		view_pager.setOffscreenPageLimit(3);
		view_pager.setCurrentItem(0);
	}

	private void setTabSelect(TextView ablityEveluatorTv,Typeface fontStyle) {
		// Converts 31 dp to pixels for this screen; at density 2.0 this is 62 px, with any
		// fraction dropped by the int cast.
		int tabHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31, getResources().getDisplayMetrics());
		ablityEveluatorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		ablityEveluatorTv.setTextColor(ContextCompat.getColor(mContext,R.color.common_eve_level_txtcolor));
		ablityEveluatorTv.setGravity(Gravity.CENTER);
		ablityEveluatorTv.setTypeface(fontStyle);
		// The existing params object is changed in place, and the cast requires the tab's parent
		// to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ablityEveluatorTv.getLayoutParams();
		layoutParams.height = tabHeight;
		// The check compares references, so only the DEFAULT_BOLD constant counts as selected and
		// gets the selected indicator under the text.
		if (fontStyle == Typeface.DEFAULT_BOLD) {
			Drawable drawable = getResources().getDrawable(R.drawable.frag_eve_level_indicator_drawable);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			ablityEveluatorTv.setCompoundDrawables(null, null, null, drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.frag_eve_level_indicator_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			ablityEveluatorTv.setCompoundDrawables(null, null, null, drawable);
		}
	}


	/**
	 * Serves a fixed page list by position. Titles and fragments are indexed in parallel, so both
	 * must have the same order.
	 */
	public static class EveluatorAdapter extends FragmentPagerAdapter {

		private String[] mTitles;
		private List<BaseFragment> fragments;


		public EveluatorAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
			super(fm);
			mTitles = titles;
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored instances and never creates new pages.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_evaluator;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
