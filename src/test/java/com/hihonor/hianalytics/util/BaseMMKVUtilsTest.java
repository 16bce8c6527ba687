/*
 * Checks the key-value store wrapper. getInstance returns one instance per id, and the no-argument
 * and empty-id calls share the default store. Values of each type read back as written, missing
 * keys yield typed defaults, and remove and clear delete entries.
 */
package com.hihonor.hianalytics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BaseMMKVUtilsTest {

    @Test
    public void storesKeepTypedValuesPerIdUntilCleared() {
        BaseMMKVUtils store = BaseMMKVUtils.getInstance("ha_events");
        // Passing a second argument for an id that is already open returns the existing instance
        // instead of a new one.
        assertSame(store, BaseMMKVUtils.getInstance("ha_events", 2));
        assertNotSame(store, BaseMMKVUtils.getInstance());
        assertSame(BaseMMKVUtils.getInstance(), BaseMMKVUtils.getInstance(""));

        store.put("count", 3);
        store.put("last", 1700000000000L);
        store.put("ratio", 0.5f);
        store.put("uid", "u-1");
        store.put("on", true);
        store.put("tags", Set.of("a", "b"));
        assertEquals(3, store.getInt("count"));
        assertEquals(1700000000000L, store.getLong("last"));
        assertEquals(0.5f, store.getFloat("ratio"), 0f);
        assertEquals("u-1", store.getString("uid"));
        assertTrue(store.getBoolean("on"));
        assertEquals(Set.of("a", "b"), store.getStringSet("tags"));
        // Values are kept per id: the default store does not see "uid" written under "ha_events".
        assertFalse(BaseMMKVUtils.getInstance().contains("uid"));

        // Missing keys give -1 for numbers, "" for strings and an empty set, never null.
        assertEquals(-1, store.getInt("missing"));
        assertEquals(-1L, store.getLong("missing"));
        assertEquals("", store.getString("missing"));
        assertEquals(Collections.emptySet(), store.getStringSet("missing"));

        store.remove("uid");
        assertFalse(store.contains("uid"));
        // clear returns true and empties the whole store, not only the removed key.
        assertTrue(store.clear());
        assertFalse(store.contains("count"));
    }
}
