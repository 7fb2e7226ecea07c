/*
 * Tests GStorage's typed reads of string values, its change flags, its key limit and its sync
 * interval, each on a new instance.
 */
package com.zenratra.storage.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GStorageTest {

    @Test
    public void keepsTypedValuesAndTheirChangeFlags() {
        GStorage storage = new GStorage("slot", 1);
        // A new storage has no change map at all, not an empty one.
        assertNull(storage.getChangedArchives());

        storage.putArchive("level", "12");
        storage.putArchive("coins", "2.5");
        storage.putArchive("sound", "true");
        storage.putArchive("bad", "x1");
        storage.putArchive("empty", "");

        assertEquals(12, storage.getIntValue("level"));
        assertEquals(12L, storage.getLongValue("level"));
        assertEquals(2.5, storage.getDoubleValue("coins"), 0);
        assertEquals(2.5f, storage.getFloatValue("coins"), 0);
        assertTrue(storage.getBooleanValue("sound"));
        // Unparsable and missing values give the default; an empty value is never stored.
        assertEquals(7, storage.getIntValue("bad", 7));
        assertEquals(3, storage.getIntValue("missing", 3));
        assertFalse(storage.containsKey("empty"));
        assertEquals("def", storage.getStringValue("missing", "def"));

        HashMap<String, String> changed = storage.getChangedArchives();
        assertEquals("12", changed.get("level"));
        // level, coins, sound and bad are kept; the empty value is not.
        assertEquals(4, changed.size());

        // A key with "_state" inside keeps its name; a user key ending in "_state" is no flag.
        storage.putArchive("a_state_b", "x");
        storage.putArchive("win_state", "1");
        changed = storage.getChangedArchives();
        assertEquals("x", changed.get("a_state_b"));
        assertEquals("1", changed.get("win_state"));
        // The two new keys bring the count from 4 to 6.
        assertEquals(6, changed.size());

        storage.removeArchive("level");
        assertFalse(storage.containsKey("level"));
        // Removing a key drops it from both the values and the change map.
        assertFalse(storage.getChangedArchives().containsKey("level"));
    }

    @Test
    public void refusesKeysPastTheLimit() {
        GStorage storage = new GStorage("slot", 1);
        for (int i = 0; i < 250; i++) {
            storage.putArchive("k" + i, "v");
        }
        // Each key takes two entries with its flag; puts stop once 401 entries are reached.
        assertTrue(storage.containsKey("k200"));
        assertFalse(storage.containsKey("k201"));
        // k0 through k200 are kept, 201 keys in all.
        assertEquals(201, storage.getChangedArchives().size());
    }

    @Test
    public void syncsOnlyAfterTheInterval() {
        GStorage storage = new GStorage("slot", 1);
        // A storage that has never synced may sync at once; right after a sync it may not.
        assertTrue(storage.timeSpaceIsAble());
        storage.updateLastSynTime();
        assertFalse(storage.timeSpaceIsAble());
    }
}
