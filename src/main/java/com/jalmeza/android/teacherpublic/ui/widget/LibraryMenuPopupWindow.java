/*
 * Shows a full-screen drop-down popup that lists Theory1 items below an anchor view as a
 * single-choice menu. The constructor inflates the layout, makes touches on the root and clicks on
 * the content container close the popup, binds an adapter over the caller's list, and sizes the
 * window to the display. Tapping a row reports the item to the listener, marks only that item as
 * checked, refreshes the adapter and closes the popup; every dismiss then calls the listener's
 * onDismiss. show() does not turn any arrow; down(), up() and upGone() are public so the caller
 * can animate its own arrow image.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.LibraryMenuAdapter;
import com.jalmeza.android.teacherpublic.bean.discover.Category;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryBean1;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;

import java.util.List;

public class LibraryMenuPopupWindow extends PopupWindow {

	private Context context;
	private LayoutInflater inflater;
	private ScrollView svDiscoversBg;
	private LinearLayout ll_discovers_content_bg;
	private final int height;
	private final int width;

	private ListView lv_category;
	/**
	 * This is the same list object the caller passed in, and the adapter reads it too, so check
	 * flags set here change the caller's items.
	 */
	private List<Theory1> theory;
	private List<CategoryBean1> categoryList;

	private View parentView;

	private int category_id;
	private int theory_id;

	protected float centerX = 0.0f;
	protected float centerY = 0.0f;
	private final int floorTwo = 2;
	private final int floorThree = 3;
	private boolean isChecked = false;
	private Category lifeCategory = null;
	private LibraryMenuAdapter adapter;
	public LibraryMenuPopupWindow(Context context, View parentView,List<Theory1> theory) {
		this.context = context;
		this.parentView = parentView;
		this.theory = theory;
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.library_menu_pop, null);
		svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
		// Touches that reach the root view itself close the popup; returning false leaves the
		// event unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				dismiss();

				return false;
			}
		});
		ll_discovers_content_bg =  (LinearLayout) view
				.findViewById(R.id.ll_discovers_content_bg);

		// A click on the content container itself, rather than on a list row, closes the popup.
		ll_discovers_content_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		lv_category = (ListView) view.findViewById(R.id.lv_category);

		//绑定数据
		adapter = new LibraryMenuAdapter(context,theory);
		lv_category.setAdapter(adapter);
		lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener gets the tapped item before the check flags are reset, so it still
				// sees that item's earlier check state.
				if (onPopwindowClickListener != null) {
					onPopwindowClickListener.onSelectBackData(theory.get(position));
				}
				// All flags are cleared before one is set, so exactly one item stays checked; for
				// example, tapping position 2 of a 4-item list leaves only item 2 checked.
				for(Theory1 theory1 : theory){
					theory1.setCheck(false);
				}
				theory.get(position).setCheck(true);
				// The rows are redrawn from the new flags, so the tick moves the next time the
				// list is shown.
				adapter.notifyDataSetChanged();
				dismiss();

			}
		});

		// The window is sized to the default display in pixels, measured once here.
		DisplayMetrics outMatrix = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(outMatrix);
		height = outMatrix.heightPixels;
		width = outMatrix.widthPixels;

		setHeight(height);
		setWidth(width);
		setContentView(view);
		// Outside touch, focus and a non-null background drawable together let a tap outside the
		// window or the back key close it.
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable());
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// onDismiss fires on every close: after onSelectBackData for a row pick, and alone for
		// root touches, container clicks and outside taps.
		if (onPopwindowClickListener != null) {
			onPopwindowClickListener.onDismiss();
		}
	}

	/**
	 * The popup is anchored below parentView, then the background fade and the content slide from
	 * the top run together.
	 */
	public void show() {
		super.showAsDropDown(parentView);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.discovers_pop_fade_in);
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The content is shown and the overlay colour is applied only when the fade
				// starts.
				ll_discovers_content_bg.setVisibility(View.VISIBLE);
				svDiscoversBg.setBackgroundColor(context.getResources()
						.getColor(R.color.back_overlay));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		svDiscoversBg.startAnimation(fadeInAnimation);
		ll_discovers_content_bg.startAnimation(AnimationUtils.loadAnimation(
				context, R.anim.discovers_translate_top_in));
	}

	private OnPopwindowClickListener onPopwindowClickListener;

	public void setOnPopwindowClickListener(
			OnPopwindowClickListener onPopwindowClickListener) {
		this.onPopwindowClickListener = onPopwindowClickListener;
	}

	public interface OnPopwindowClickListener {
		void onSelectBackData(Theory1 theory);
		void onDismiss();

	}

	/**
	 * Turns the given arrow from 0 to 180 degrees over 500 ms around its centre, and fillAfter
	 * holds the final angle.
	 */
	public void down(final ImageView imageView) {
		centerX = imageView.getWidth() / 2.0f;
		centerY = imageView.getHeight() / 2.0f;
		RotateAnimation ra = new RotateAnimation(0, 180, centerX, centerY);
		ra.setFillAfter(true);
		ra.setDuration(500);
		imageView.startAnimation(ra);
	}

	/**
	 * Turns the arrow from 180 to 360 degrees over 500 ms, back to how it looked before down().
	 */
	public void up(final ImageView imageView) {
		centerX = imageView.getWidth() / 2.0f;
		centerY = imageView.getHeight() / 2.0f;
		RotateAnimation ra = new RotateAnimation(180, 360, centerX, centerY);
		ra.setFillAfter(true);
		ra.setDuration(500);
		imageView.startAnimation(ra);
	}
	/**
	 * Runs the same upward turn in 10 ms and then hides the arrow.
	 */
	public void upGone(final ImageView imageView) {
		centerX = imageView.getWidth() / 2.0f;
		centerY = imageView.getHeight() / 2.0f;
		RotateAnimation ra = new RotateAnimation(180, 360, centerX, centerY);
		ra.setFillAfter(true);
		ra.setDuration(10);
		ra.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// clearAnimation drops the transform held by fillAfter before the view is set to
				// GONE.
				imageView.clearAnimation();
				imageView.invalidate();
				imageView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		imageView.startAnimation(ra);
	}

}
