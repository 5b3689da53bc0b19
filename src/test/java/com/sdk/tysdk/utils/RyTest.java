/*
 * Checks that every public static int field of each nested class of Ry is non-zero after Ry.init
 * on an activity, with the class and field named in the failure message.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RyTest {

	@Test
	public void everyNameTheCodeUsesHasItsResource() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Ry.init(activity);
		for (Class<?> c : Ry.class.getDeclaredClasses()) {
			for (Field f : c.getFields()) {
				assertNotEquals(c.getSimpleName() + "/" + f.getName(), 0, f.getInt(null));
			}
		}
	}
}
