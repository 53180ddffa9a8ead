/*
 * Estimates a CPU temperature in whole degrees on a BackgroundTask and hands it to a callback.
 * Probes run in this order: a path saved in preferences, thermal_zone directories, hwmon
 * directories, a fixed list of sensor paths, then the battery temperature plus an offset. A
 * directory or path reading outside 21 to 99 moves on to the next probe. Each accepted reading is
 * also stored in the static currentTemp.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Arrays;

public class TemperatureReader {
   public static final String TAG = TemperatureReader.class.getSimpleName();
   /**
    * The last reading, set by every probe that gives a result.
    */
   public static int currentTemp = 0;

   public static final class TemperatureResult {
      public int temperature;
      String source = null;
   }

   public interface TemperatureCallback {
      void onResult(TemperatureResult result);
   }

   /**
    * Computes the reading in doInBackground and passes it to callback in onPostExecute. The
    * callback must be assigned before execute, as loadTemperature does.
    */
   private static final class TemperatureTask extends BackgroundTask {
      TemperatureCallback callback;
      private Context context;
      private String cachedPath;

      public TemperatureTask(Context context) {
         this.context = context;
      }

      private TemperatureResult resolveTemperature() {
         TemperatureResult result = null;
         try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            String savedPath = prefs.getString("cpu_temp_file_path", "");
            // The saved path is used only when it is non-empty and the file exists. Its reading
            // skips the 21 to 99 range check, so a 0 from an unreadable file is reported as is.
            if (!TextUtils.isEmpty(savedPath) && new File(savedPath).exists()) {
               TemperatureReader.currentTemp = TemperatureReader.readTemperature(savedPath);
               result = createResult(TemperatureReader.currentTemp);
            } else {
               int temp = TemperatureReader.findTemperatureInDirs(
                       "/sys/class/thermal/", "thermal_zone", "type", "temp");
               if (temp > 20 && temp < 100) {
                  saveCpuTempPath(this.context, this.cachedPath);
                  TemperatureReader.currentTemp = temp;
                  result = createResult(temp);
               } else {
                  temp = TemperatureReader.findTemperatureInDirs(
                          "/sys/class/hwmon/", "hwmon", "name", "temp1_input");
                  if (temp > 20 && temp < 100) {
                     saveCpuTempPath(this.context, this.cachedPath);
                     TemperatureReader.currentTemp = temp;
                     result = createResult(temp);
                  } else {
                     temp = TemperatureReader.readFromKnownPaths();
                     if (temp > 20 && temp < 100) {
                        saveCpuTempPath(this.context, this.cachedPath);
                        TemperatureReader.currentTemp = temp;
                        result = createResult(temp);
                     } else {
                        // Fall back to the battery temperature (tenths of a degree) plus an offset
                        Intent intent = this.context.registerReceiver(null,
                                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        // Battery temperature comes in tenths of a degree. For example, 312
                        // becomes 31, below 35, so 41 is reported. 400 becomes 40, giving 55, and
                        // 470 becomes 47, giving 67.
                        temp = (int)((float)intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F);
                        if (temp < 35) {
                           temp += 10;
                        } else if (temp < 45) {
                           temp += 15;
                        } else {
                           temp += 20;
                        }

                        TemperatureReader.currentTemp = temp;
                        result = createResult(temp);
                     }
                  }
               }
            }
         } catch (Exception ex) {}
         return result;
      }

      @Override
      protected final Object doInBackground() {
         return this.resolveTemperature();
      }

      @Override
      protected final void onPostExecute(Object value) {
         TemperatureResult result = (TemperatureResult) value;
         if (this.callback != null && result != null) {
            this.callback.onResult(result);
         }
      }

      private static TemperatureResult createResult(int temp) {
         TemperatureResult result = new TemperatureResult();
         result.temperature = temp;
         return result;
      }

      private static void saveCpuTempPath(Context context, String path) {
         PreferenceManager.getDefaultSharedPreferences(context)
                 .edit().putString("cpu_temp_file_path", path).commit();
      }
   }

   /**
    * Tried in array order by readFromKnownPaths. The first usable value wins.
    */
   public static final String[] TEMP_FILE_PATHS = new String[]{
           "/sys/class/i2c-adapter/i2c-4/4-004c/temperature",
           "/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp",
           "/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp",
           "/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature",
           "/sys/devices/platform/omap/omap_temp_sensor.0/temperature",
           "/sys/devices/platform/tegra_tmon/temp1_input",
           "/sys/devices/platform/s5p-tmu/temperature",
           "/sys/kernel/debug/tegra_thermal/temp_tj",
           "/sys/class/hwmon/hwmon1/device/soc_temp_input",
           "/sys/class/hwmon/hwmon2/device/soc_temp_input",
           "/sys/devices/platform/s5p-tmu/curr_temp"
   };

   /**
    * Each call starts a new task, and the result reaches the callback only when a reading was
    * produced.
    */
   public static void loadTemperature(Context context, TemperatureCallback callback) {
      TemperatureTask task = new TemperatureTask(context);
      task.callback = callback;
      task.execute();
   }

   /**
    * A value below 20 is doubled, for example 15 becomes 30. A value of 100 or more is rejected
    * and the next path is tried, so raw millidegree files such as 45000 never match here. A
    * missing file is printed and skipped, and 0 is returned when nothing matches.
    */
   public static int readFromKnownPaths() {
      for(String path : TEMP_FILE_PATHS) {
         try {
            String line = readFirstLine(path);
            if (!isNumeric(line)) {
               continue;
            }

            // isNumeric accepts only digits, so negative or decimal values are rejected before
            // parsing.
            int temp = Integer.parseInt(line.trim());
            if (temp < 20) {
               temp *= 2;
            }

            if (temp < 100) {
               return temp;
            }
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }
      }
      return 0;
   }

   /**
    * Returns the normalized first-line value, or 0 when the file is missing, non-numeric or fails
    * to parse.
    */
   public static int readTemperature(String filePath) {
      try {
         String line = readFirstLine(filePath);
         if (isNumeric(line)) {
            return normalizeTemperature(Integer.parseInt(line.trim()));
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return 0;
   }

   /**
    * Children of rootPath are sorted by name, which is lexicographic, so thermal_zone10 comes
    * before thermal_zone2. Only directories with the given prefix are checked. The first one whose
    * type is not excluded and whose temp file reads numeric returns its normalized value, and 0
    * means no match.
    */
   public static int findTemperatureInDirs(String rootPath, String dirPrefix,
                                           String typeFile, String tempFile) {
      File dir = new File(rootPath);
      if (!dir.exists()) {
         return 0;
      }

      File[] subDirs = dir.listFiles();
      if (subDirs == null || subDirs.length == 0) {
         return 0;
      }

      Arrays.sort(subDirs);

      for(File subDir : subDirs) {
         if (!subDir.exists() || !subDir.isDirectory()) {
            continue;
         }

         String dirName = subDir.getName();
         if (!dirName.startsWith(dirPrefix)) {
            continue;
         }

         File type = new File(subDir, typeFile);
         if (!type.exists()) {
            continue;
         }

         // typeValue stays null when the type file cannot be opened, and the emptiness check below
         // then skips that directory.
         String typeValue = null;
         try {
            typeValue = readFirstLine(type.getAbsolutePath());
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }

         // Skip sensors that belong to the battery, charger, board or other non-CPU parts
         if (!TextUtils.isEmpty(typeValue) && !typeValue.equalsIgnoreCase("battery\n") &&
                 !typeValue.equalsIgnoreCase("battery") && !typeValue.equalsIgnoreCase("bms\n") &&
                 !typeValue.equalsIgnoreCase("bms") && !typeValue.equalsIgnoreCase("ti-charger\n") &&
                 !typeValue.equalsIgnoreCase("ti-charger") && !typeValue.equalsIgnoreCase("ti-bms\n") &&
                 !typeValue.equalsIgnoreCase("ti-bms") && !typeValue.equalsIgnoreCase("mtktswmt\n") &&
                 !typeValue.equalsIgnoreCase("mtktswmt") && !typeValue.equalsIgnoreCase("mtktspmic\n") &&
                 !typeValue.equalsIgnoreCase("mtktspmic") && !typeValue.equalsIgnoreCase("mtktsabb\n") &&
                 !typeValue.equalsIgnoreCase("mtktsabb") && !typeValue.equalsIgnoreCase("mtktsbattery\n") &&
                 !typeValue.equalsIgnoreCase("mtktsbattery") && !typeValue.equalsIgnoreCase("mtktsbuck\n") &&
                 !typeValue.equalsIgnoreCase("mtktsbuck") && !typeValue.equalsIgnoreCase("mtktsAP\n") &&
                 !typeValue.equalsIgnoreCase("mtktsAP") && !typeValue.equalsIgnoreCase("GPU-therm\n") &&
                 !typeValue.equalsIgnoreCase("GPU-therm") && !typeValue.equalsIgnoreCase("MEM-therm\n") &&
                 !typeValue.equalsIgnoreCase("MEM-therm") && !typeValue.equalsIgnoreCase("PLL-therm\n") &&
                 !typeValue.equalsIgnoreCase("PLL-therm") && !typeValue.equalsIgnoreCase("Tboard-therm\n") &&
                 !typeValue.equalsIgnoreCase("Tboard-therm") && !typeValue.equalsIgnoreCase("Tboard_tegra\n") &&
                 !typeValue.equalsIgnoreCase("Tboard_tegra") && !typeValue.equalsIgnoreCase("Tdiode_tegra\n") &&
                 !typeValue.equalsIgnoreCase("Tdiode_tegra") && !typeValue.equalsIgnoreCase("therm_est\n") &&
                 !typeValue.equalsIgnoreCase("therm_est") && !typeValue.equalsIgnoreCase("emmc_therm\n") &&
                 !typeValue.equalsIgnoreCase("emmc_therm") && !typeValue.equalsIgnoreCase("pm8\n") &&
                 !typeValue.equalsIgnoreCase("pm8") && !typeValue.equalsIgnoreCase("pa_therm\n") &&
                 !typeValue.equalsIgnoreCase("pa_therm") && !typeValue.equalsIgnoreCase("chg_therm\n") &&
                 !typeValue.equalsIgnoreCase("chg_therm") && !typeValue.equalsIgnoreCase("wchg_therm\n") &&
                 !typeValue.equalsIgnoreCase("wchg_therm") && !typeValue.equalsIgnoreCase("ddr\n") &&
                 !typeValue.equalsIgnoreCase("ddr") && !typeValue.contains("battery\n") &&
                 !typeValue.contains("battery") && !typeValue.contains("max77854-fuelgauge\n") &&
                 !typeValue.contains("max77854-fuelgauge")) {
            File temp = new File(subDir, tempFile);
            if (!temp.exists()) {
               continue;
            }

            try {
               String tempValue = readFirstLine(temp.getAbsolutePath());
               // A non-numeric or unreadable temp file does not end the scan. The loop moves on to
               // the next directory.
               if (isNumeric(tempValue)) {
                  int temperature = Integer.parseInt(tempValue.trim());
                  temperature = normalizeTemperature(temperature);
                  return temperature;
               }
            } catch (FileNotFoundException e) {
               e.printStackTrace();
            }
         }
      }
      return 0;
   }

   /**
    * Values of 100 or less pass unchanged. Larger ones are divided by 10 until at most 100, e.g.
    * 45000 to 4500 to 450 to 45; a result below 20 is then doubled, as readFromKnownPaths does.
    */
   private static int normalizeTemperature(int temp) {
      if (temp > 100) {
         while(temp > 100) {
            temp /= 10;
         }

         if (temp < 20) {
            temp *= 2;
         }
      }
      return temp;
   }

   /**
    * Null or empty is false. Otherwise every character must be an ASCII digit, so a sign, space or
    * decimal point gives false.
    */
   private static boolean isNumeric(String str) {
      if (TextUtils.isEmpty(str)) {
         return false;
      } else {
         return str.matches("^[0-9]*$");
      }
   }

   /**
    * A FileNotFoundException is rethrown for the caller to handle, while any other read error
    * returns null. An empty file also yields null.
    */
   private static String readFirstLine(String filePath) throws FileNotFoundException {
      String result = null;
      FileInputStream fis = null;
      try {
         File file = new File(filePath);
         fis = new FileInputStream(file);
         InputStreamReader isr = new InputStreamReader(fis);
         BufferedReader br = new BufferedReader(isr);
         result = br.readLine();
         br.close();
         isr.close();
         fis.close();
      } catch (FileNotFoundException e) {
         throw e;
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
         try {
            if (fis != null) {
               fis.close();
            }
         } catch (Exception ignored) {
         }
      }
      return result;
   }
}
