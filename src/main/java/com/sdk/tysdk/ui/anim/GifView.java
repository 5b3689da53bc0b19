/*
 * Decodes a GIF raw resource into a Movie and sizes the view to the Movie's frame. Each draw picks
 * the frame for the time since the first draw, modulo the duration, and then schedules another
 * draw, so the animation loops for as long as the view is drawn. setMovieResource sets mStart back
 * to 0, so a new movie starts from its first frame on the next draw.
 */
package com.sdk.tysdk.ui.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/** Plays a GIF from a raw resource, looping. */
@SuppressWarnings("deprecation")
public class GifView extends View {
	private Movie mMovie;
	private long mStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null); // Movie draws on software canvases only
	}

	public void setMovieResource(int rawId) {
		try (InputStream in = getResources().openRawResource(rawId)) {
			mMovie = Movie.decodeStream(in);
		} catch (IOException e) {
			Log.e("GifView", "setMovieResource: " + rawId, e);
		}
		mStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec), resolveSize(mMovie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mStart == 0) {
			mStart = now;
		}
		int duration = mMovie.duration();
		// With a duration of 800 ms and 1900 ms elapsed, the frame at 300 ms is shown. A duration
		// of 0 always uses time 0, which also avoids taking a modulo by zero.
		mMovie.setTime(duration > 0 ? (int) ((now - mStart) % duration) : 0);
		mMovie.draw(canvas, 0, 0);
		postInvalidateOnAnimation();
	}
}
