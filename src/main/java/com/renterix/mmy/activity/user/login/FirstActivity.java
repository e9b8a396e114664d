/*
 * Guide screen shown the first time the app is opened. onCreate first reads the "is_first_login"
 * flag from XmlUtils; if the flag is already stored, it forwards straight to LoginActivity.
 * Otherwise it builds three full-page guide views plus a row of indicator dots and gives the views
 * to a ViewPager through MyAdapter, while MyPageChangeListener keeps currentItem and the dots in
 * step with the shown page. Every touch also passes through a GestureDetector whose GuideViewTouch
 * listener treats a long right-to-left fling on the last page as done. GoToMainActivity, reached
 * from that fling, the start button or Back, stores the flag and opens LoginActivity, so later
 * launches skip the guide.
 */
package com.renterix.mmy.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renterix.mmy.R;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户第一次进入app的引导启动界面
 */
public class FirstActivity extends Activity {

	/**
	 * yuanLayout holds the indicator dots; firstItem, secondItem and lastItem are the three pager
	 * pages.
	 */
	private LinearLayout yuanLayout, firstItem, secondItem;// 小圆圈部分
	private ImageView[] yuanImgViews;// 小圆圈的图片
	private ImageView imageView;
	private ViewPager viewPager;// 引导界面
	private int[] imageResId;// 图片ID
	private List<View> mImageViews;// 要切换的View
	/**
	 * Written by onPageSelected and read by onFling, which acts only when this is 2, the last
	 * page.
	 */
	private int currentItem = 0;// 存储当前图片的下标
	private LinearLayout lastItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 从XmlUtils中获取第一次登录的标记
		String isfirstLogin = XmlUtils.getInstance().get(
				"is_first_login");

		// 不是第一次调用应用
		if (StringUtils.isNotEmpty(isfirstLogin)
				&& "is_first_login".equals(isfirstLogin)) {
			// The stored value equals its own key only after GoToMainActivity has written it, so
			// this branch runs on every launch after the guide was finished.
			Intent i = new Intent(FirstActivity.this, LoginActivity.class);
			startActivity(i);
			finish();
			// Returning here matters: no layout has been set, so the setup below would find no
			// views.
			return;
		}

		// 第一次使用应用
		setContentView(R.layout.activity_first);

		// Created before any touch is dispatched, because dispatchTouchEvent feeds every event to
		// this detector.
		gestureDetector = new GestureDetector(new GuideViewTouch());
		// 获取屏幕宽度，取三分之一作为滑动距离
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A fling must cover a third of the screen width, e.g. 1080 px wide gives flaggingWidth
		// 360.
		flaggingWidth = dm.widthPixels / 3;

		imageResId = new int[] { R.drawable.first1, R.drawable.first2,
				R.drawable.first3 };

		mImageViews = new ArrayList<View>();

		// 小圆点
		yuanImgViews = new ImageView[imageResId.length];

		yuanLayout = (LinearLayout) findViewById(R.id.first_yuan_img);
		for (int i = 0; i < imageResId.length; i++) {

			imageView = new ImageView(FirstActivity.this);
			// Each dot is 15 x 15 px with 15 px of padding on the left and right, which spaces the
			// dots apart in yuanLayout.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
			imageView.setPadding(15, 0, 15, 0);
			yuanImgViews[i] = imageView;

			// The pager opens on page 0, so the first dot starts focused and the rest plain.
			if (i == 0) {
				yuanImgViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				yuanImgViews[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}

			yuanLayout.addView(yuanImgViews[i]);

		}

		// the first view
		LayoutInflater viewInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View aboutView1 = viewInflater.inflate(R.layout.activity_first_item,
				null);

		// Only the first_guide_item view is kept as the page, with the matching guide image as its
		// background.
		firstItem = (LinearLayout) aboutView1.findViewById(R.id.first_guide_item);
		firstItem.setBackgroundResource(imageResId[0]);
		mImageViews.add(firstItem);

		// the second view
		View aboutView2 = viewInflater.inflate(R.layout.activity_first_item,
				null);
		secondItem = (LinearLayout) aboutView2.findViewById(R.id.first_guide_item);
		secondItem.setBackgroundResource(imageResId[1]);
		mImageViews.add(secondItem);

		// the third view
		View aboutView3 = viewInflater.inflate(R.layout.activity_first_item,
				null);
		lastItem = (LinearLayout) aboutView3.findViewById(R.id.first_guide_item);
		lastItem.setBackgroundResource(imageResId[2]);
		// The start button is made visible only on the third page and leaves the guide the same
		// way a fling does.
		Button btn = (Button) aboutView3.findViewById(R.id.start);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoToMainActivity();
			}
		});
		// Pages are added in the same order as imageResId, so a pager position is also the index
		// into mImageViews and yuanImgViews.
		mImageViews.add(lastItem);

		viewPager = (ViewPager) findViewById(R.id.first_guide_view);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * View pager 绑定Adapter
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count comes from imageResId, so it must stay equal to the size of mImageViews
			// (3), which instantiateItem indexes by position.
			return imageResId.length;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * The page views live in mImageViews for the whole activity, so instantiateItem
		 * re-attaches the same view and returns it as the page key, and isViewFromObject matches
		 * by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mImageViews.get(position));
			return mImageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	// 小圆点的响应事件
	private class MyPageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Stored so that onFling knows whether the last page is showing.
			currentItem = arg0;

			// Each pass re-focuses the selected dot and clears the others, e.g. selecting 1 leaves
			// dot 1 focused and dots 0 and 2 plain.
			for (int i = 0; i < yuanImgViews.length; i++) {

				yuanImgViews[arg0]
						.setBackgroundResource(R.drawable.page_indicator_focused);

				if (arg0 != i) {
					yuanImgViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}

		}
	}

	// 触发跳转所需的最小滑动距离
	private int flaggingWidth;
	// 声明一个手势监听
	private GestureDetector gestureDetector;

	/**
	 * 屏幕滑动监听事件
	 * 
	 */
	private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Acts only when the horizontal travel is larger than the vertical one and the finger
		 * moved right to left by at least flaggingWidth, e.g. from x=900 to x=400 is 500 ≥ 360; a
		 * left-to-right fling returns false and the pager handles it.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// 只在最后一页处理
			if (currentItem == 2) {
				if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
						- e2.getY())) {
					// 水平滑动距离达到flaggingWidth
					if (e1.getX() - e2.getX() <= -flaggingWidth
							|| e1.getX() - e2.getX() >= flaggingWidth) {
						// 从右向左划，进入登录页面
						if (e1.getX() - e2.getX() >= flaggingWidth) {
							GoToMainActivity();
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Each touch is offered to the gesture detector before the normal dispatch; when the fling is
	 * consumed, the event is turned into ACTION_CANCEL so the pager drops its own drag.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 手势已被处理
		if (gestureDetector.onTouchEvent(ev)) {
			// 取消本次触屏操作
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	// 记录已引导并跳转到登录页面
	void GoToMainActivity() {
		// 将标记存储到Xml工具中
		XmlUtils.getInstance().put("is_first_login",
				"is_first_login");

		// 页面跳转
		Intent i = new Intent(FirstActivity.this, LoginActivity.class);
		// The flag is already stored here, so the next launch goes straight to the login screen.
		startActivity(i);
		// Finishing removes the guide from the back stack, so Back on the login screen does not
		// return to it.
		finish();
	}

	/**
	 * Back on any guide page marks the guide as seen and goes to login instead of leaving the app.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 跳转到登录页面
			GoToMainActivity();

			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}

	}

}
