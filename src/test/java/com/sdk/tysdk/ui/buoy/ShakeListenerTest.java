/*
 * Feeds fake accelerometer readings to a ShakeListener through Robolectric's sensor manager shadow
 * and counts how many times its shake callback fires.
 */
package com.sdk.tysdk.ui.buoy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {
	private ShadowSensorManager sensors;
	private Sensor accelerometer;
	private int shakes;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		// The sensor is added to the shadow manager before the ShakeListener is constructed, so
		// the accelerometer is already present when the listener is made.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		new ShakeListener(context).setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				shakes++;
			}
		});
	}

	private void reading(long ms, float x, float y, float z) {
		// Times are given in milliseconds and converted to the nanoseconds SensorEvent uses, so
		// 1000 ms becomes 1,000,000,000.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[]{x, y, z}).setTimestamp(ms * 1000000).build());
	}

	@Test
	public void smallMoveIsNoShake() {
		reading(1000, 0, 0, 9.8f);
		// Compared with the resting reading this changes by (3, 1, -1.8), a vector of about 3.6,
		// with readings 100 ms apart, and the test requires that no shake be counted.
		reading(1100, 3, 1, 8);
		reading(1200, 0, 0, 9.8f);
		assertEquals(0, shakes);
	}
}
