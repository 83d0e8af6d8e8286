/*
 * Static string-keyed lookups for device status, forwarded to the DeviceInfoPlugin that
 * ThirdSDKUtils.init registers. Each call fetches the plugin from PluginsManager afresh and
 * dispatches on an exact, case-sensitive key match. A few keys are answered directly from
 * android.os.Build without the plugin. The remaining methods are one-line forwards to the same
 * plugin.
 */
package com.gg.game;

import android.os.Build;

import com.gg.game.plugins.PluginsManager;
import com.gg.game.plugins.impl.DeviceInfoPlugin;

public class DeviceManager {
    /**
     * Unknown keys return 0, which cannot be told apart from a plugin that genuinely reports 0. A
     * null key throws NullPointerException, since equals is called on key.
     */
    public static int getStatusInt(String key) {
        DeviceInfoPlugin plugin = PluginsManager.getInstance().getPlugin(DeviceInfoPlugin.class);
        if (key.equals("ConnectivityType")) {
            return  plugin.getConnectivityType();
        } else if (key.equals("MobileSignalLevel")) {
            return  plugin.getMobileSignalLevel();
        } else if (key.equals("WifiSignalLevel")) {
            return  plugin.getWifiSignalLevel();
        } else if (key.equals("BatteryStatus")) {
            return  plugin.getBatteryStatus();
        } else if (key.equals("BatteryLevel")) {
            return  plugin.getBatteryLevel();
        }
        return  0;
    }

    /**
     * Keys mix casing ("DeviceId" versus "deviceName"), and the match must be exact. Unknown keys
     * return an empty string, and a null key throws.
     */
    public static String getStatusString(String key) {
        DeviceInfoPlugin plugin = PluginsManager.getInstance().getPlugin(DeviceInfoPlugin.class);
        if (key.equals("DeviceId")) {
           return plugin.getDeviceID();
        } else if (key.equals("appVersion")) {
            // The integer version code is turned into text, so code 12 becomes "12".
            return String.valueOf(plugin.getVersionCode());
        } else if (key.equals("deviceName")) {
            // Model and brand come straight from Build constants, so these two keys work even
            // without the plugin's help.
            return Build.MODEL;
        } else if (key.equals("deviceBrand")) {
            return Build.BRAND;
        } else if (key.equals("resolution")) {
            return plugin.getResolution();
        } else if (key.equals("OSVersion")) {
            // Joins the release name and the SDK level with a pipe, so release 10 on SDK 29 gives
            // "Android 10|29".
            return "Android " + Build.VERSION.RELEASE + "|" + String.valueOf(Build.VERSION.SDK_INT);
        } else if (key.equals("access")) {
            return plugin.getAccess();
        } else if (key.equals("networkOperator")) {
            return plugin.getNetworkOperator();
        } else if (key.equals("simOperator")) {
            return plugin.getSimOperator();
        } else if (key.equals("simSerial")) {
            return plugin.getSimSerial();
        } else if (key.equals("memTotal")) {
            return plugin.getMemTotal();
        } else if (key.equals("memLeft")) {
            return plugin.getMemLeft();
        } else if (key.equals("cpuName")) {
            return plugin.getCpuName();
        } else if (key.equals("sdcardRoot")) {
            return plugin.getSdcardRoot();
        }else if (key.equals("allProp")) {
            return plugin.getAllProp();
        }
        return "";
    }

    public static void copyToClipBoard(String text){
        PluginsManager.getInstance().getPlugin(DeviceInfoPlugin.class).copyToClipBoard(text);
    }

    public static boolean isNotchScreen() {
        return PluginsManager.getInstance().getPlugin(DeviceInfoPlugin.class).isNotchScreen();
    }

    /**
     * The five integers are passed unchanged to the plugin's vibrator method, which alone decides
     * what they mean.
     */
    public static void opeartorVibrator(int opt, int d1, int d2, int d3, int d4) {
        PluginsManager.getInstance().getPlugin(DeviceInfoPlugin.class).vibrator(opt, d1, d2, d3, d4);
    }
}
