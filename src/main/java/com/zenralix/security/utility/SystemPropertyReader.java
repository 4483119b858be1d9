package com.zenralix.security.utility;

import android.os.SystemProperties;

public final class SystemPropertyReader {
    /**
     * Returns "" when the property is unset.
     */
    public static String getProperty(String key) {
        return SystemProperties.get(key);
    }
}
