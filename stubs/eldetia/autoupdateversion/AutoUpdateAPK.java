// Stand-in for the eldetia engine's auto-update module (part of the host program, not rebuilt
// here): the properties of the last update it ran. No update runs in this build, so it knows none.
package eldetia.autoupdateversion;

import java.util.Properties;

public class AutoUpdateAPK {
    private static final Properties UPDATE = new Properties();

    public static String getProperty(String key) {
        return UPDATE.getProperty(key);
    }
}
