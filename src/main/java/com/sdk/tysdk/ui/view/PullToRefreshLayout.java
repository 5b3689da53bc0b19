/*
 * Places a header bar above and a footer bar below its first child, which must be a
 * PullableListView, and shifts all three by the pull offset. dispatchTouchEvent turns vertical
 * drags into a pull-down or pull-up offset when the list stands at an edge. Past mDist the bars
 * ask for a release, and a release starts a refresh or a load and calls the listener.
 * refreshFinish or loadmoreFinish shows the result and, a second later, moves back to INIT if the
 * state is still DONE.
 */
package com.sdk.tysdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Holds a PullableListView: pulled down at its top it asks to refresh, pulled up at its bottom to load more. */
public class PullToRefreshLayout extends FrameLayout {
	public static final int SUCCEED = 0;

	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
	private static final float RATIO = 0.5f;

	private final TextView mHeader;
	private final TextView mFooter;
	private final int mDist;
	private PullableListView mContent;
	private OnRefreshListener mListener;
	private int mState = INIT;
	private float mLastY;
	private float mPullDownY;
	private float mPullUpY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mDist is 60 dp in pixels (120 px at density 2.0). It is both the bar height and the pull
		// needed to trigger, and it must be set before bar() runs, since each bar takes it as its
		// height.
		mDist = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeader = bar(context, "下拉刷新");
		mFooter = bar(context, "上拉加载更多");
	}

	private TextView bar(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mDist));
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The cast fails unless the inflated child at index 0 is a PullableListView. The bars are
		// added after it and are then placed through their fields in onLayout.
		mContent = (PullableListView) getChildAt(0);
		addView(mHeader);
		addView(mFooter);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** Ends a refresh: SUCCEED, or else failed. */
	public void refreshFinish(int refreshResult) {
		finish(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
	}

	/** Ends a load: SUCCEED, or else failed. */
	public void loadmoreFinish(int loadResult) {
		finish(loadResult == SUCCEED ? "加载成功" : "加载失败");
	}

	private void finish(String text) {
		mState = DONE;
		mHeader.setText(text);
		mFooter.setText(text);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mState == DONE) {
					moveTo(0, 0, INIT);
				}
			}
		}, 1000);
	}

	private void moveTo(float down, float up, int state) {
		mPullDownY = down;
		mPullUpY = up;
		mState = state;
		switch (state) {
		case INIT:
			mHeader.setText("下拉刷新");
			mFooter.setText("上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			mHeader.setText("释放立即刷新");
			break;
		case REFRESHING:
			mHeader.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			mFooter.setText("释放立即加载");
			break;
		case LOADING:
			mFooter.setText("正在加载...");
			break;
		}
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// RATIO halves the finger's travel: at density 2.0, reaching the 120 px threshold
			// takes a 240 px drag.
			float dy = (ev.getY() - mLastY) * RATIO;
			mLastY = ev.getY();
			if (mState == REFRESHING || mState == LOADING) {
				break;
			}
			// A pull-down already showing keeps following the finger whatever the list does. A new
			// one starts only on a downward move, with no pull-up showing, while the list is at
			// its top. Moving back up clamps the offset at 0.
			if (mPullDownY > 0 || (mPullUpY == 0 && dy > 0 && mContent.canPullDown())) {
				float down = Math.max(0, mPullDownY + dy);
				moveTo(down, 0, down >= mDist ? RELEASE_TO_REFRESH : INIT);
				// Rewriting the event as ACTION_CANCEL before it reaches super keeps the list from
				// scrolling or taking a click while the layout itself moves.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			} else if (mPullUpY > 0 || (dy < 0 && mContent.canPullUp())) {
				float up = Math.max(0, mPullUpY - dy);
				moveTo(0, up, up >= mDist ? RELEASE_TO_LOAD : INIT);
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past the threshold holds the offset at mDist and calls the listener. INIT
			// snaps the offset back to 0. DONE is left alone for finish's delayed reset.
			if (mState == RELEASE_TO_REFRESH) {
				moveTo(mDist, 0, REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (mState == RELEASE_TO_LOAD) {
				moveTo(0, mDist, LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (mState == INIT) {
				moveTo(0, 0, INIT);
			}
			break;
		}
		super.dispatchTouchEvent(ev);
		// Returning true keeps the whole gesture coming to this layout even when no child consumes
		// it.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pulling down makes the offset positive and reveals the header; pulling up makes it
		// negative and reveals the footer. For example, mPullUpY 120 puts the content at -120 and
		// the footer at h-120 to h.
		int offset = (int) (mPullDownY - mPullUpY);
		int w = r - l, h = b - t;
		mHeader.layout(0, offset - mDist, w, offset);
		mContent.layout(0, offset, w, offset + h);
		mFooter.layout(0, offset + h, w, offset + h + mDist);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
