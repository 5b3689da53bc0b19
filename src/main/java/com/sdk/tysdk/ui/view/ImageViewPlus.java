/*
 * Clips the image to a circle centred in the view, so any picture set on it draws round.
 */
package com.sdk.tysdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn as a circle (the user's avatar). */
public class ImageViewPlus extends ImageView {
	private final Path mCircle = new Path();

	public ImageViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mCircle.reset();
		// The radius is half the shorter side. A 100x60 view gets a circle of radius 30 centred at
		// (50, 30), so the sides are cut off.
		mCircle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip to this view's own drawing, so later drawing on the same
		// canvas is not clipped.
		canvas.save();
		canvas.clipPath(mCircle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
