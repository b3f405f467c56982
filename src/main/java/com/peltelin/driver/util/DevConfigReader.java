/*
 * readValue checks the path, loads the file as java.util.Properties and looks the key up; every
 * failure comes back as null.
 */
package com.peltelin.driver.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a developer's override file: "key=value" lines on the device.
 */
public final class DevConfigReader {

    private DevConfigReader() {
    }

    /** The key's value in the file, or null where the file or the key is missing. */
    public static String readValue(String path, String key) {
        File file = new File(path);
        // A directory or a missing path returns null without any attempt to open it.
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            // Properties also accepts ':' as a separator and skips lines starting with '#'.
            properties.load(in);
        } catch (Exception e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
