/*
 * Sets the device's state through Robolectric shadows and broadcasts, then reads it back through
 * DeviceManager's static bridge calls as the game would. Battery and mobile-signal values arrive
 * as events that DeviceManager keeps, so each helper idles the main looper after sending one.
 * These events are only heard while the activity is resumed; the other numbers and texts are read
 * from the system when asked. Status keys match exactly: a wrong-case key gives 0 for numbers, and
 * an unknown key gives "" for texts.
 */
package com.gg.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.gg.game.plugins.impl.DeviceInfoPlugin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWifiManager;

public class DeviceManagerTest extends GameTest {

    private void sendBattery(int level, int scale, int status) {
        // The level is reported as a share of scale, so 45 of 50 gives 90.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale).putExtra("status", status));
        idle(Duration.ZERO);
    }

    private void sendSignal(int gsmRssi) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the GSM part is given a reading, an rssi in dBm; the tests expect -60 to give level
        // 4 and -113 level 0.
        shadowOf(tm).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(),
                new CellSignalStrengthGsm(gsmRssi, 0, Integer.MAX_VALUE), new CellSignalStrengthWcdma(),
                new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr()));
        idle(Duration.ZERO);
    }

    @Test
    public void numbersFollowTheBatteryAndTheNetworks() {
        sendBattery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(90, DeviceManager.getStatusInt("BatteryLevel"));
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, DeviceManager.getStatusInt("BatteryStatus"));
        // A negative level is passed through as -1 rather than turned into a percentage.
        sendBattery(-1, 50, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(-1, DeviceManager.getStatusInt("BatteryLevel"));

        sendSignal(-60);
        assertEquals(4, DeviceManager.getStatusInt("MobileSignalLevel"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(cm.getActiveNetworkInfo().getType(), DeviceManager.getStatusInt("ConnectivityType"));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, DeviceManager.getStatusInt("ConnectivityType"));

        // Half the Wi-Fi signal, in percent, is expected to give level 2.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        assertEquals(2, DeviceManager.getStatusInt("WifiSignalLevel"));

        // Keys are case-sensitive, so "batterylevel" is unknown and gives 0.
        assertEquals(0, DeviceManager.getStatusInt("batterylevel"));
    }

    @Test
    public void batteryAndSignalAreHeardOnlyWhileResumed() {
        sendBattery(10, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        sendSignal(-60);
        // While paused, the battery and signal updates below are expected to be missed, so the
        // values from before the pause remain.
        controller.pause();
        sendBattery(20, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        sendSignal(-113);
        assertEquals(10, DeviceManager.getStatusInt("BatteryLevel"));
        assertEquals(4, DeviceManager.getStatusInt("MobileSignalLevel"));

        // After resume the updates are heard again and the newest values are read.
        controller.resume();
        sendBattery(30, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        sendSignal(-113);
        assertEquals(30, DeviceManager.getStatusInt("BatteryLevel"));
        assertEquals(0, DeviceManager.getStatusInt("MobileSignalLevel"));
    }

    @Test
    public void textsAreTheDevicesOwn() throws IOException {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("26201");
        shadowOf(tm).setSimOperator("26202");
        shadowOf(tm).setSimSerialNumber("8949");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // This is 3 GiB plus 512 MiB, which memLeft gives as whole GiB, a dot and the leftover
        // MiB, "3.512G", not as a decimal fraction.
        memory.availMem = (3L * 1024 + 512) * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // Without a device id from the TelephonyManager, DeviceId falls back to "A|" and the
        // ANDROID_ID; once an id is set, it becomes "IMEI|" and that id.
        assertEquals("A|" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                DeviceManager.getStatusString("DeviceId"));
        shadowOf(tm).setDeviceId("353627");
        assertEquals("IMEI|353627", DeviceManager.getStatusString("DeviceId"));
        assertEquals("1", DeviceManager.getStatusString("appVersion"));
        assertEquals(Build.MODEL, DeviceManager.getStatusString("deviceName"));
        assertEquals(Build.BRAND, DeviceManager.getStatusString("deviceBrand"));
        // Height comes before width.
        assertEquals(dm.heightPixels + "x" + dm.widthPixels, DeviceManager.getStatusString("resolution"));
        assertEquals("Android " + Build.VERSION.RELEASE + "|35", DeviceManager.getStatusString("OSVersion"));
        assertEquals(network.getTypeName() + ":" + network.getExtraInfo(), DeviceManager.getStatusString("access"));
        assertEquals("26201", DeviceManager.getStatusString("networkOperator"));
        assertEquals("26202", DeviceManager.getStatusString("simOperator"));
        assertEquals("8949", DeviceManager.getStatusString("simSerial"));
        assertEquals("3.512G", DeviceManager.getStatusString("memLeft"));
        // Empty until external storage is mounted; after that, the external storage directory's
        // absolute path.
        assertEquals("", DeviceManager.getStatusString("sdcardRoot"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), DeviceManager.getStatusString("sdcardRoot"));
        assertNotNull(DeviceManager.getStatusString("cpuName"));
        assertNotNull(DeviceManager.getStatusString("allProp"));
        assertEquals("", DeviceManager.getStatusString("unknown"));

        String memTotal;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            memTotal = reader.readLine();
        }
        // The first /proc/meminfo line is the total in kB, and only its digits are kept. For
        // 16384000 kB, kb >> 20 is 15 and (kb >> 10) % 1024 is 640, so the result is "15.640G".
        long kb = Long.parseLong(memTotal.replaceAll("\\D", ""));
        assertEquals((kb >> 20) + "." + ((kb >> 10) % 1024) + "G", DeviceManager.getStatusString("memTotal"));
    }

    @Test
    public void copyToClipBoardPutsTheTextOnTheClipboardAndEndsItsThread() throws InterruptedException {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is expected to land on the clipboard from another thread, so the test waits for
        // it and then for the plug-in's threads to end.
        DeviceManager.copyToClipBoard("invite code 42");
        await(clipboard::hasPrimaryClip);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        awaitThreadsOf(DeviceInfoPlugin.class);
    }

    @Test
    public void noNotchWithoutADisplayCutout() {
        // The Robolectric display has no cutout, so no notch is reported.
        assertFalse(DeviceManager.isNotchScreen());
    }

    @Test
    public void vibratorPlaysThePatternOnceAndCancels() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // A first argument of 0 plays the four durations as one pattern with repeat -1, that is
        // once; a first argument of 1 cancels the vibration.
        DeviceManager.opeartorVibrator(0, 100, 200, 300, 400);
        assertArrayEquals(new long[]{100, 200, 300, 400}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        DeviceManager.opeartorVibrator(1, 0, 0, 0, 0);
        assertTrue(vibrator.isCancelled());
    }
}
