/*
 * Builds thermal-zone folders in a temporary directory and asks
 * TemperatureReader.findTemperatureInDirs to scan them, given the directory prefix and the names
 * of the type and temp files. zone creates one folder holding a type file and a temp file, and
 * TemporaryFolder removes them after each test.
 */
package com.bririfen.clean.security.android.boost.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The CPU temperature is read from thermal-zone files in whole degrees. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void zone(String name, String type, String temp) throws Exception {
        File dir = folder.newFolder(name);
        write(new File(dir, "type"), type);
        write(new File(dir, "temp"), temp);
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void skipsBatteryAndUnreadableZonesAndScalesMillidegrees() throws Exception {
        // zone0 is skipped because it is a battery, zone1's temp does not parse as a number, and
        // zone2's 45000 millidegrees gives 45.
        zone("thermal_zone0", "battery\n", "38000\n");
        zone("thermal_zone1", "cpu-thermal\n", "n/a\n");
        zone("thermal_zone2", "cpu-thermal\n", "45000\n");

        assertEquals(45, TemperatureReader.findTemperatureInDirs(folder.getRoot().getPath(),
                "thermal_zone", "type", "temp"));
    }

    @Test
    public void noCpuZoneGivesZero() throws Exception {
        // The only thermal_zone folder is a charger, and cooling_device0 lacks the thermal_zone
        // prefix, so no CPU zone is found and the result is 0.
        zone("thermal_zone0", "ti-charger\n", "41\n");
        zone("cooling_device0", "cpu\n", "50\n");

        assertEquals(0, TemperatureReader.findTemperatureInDirs(folder.getRoot().getPath(),
                "thermal_zone", "type", "temp"));
    }
}
