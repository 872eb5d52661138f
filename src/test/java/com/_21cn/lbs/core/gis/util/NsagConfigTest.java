package com._21cn.lbs.core.gis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NsagConfigTest {

    @Test
    public void readsKeysFromClassPathFileAndNullForMissingKey() {
        assertEquals("http://127.0.0.1:18080/TerminalLocationService",
                NsagConfig.instance.get("ISAG_LOCATION_URL"));
        assertEquals("10000", NsagConfig.instance.get("ISAG_TIME"));
        assertNull(NsagConfig.instance.get("NO_SUCH_KEY"));
    }
}
