/*
 * Static helpers report device facts to the Unity side as strings or ints: the locale country,
 * whether AppActivity's SDK init flag is set, a device ID kept in a file, the CPU's maximum
 * frequency and hardware name, and a battery snapshot. GetDeviceID reads the ID back from a hidden
 * folder on external storage and only makes a new one when nothing usable was read. The file- and
 * sysfs-reading methods catch their own failures and fall back to null, an empty string or a
 * default number.
 */
package com.belbevo.device;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;

import com.belbevo.smasher.AppActivity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils
{
    /**
     * Returns the country part of the default locale, which is an empty string when the locale
     * carries no country.
     */
    public static String GetCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 判断是否初始化成功
     */
    public static String GetDouyinSdkInit() {
        // Reads the static flag that AppActivity's init-success callback sets, so it reports "n"
        // until that callback has run.
        return AppActivity.IsDouyinSdkInit ? "y" : "n";
    }

    /**
     * Returns a UUID string kept in a file under GetFolder(), creating the folder on first use; it
     * returns null when there is no current Unity activity, although the activity is not otherwise
     * used.
     */
    public static String GetDeviceID()
    {
        Activity mainActivity = UnityPlayer.currentActivity;
        if(mainActivity == null) return null;

        String deviceID = null;
        // GetFolder() ends in a slash, so the path is that folder plus "dvid".
        String fileName = GetFolder() + DeviceIdFileName;

        File file = new File(fileName);
        if (!file.exists()) {
            File folder = new File(GetFolder());
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            try {
                InputStream is = new FileInputStream(file);
                InputStreamReader inputReader = new InputStreamReader(is);
                BufferedReader bufferReader = new BufferedReader(inputReader);
                StringBuilder result = new StringBuilder();
                String line = null;
                // Lines are appended with no separator, so an ID followed by a trailing newline
                // still comes back as the bare ID.
                while ((line = bufferReader.readLine()) != null) {
                    result.append(line);
                }
                deviceID = result.toString();
                bufferReader.close();
                inputReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A read that throws leaves deviceID null, and an empty file reads as "", so in both cases
        // a fresh ID replaces whatever the file held.
        if (deviceID == null || deviceID.isEmpty()){
            // 生成新的ID，只有写入文件成功后才返回
            String newID = UUID.randomUUID().toString();
            // If the write throws, deviceID keeps its earlier value, so the caller gets null when
            // nothing was read, or "" when an empty file was read.
            try {
                if(!file.exists()) file.createNewFile();

                BufferedWriter bufferWriter = new BufferedWriter(new FileWriter(file));
                bufferWriter.write(newID);
                bufferWriter.close();
                deviceID = newID;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deviceID;
    }

    /**
     * Builds the path on each call from the primary external storage root plus a dot-prefixed
     * folder name.
     */
    private static String GetFolder(){ return Environment.getExternalStorageDirectory().getPath() + "/.brarotra/"; }
    private static final String DeviceIdFileName = "dvid";

    /**
     * Returns cpu0's highest frequency in kHz as read from sysfs; for example, a file holding
     * "2841600" gives 2841600.
     */
    public static int GetMaxCpuFreq() {
        // Fallback in kHz (1600000 = 1.6 GHz), returned when the sysfs file is missing, cannot
        // be read or holds no number.
        int mRet = 1600000;
        FileReader mfr = null;
        BufferedReader mbr = null;
        try {
            mfr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            mbr = new BufferedReader(mfr);
            // readLine returns null on an empty file, which makes trim throw NullPointerException;
            // that case and a non-numeric line both land in the catches and keep the fallback.
            String s = mbr.readLine().trim();
            mRet = Integer.parseInt(s);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (NullPointerException | NumberFormatException e) {
        } finally {
            // Each close is attempted on its own with its IOException ignored, so a failure
            // closing one reader does not skip the other.
            if (mfr != null) {
                try{
                    mfr.close();
                }catch (IOException e) {
                }
            }
            if (mbr != null) {
                try{
                    mbr.close();
                }catch (IOException e) {
                }
            }
        }
        return mRet;
    }

    /**
     * Returns the first /proc/cpuinfo line containing "hardware" in any case, then "&", then
     * Build.HARDWARE; with no such line the result is "&" followed by Build.HARDWARE, and any
     * exception gives "".
     */
    public static String GetCPU() {
        String result = "";
        try {
            String[] strs = new String[]{"",""};
            FileReader fileReader = new FileReader("/proc/cpuinfo");//cpu信息文件
            BufferedReader reader  = new BufferedReader(fileReader, 8192);
            String line;
            while ((line = reader.readLine()) != null) {
                // The whole line is kept, label and spacing included, not just the value after the
                // colon.
                if(line.toLowerCase().indexOf("hardware") != -1){//找到以后，保存该行
                    strs[0] = line;
                    break;
                }
            }

            strs[1] = Build.HARDWARE;

            reader.close();

            result = strs[0] + "&" + strs[1];
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 当前电池状态，以逗号分隔: level scale status health voltage temperature
     */
    public String MonitorBatteryState() {
        // Unlike the other helpers this is an instance method, so callers need a DeviceUtils
        // object.
        if (UnityPlayer.currentActivity == null) return "";
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver listens for nothing; it only returns the last sticky battery
        // broadcast, so each call is a one-off snapshot.
        Intent batteryStatus = UnityPlayer.currentActivity.getApplicationContext().registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int tempe = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // Extras missing from the broadcast read as 0, and fields are joined by commas with no
        // spaces, e.g. "85,100,2,2,4200,310", where level over scale gives a charge of 85%.
        return level + "," + scale + "," + status + "," + health + "," + voltage + "," + tempe;
    }
}
