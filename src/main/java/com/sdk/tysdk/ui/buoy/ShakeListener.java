package com.sdk.tysdk.ui.buoy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Watches the accelerometer and reports a shake: a jump in acceleration between two readings. */
public class ShakeListener implements SensorEventListener {
	/** Readings closer together than this (ms) are skipped. */
	private static final long UPDATE_INTERVAL = 70;
	/** Change of acceleration (m/s²) between readings that counts as a shake. */
	private static final float SHAKE_THRESHOLD = 15f;
	/** One shake is reported once: later jumps within this time (ms) belong to it. */
	private static final long SHAKE_GAP = 1000;

	private OnShakeListener mOnShakeListener;
	private long mLastTime = -1;
	/**
	 * Starting one gap back keeps the first real shake from being held back by SHAKE_GAP.
	 */
	private long mLastShake = -SHAKE_GAP;
	private float mLastX, mLastY, mLastZ;
	private final SensorManager sm;

	public ShakeListener(Context context) {
		sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Listening starts in the constructor and lasts until stop() is called.
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	/** Stops watching the accelerometer. */
	public void stop() {
		sm.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mOnShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The sensor timestamp is in nanoseconds; it becomes milliseconds here.
		long now = event.timestamp / 1000000;
		if (mLastTime >= 0 && now - mLastTime < UPDATE_INTERVAL) {
			return;
		}
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - mLastX, dy = y - mLastY, dz = z - mLastZ;
		// The first reading only sets the baseline and can never count as a shake.
		boolean first = mLastTime < 0;
		// The baseline moves on every reading that is taken, shake or not, so each jump is
		// measured against the previous kept reading.
		mLastTime = now;
		mLastX = x;
		mLastY = y;
		mLastZ = z;
		// The change is measured as a vector length: dx 9, dy 12, dz 0 gives 15, which reaches the
		// threshold.
		if (first || Math.sqrt(dx * dx + dy * dy + dz * dz) < SHAKE_THRESHOLD || now - mLastShake < SHAKE_GAP) {
			return;
		}
		mLastShake = now;
		if (mOnShakeListener != null) {
			mOnShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
