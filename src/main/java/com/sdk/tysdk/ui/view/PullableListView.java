package com.sdk.tysdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The ListView inside a PullToRefreshLayout: says when it stands at its top or bottom edge. */
public class PullableListView extends ListView {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean canPullDown() {
		return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
	}

	public boolean canPullUp() {
		return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight());
	}
}
