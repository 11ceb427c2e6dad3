/*
 * Shows a full-screen drop-down popup that lists grades below an anchor view and rotates an arrow
 * image while the popup is open. The constructor inflates the layout, sizes the window to the
 * display in pixels, makes touches on the root view dismiss it, and then fills the list. Picking a
 * row wraps the grade in a PassData, hands it to the registered listener and closes the window.
 * show() turns the arrow down and every dismiss() turns it back up, so each close undoes the
 * rotation from the last show.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.GradePopAdapter;
import com.jalmeza.android.teacherpublic.bean.Grade;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;

import java.util.List;

public class GradesPopupWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private ScrollView svDiscoversBg;
	private PercentRelativeLayout llDiscoversContent;
	/**
	 * Read once in the constructor from the default display's metrics; they are final, so the
	 * window keeps this size for its whole life.
	 */
	private final int height;
	private final int width;
	private PassData passData;

	ListView lv_grades;

	private View parentView;
	private ImageView arrowImageView;

	/**
	 * Pivot for the arrow rotation, recomputed from the arrow's current size in down() and up();
	 * for example, a 24x24 px arrow turns around (12, 12).
	 */
	protected float centerX = 0.0f;
	protected float centerY = 0.0f;

	public GradesPopupWindow(Context context, View parentView,
			ImageView arrowImageView, List<Grade> gradeList) {
		this.context = context;
		this.parentView = parentView;
		this.arrowImageView = arrowImageView;
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.grades_pop, null);
		svDiscoversBg = (ScrollView) view.findViewById(R.id.sv_discovers_bg);
		llDiscoversContent = (PercentRelativeLayout) view
				.findViewById(R.id.ll_discovers_content_bg);
		// Touches that reach the root view itself close the popup; returning false leaves the
		// event unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				dismiss();

				return false;
			}
		});
		lv_grades = (ListView) view.findViewById(R.id.lv_grades);

		DisplayMetrics outMatrix = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(outMatrix);
		height = outMatrix.heightPixels;
		width = outMatrix.widthPixels;

		// The window is as large as the whole display, not just the list.
		setHeight(height);
		setWidth(width);
		setContentView(view);
		// Outside touch, focus and a non-null background drawable together let a tap outside the
		// window or the back key close it.
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable());

		// The list is filled last, after the window has been fully set up.
		initContent(lv_grades, gradeList);
	}

	private void initContent(final ListView lv_grades,
			final List<Grade> gradeList) {
		// With a null or empty list, no adapter and no item click listener are attached, so the
		// list stays blank and cannot be tapped.
		if(gradeList == null || gradeList.size() == 0){
			return;
		}

		final GradePopAdapter adapter = new GradePopAdapter(context);

		lv_grades.setAdapter(adapter);

		adapter.addData(gradeList);

		lv_grades.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				passData = new PassData();
				// The grade is read back from the adapter at the tapped position instead of from
				// gradeList.
				Grade grade = (Grade) parent.getAdapter().getItem(position);
				adapter.unsetChoose(grade);

				passData.setGrade(grade);
				if (onPopwindowClickListener != null) {
					// The class id is stored only when a listener is set; without one the pick is
					// not saved. The file name and the key are the same string.
					SharedPreferences sp = context.getSharedPreferences(
							"_choosed_class_id", Context.MODE_PRIVATE);
					sp.edit().putString("_choosed_class_id", grade.getClass_id()).commit();

					onPopwindowClickListener.onSelectBackData(passData);
				}

				// The popup closes after every pick, whether or not a listener is set, and this
				// also turns the arrow back up.
				dismiss();
				
			}
		});

	}

	/**
	 * Called from row picks, root touches and onClick; each call starts the up rotation again.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		up(arrowImageView);
	}

	/**
	 * The popup is anchored below parentView and the arrow turns down first; then the background
	 * fades in and the content slides in from the top at the same time.
	 */
	public void show() {
		super.showAsDropDown(parentView);
		down(arrowImageView);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.discovers_pop_fade_in);
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The content is shown and the overlay colour is applied only when the fade
				// starts, so neither appears before the animation runs.
				llDiscoversContent.setVisibility(View.VISIBLE);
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
		llDiscoversContent.startAnimation(AnimationUtils.loadAnimation(
				context, R.anim.discovers_translate_top_in));
	}

	/**
	 * Any view that has this window as its click listener closes the popup.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}

	private OnPopwindowClickListener onPopwindowClickListener;

	public void setOnPopwindowClickListener(
			OnPopwindowClickListener onPopwindowClickListener) {
		this.onPopwindowClickListener = onPopwindowClickListener;
	}

	/**
	 * Receives a PassData holding the grade the user picked.
	 */
	public interface OnPopwindowClickListener {
		void onSelectBackData(PassData passData);
	}

	/**
	 * Turns the arrow from 0 to 180 degrees over 500 ms; fillAfter holds it at 180, so up()
	 * continues from that angle.
	 */
	public void down(final ImageView imageView) {
		centerX = imageView.getWidth() / 2.0f;
		centerY = imageView.getHeight() / 2.0f;
		RotateAnimation ra = new RotateAnimation(0, 180, centerX, centerY);
		ra.setDuration(500);
		ra.setFillAfter(true);
		imageView.startAnimation(ra);
	}

	public void up(final ImageView imageView) {
		centerX = imageView.getWidth() / 2.0f;
		centerY = imageView.getHeight() / 2.0f;
		// Turns from 180 to 360 degrees, which looks the same as the starting position, so the
		// arrow ends pointing the way it did before show().
		RotateAnimation ra = new RotateAnimation(180, 360, centerX, centerY);
		ra.setDuration(500);
		ra.setFillAfter(true);
		imageView.startAnimation(ra);
	}
}
