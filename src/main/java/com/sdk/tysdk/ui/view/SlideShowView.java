/*
 * Shows the banners from TYAppService's init data as ViewPager pages, one ImageView each, and
 * advances them on a timer while the view is attached. The list is copied once in the constructor,
 * so banners that arrive later don't appear, and with none the view hides itself. mNext reposts
 * itself every INTERVAL milliseconds; onAttachedToWindow starts it and onDetachedFromWindow
 * removes it. A tap opens the banner's httpurl through mActivity, which must be set from outside.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/** Slides through the init data's banner images (indexconfig); a tap opens the banner's page in mActivity. */
public class SlideShowView extends ViewPager {
	private static final long INTERVAL = 4000;
	public Activity mActivity;
	private final List<NewInitSdkBean.IndexconfigBean> mItems = new ArrayList<>();
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// The index wraps around: with 3 items, page 2 goes to (2+1)%3 = 0. This runnable is
			// only posted with at least 2 items, so the size is never 0 here.
			setCurrentItem((getCurrentItem() + 1) % mItems.size(), true);
			postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		NewInitSdkBean bean = TYAppService.sNewInitSdkBean;
		if (bean != null && bean.indexconfig != null) {
			mItems.addAll(bean.indexconfig);
		}
		setVisibility(mItems.isEmpty() ? GONE : VISIBLE);
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mItems.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final NewInitSdkBean.IndexconfigBean item = mItems.get(position);
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				HttpUtils.onNetAcition(iv, item.imgurl, 1);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap does nothing while mActivity is unset or when the banner has no
						// link.
						if (mActivity != null && !TextUtils.isEmpty(item.httpurl)) {
							TYActivity.newInstance(mActivity, item.httpurl, item.title);
						}
					}
				});
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A single banner doesn't rotate. Attaching again restarts the timer that
		// onDetachedFromWindow stopped.
		if (mItems.size() > 1) {
			postDelayed(mNext, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the runnable stops the self-reposting loop, so a detached view stops scheduling
		// page changes.
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Without an exact height, the view takes 2/5 of its width, so 1000 px wide gives 400
			// px high. An exact height from the layout is kept as it is.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 2 / 5, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
