/*
 * Checks that ACache entries expire after the seconds given to put, that a second ACache.get on
 * the same context reads what the first wrote, and that clear empties the cache.
 */
package com.sdk.tysdk.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {
    @Test
    public void valuesLastTheirSecondsOnly() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("token", "t1", 1);
        cache.put("list", new ArrayList<>(Arrays.asList("a", "b")), 60);
        assertEquals("t1", ACache.get(RuntimeEnvironment.getApplication()).getAsString("token"));
        // A wait of 1100 ms outlasts the one-second life of "token" but not the 60 seconds given
        // to "list".
        Thread.sleep(1100);
        assertNull(cache.getAsString("token"));
        assertEquals(Arrays.asList("a", "b"), cache.getAsObject("list"));
        cache.clear();
        assertNull(cache.getAsObject("list"));
    }
}
