/*
 * Tests ConfigStore reading typed settings from a ConfigSource for one named configuration. Each
 * name is fetched once and then cached, and later changes in the source are not seen. Missing or
 * malformed values give the default, and the in-range getters clamp to their bounds. A store for a
 * configuration the source does not support returns defaults and never asks the source.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenbetia.ConfigSource;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ConfigStoreTest {
    /** Settings of the configuration "wps", counting how often each is asked for */
    static final class Source implements ConfigSource {
        final Map<String, String> values = new HashMap<String, String>();
        final Map<String, Integer> asked = new HashMap<String, Integer>();

        @Override
        public boolean supports(String configuration) {
            return "wps".equals(configuration);
        }

        @Override
        public String getValue(String name) {
            // Starts the count at 1 or adds 1 to it.
            asked.merge(name, 1, Integer::sum);
            return values.get(name);
        }
    }

    @Test
    public void readsTypedSettingsOnceFromTheSource() {
        Source source = new Source();
        source.values.put("retries", "3");
        source.values.put("timeout", "120000");
        source.values.put("ratio", "0.25");
        source.values.put("server", "local");
        source.values.put("ssid", "true");
        ConfigStore store = new ConfigStore(source, "wps");

        assertEquals(3, store.getInt("retries", 1));
        assertEquals(120000L, store.getLongInRange("timeout", 1000L, 0L, Long.MAX_VALUE));
        assertEquals(0.25, store.getDoubleInRange("ratio", 1.0, 0.0, 1.0), 0.0);
        assertEquals("local", store.getString("server", "remote"));
        assertTrue(store.getBoolean("ssid", false));
        assertEquals(7, store.getInt("missing", 7));

        source.values.put("retries", "9");
        // Still 3 after the source changed to 9: the first value read was cached, and the source
        // was asked only once.
        assertEquals(3, store.getInt("retries", 1));
        assertEquals(Integer.valueOf(1), source.asked.get("retries"));
        assertEquals(Integer.valueOf(1), source.asked.get("missing"));
    }

    @Test
    public void clampsRangesAndKeepsDefaultsForBadValues() {
        Source source = new Source();
        source.values.put("retries", "30");
        source.values.put("timeout", "-5");
        source.values.put("ratio", "2.5");
        source.values.put("bad", "12abc");
        ConfigStore store = new ConfigStore(source, "wps");

        // Out-of-range values clamp: 30 becomes the maximum 10, -5 the minimum 0, and 2.5 becomes
        // 1.0.
        assertEquals(10, store.getIntInRange("retries", 1, 0, 10));
        assertEquals(0L, store.getLongInRange("timeout", 1000L, 0L, 5000L));
        assertEquals(1.0, store.getDoubleInRange("ratio", 0.5, 0.0, 1.0), 0.0);
        // "12abc" does not parse, so the default 4 is returned.
        assertEquals(4, store.getInt("bad", 4));
        // a malformed number is cached as its default
        assertEquals(4, store.getInt("bad", 5));

        ConfigStore unsupported = new ConfigStore(source, "other");
        assertEquals(1, unsupported.getIntInRange("retries", 1, 0, 10));
        assertFalse(unsupported.getBoolean("ssid", false));
        // The count of 1 comes from the first store, so the unsupported store never called
        // getValue.
        assertTrue(source.asked.get("retries") == 1);
    }
}
