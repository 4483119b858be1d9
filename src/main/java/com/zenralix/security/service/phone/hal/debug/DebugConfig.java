/*
 * Static settings for a debug path: when enabled is true, SimHandler registers a receiver for
 * ACTION whose number and content extras describe a message to write into the inbox.
 */
package com.zenralix.security.service.phone.hal.debug;

public final class DebugConfig
{

    public static boolean enabled;
    public static String ACTION;
    public static String NUMBER_EXTRA;
    public static String CONTENT_EXTRA;
    public static String SIM_ID_EXTRA;

    public DebugConfig()
    {
    }

    static 
    {
        // Starts off, so the debug receiver is registered only if this flag is set before a
        // handler registers.
        enabled = false;
        ACTION = "com.zenralix.security.DualSim.debug";
        NUMBER_EXTRA = "debug_number";
        CONTENT_EXTRA = "debug_content";
        SIM_ID_EXTRA = "debug_simId";
    }
}
