/*
 * Collects device facts for the game: battery, signal strength, network, memory, storage, screen,
 * identifiers and CPU name. It also offers clipboard and vibration helpers. initActivity stores
 * the activity and builds a battery receiver and a signal listener without attaching them.
 * onResume attaches both and onPause detaches them, so the cached battery and signal values only
 * update while the activity is resumed. The other getters query the system at each call, and most
 * of them use the activity field, so initActivity must run before them; onPause and onResume
 * simply return while it is unset.
 */
package com.gg.game.plugins.impl;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.gg.game.plugins.AbstractActivityPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceInfoPlugin extends AbstractActivityPlugin
{
    private final String ETH0_MAC_FILE = "/sys/class/net/eth0/address";   //有线网mac地址
    private final String WIFI_MAC_FILE = "/sys/class/net/wlan0/address"; //无线网mac地址

    /**
     * Set only by initActivity; stays null until then.
     */
    private Cocos2dxActivity activity = null;
    private BroadcastReceiver mBatteryLevelRcvr = null;
    private IntentFilter mBatteryLevelFilter = null;
    private PhoneStateListener mMobileStateListener = null;

    /**
     * Null until initActivity runs; onPause and onResume skip the signal listener while it is
     * null.
     */
    private TelephonyManager mTel = null;

    /**
     * Holds the percentage computed by the battery receiver, -1 when unknown, and 0 before any
     * battery broadcast has arrived.
     */
    private int mBatteryLevel;      //电池能量值
    /**
     * The raw status extra of the last battery broadcast, or -1 when the extra is missing.
     */
    private int mBatteryStatus;     //电池状态
    /**
     * Level from GGSignalStrength.getLevel for the latest signal change; 0 until one arrives.
     */
    private int mMobileSignalLevel;     //移动网络信号强度

    /**
     * Builds the battery receiver and its filter but does not register them; onResume and onPause
     * do that.
     */
    private void monitorBatteryState()
    {
        mBatteryLevelRcvr = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int status = intent.getIntExtra("status", -1);
                int level = -1; // percentage, or -1 for unknown
                // Both checks guard the division: a missing extra gives -1, and a scale of 0 would
                // divide by zero. For example rawlevel 45 with scale 50 gives 4500 / 50 = 90.
                if (rawlevel >= 0 && scale > 0)
                {
                    level = (rawlevel * 100) / scale;
                }
                setBatteryLevel(level);
                setBatteryStatus(status);
            }
        };
        // 创建一个过滤器，用于过滤ACTION_BATTERY_CHANGED这个动作，即电量变化的动作
        mBatteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    /**
     * Pushes each signal strength change into mMobileSignalLevel; it only hears changes while
     * onResume has it listening.
     */
    private class MobileStateListener extends PhoneStateListener
    {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength)
        {
            super.onSignalStrengthsChanged(signalStrength);
            setMobileSignalLevel(signalStrength);
        }
    }

    /**
     * Creates the listener and fetches the telephony service, leaving the subscription to
     * onResume.
     */
    private void monitorMobileState()
    {
        mMobileStateListener = new MobileStateListener();
        mTel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the first 17 characters of the file, the length of a MAC written as six
     * colon-separated hex pairs. A missing file, an empty file, or one shorter than 17 bytes
     * (which makes the String constructor throw inside the try) leaves the result as an empty
     * string, never null.
     */
    private String readMacFile(String fileName)
    {
        String result = "";
        FileInputStream stream = null;
        try
        {
            stream = new FileInputStream(fileName);
            int size = stream.available();
            if (0 != size)
            {
                byte[] buffer = new byte[size];
                stream.read(buffer);
                result = new String(buffer, 0, 17, "UTF-8"); //文件一般只有17个字节
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        finally
        {
            if (null != stream)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Formats a size in kilobytes, as callers pass it: 10-bit shifts split it into a KB remainder,
     * an MB part and a GB part, each taken modulo 1024. The digits after the dot are the MB count.
     * So 3,670,016 KB (3 GB plus 512 MB) prints as "3.512G", 2,048 prints as "2M" and 700 prints
     * as "700K".
     */
    private String size2DisplayStr(long bytes)
    {
        String result = null;
        long other = (bytes % 1024);
        bytes = bytes >> 10;
        long kbytes = bytes % 1024;
        long mbytes = (bytes >> 10) % 1024;
        if (mbytes > 0)
        {
            result = String.valueOf(mbytes) + "." + String.valueOf(kbytes) + "G";
        }
        else if (kbytes > 0)
        {
            result = String.valueOf(kbytes) + "M";
        }
        else
        {
            result = String.valueOf(other) + "K";
        }
        return result;
    }

    /**
     * Sets the clipboard on a new worker thread and returns at once, so the clip may not be set
     * yet when this method returns. Systems newer than Honeycomb use
     * android.content.ClipboardManager with a plain-text clip labelled "text"; older ones use
     * android.text.ClipboardManager.setText.
     */
    public void copyToClipBoard(final String text)
    {
        Thread mWorkerThread;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
        {
            mWorkerThread = new Thread(new Runnable()
            {
                public void run()
                {
                    // This gives the worker thread a Looper. It is quit once the clip is set, so
                    // loop() returns and the thread ends.
                    Looper.prepare();
                    android.content.ClipboardManager cmb = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = ClipData.newPlainText("text", text);
                    cmb.setPrimaryClip(clip);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            });
        }
        else
        {
            mWorkerThread = new Thread(new Runnable()
            {
                public void run()
                {
                    Looper.prepare();
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            });
        }
        mWorkerThread.start();
    }

    /**
     * Returns the active network's type name and extra info joined by a colon, with a null extra
     * info printed as "null". It returns an empty string when there is no active network or it is
     * not connected.
     */
    public String getAccess()
    {
        String result = "";
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null)
        {
            if (activeNetInfo.isConnected())//判断网络是否可用
            {
                result = activeNetInfo.getTypeName() + ":" + activeNetInfo.getExtraInfo();
            }
        }

        return result;
    }

    /**
     * Runs the getprop command and returns its output, or an empty string if starting the process
     * or reading from it throws.
     */
    public String getAllProp()
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            java.lang.Process p = Runtime.getRuntime().exec("getprop");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            int index = 0;
            while ((line = in.readLine()) != null)
            {
                // The first output line is dropped; every later line is kept and ended with a
                // newline.
                if (index != 0)
                {
                    sb.append(line);
                    sb.append("\n");
                }
                ++index;
            }
            in.close();
            p.destroy();
            return sb.toString();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public int getBatteryLevel()
    {
        return mBatteryLevel;
    }

    public int getBatteryStatus()
    {
        return mBatteryStatus;
    }

    /**
     * Returns the ConnectivityManager type constant of the active connected network, or -1 when
     * none is connected.
     */
    public int getConnectivityType()
    {
        int result = -1;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null)
        {
            if (activeNetInfo.isConnected())//判断网络是否可用
            {
                result = activeNetInfo.getType();
            }
        }
        return result;
    }

    /**
     * Scans /proc/cpuinfo and returns the value of the first line whose key contains "Hardware".
     * It returns an empty string when no such line exists or the file cannot be read.
     */
    public String getCpuName()
    {
        String str1 = "/proc/cpuinfo";
        String str2 = "";
        String[] cpuInfo = {"", ""};
        String[] arrayOfString;
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try
        {
            fr = new FileReader(str1);
            localBufferedReader = new BufferedReader(fr);
            while ((str2 = localBufferedReader.readLine()) != null)
            {
                // Splits at the first colon followed by whitespace into at most two parts, so a
                // value containing more colons stays whole; lines without that separator give one
                // part and are skipped.
                arrayOfString = str2.split(":\\s+", 2);
                if (arrayOfString.length > 1)
                {
                    if (arrayOfString[0].indexOf("Hardware") != -1)
                    {
                        cpuInfo[1] = arrayOfString[1];
                        // Returning here still runs the finally block, so both readers are closed.
                        return cpuInfo[1];
                    }
                }
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != fr)
            {
                try
                {
                    fr.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (null != localBufferedReader)
            {
                try
                {
                    localBufferedReader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Prefers the telephony device ID, tagged "IMEI|", and otherwise returns the Settings.Secure
     * ANDROID_ID tagged "A|". A null or empty device ID falls through to the ANDROID_ID branch. So
     * does an exception from the telephony query, such as a SecurityException without the
     * phone-state permission, which is printed first.
     */
    @SuppressLint("MissingPermission")
    public String getDeviceID()
    {
        try
        {
            Object o = activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (o != null)
            {
                TelephonyManager tm = (TelephonyManager) o;
                if (tm.getDeviceId() != null && tm.getDeviceId().length() > 0)
                {
                    return "IMEI|" + tm.getDeviceId();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "A|" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Tries the wired interface file first and then the wireless one, returning the first
     * non-empty result. readMacFile already handles its own errors, so the result is empty when
     * neither file yields 17 characters.
     */
    public String getMac()
    {
        String mac = null;
        try
        {
            mac = readMacFile(ETH0_MAC_FILE);
            if (mac != null && mac.length() != 0)
            {
                return mac;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            mac = readMacFile(WIFI_MAC_FILE);
            if (mac != null && mac.length() != 0)
            {
                return mac;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (mac == null)
        {
            mac = "";
        }
        return mac;
    }

    /**
     * availMem is in bytes; dividing by 1024 gives the kilobytes that size2DisplayStr expects.
     */
    public String getMemLeft()
    {
        ActivityManager am = (ActivityManager) activity.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return size2DisplayStr(info.availMem / 1024);
    }

    /**
     * Reads only the first line of /proc/meminfo, the MemTotal entry, and formats its kilobyte
     * figure.
     */
    public String getMemTotal()
    {
        String str1 = "/proc/meminfo";
        String str2 = null;
        BufferedReader localBufferedReader = null;
        try
        {
            localBufferedReader = new BufferedReader(new FileReader(str1), 8);
            str2 = localBufferedReader.readLine();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (localBufferedReader != null)
            {
                try
                {
                    localBufferedReader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Keeps the text between the colon and the 'k' of "kB": "MemTotal:  3903488 kB" yields
        // 3903488, which is 3812 MB, so size2DisplayStr prints "3.740G".
        str2 = str2.substring(str2.indexOf(':') + 1, str2.indexOf('k')).trim();
        return size2DisplayStr(Long.parseLong(str2));
    }

    public int getMobileSignalLevel()
    {
        return mMobileSignalLevel;
    }

    /**
     * Returns the numeric operator code (MCC plus MNC) of the network the phone is registered on,
     * or an empty string without a telephony service.
     */
    public String getNetworkOperator()
    {
        Object o = activity.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (o != null)
        {
            TelephonyManager mTelephonyManager = (TelephonyManager) o;
            return mTelephonyManager.getNetworkOperator();
        }
        return "";
    }

    /**
     * Height comes first: portrait metrics of 1080 by 2340 pixels give "2340x1080".
     */
    public String getResolution()
    {
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.heightPixels + "x" + dm.widthPixels;
    }

    /**
     * Returns the external storage path only when it is mounted and writable; otherwise it returns
     * an empty string.
     */
    public String getSdcardRoot()
    {
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist)
        {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        if (sdcardDir != null && sdcardDir.canWrite())
        {
            return sdcardDir.getAbsolutePath();
        }
        return "";
    }

    /**
     * Same lookup as getNetworkOperator, but reports the operator code of the SIM card.
     */
    public String getSimOperator()
    {
        Object o = activity.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (o != null)
        {
            TelephonyManager mTelephonyManager = (TelephonyManager) o;
            return mTelephonyManager.getSimOperator();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public String getSimSerial()
    {
        Object o = activity.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (o != null)
        {
            TelephonyManager mTelephonyManager = (TelephonyManager) o;
            return mTelephonyManager.getSimSerialNumber();
        }
        return "";
    }

    /**
     * Reads the app's versionCode through Cocos2dxActivity.getContext rather than the activity
     * field; returns 0 if the lookup throws.
     */
    public int getVersionCode()
    {
        int versionCode = 0;

        try
        {
            // ---get the package info---
            PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(Cocos2dxActivity.getContext().getPackageName(), 0);
            versionCode = pi.versionCode;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    //WiFi信号强度
    public int getWifiSignalLevel()
    {
        // With Wi-Fi off, rssi stays at the lowest value, level 0. calculateSignalLevel maps rssi
        // to one of 5 levels, 0 through 4.
        int rssi = Integer.MIN_VALUE;
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null)
        {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
            {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                rssi = connectionInfo.getRssi();
            }
        }
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    /**
     * Must run before onResume: it sets the activity that the callbacks check and builds the
     * receiver and listener they register.
     */
    @Override
    public void initActivity(Cocos2dxActivity act)
    {
        activity = act;

        monitorBatteryState();
        monitorMobileState();
    }

    /**
     * True only on Android P or later when the decor view reports a display cutout with at least
     * one bounding rectangle. Root insets are null until the view is attached, which also gives
     * false.
     */
    public boolean isNotchScreen()
    {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (null != windowInsets)
            {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (null != displayCutout)
                {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (null != rects)
                    {
                        if (rects.size() > 0)
                        {
                            ret = true;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Undoes onResume's registrations: the battery receiver is unregistered and LISTEN_NONE stops
     * signal updates, so the cached values stay fixed while paused.
     */
    @Override
    public void onPause()
    {
        if (activity == null)
        {
            return;
        }

        if (mBatteryLevelRcvr != null)
        {
            activity.unregisterReceiver(mBatteryLevelRcvr);
        }
        if (mTel != null)
        {
            mTel.listen(mMobileStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onResume()
    {
        if (activity == null)
        {
            return;
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and the cached level is fresh after every resume.
        if (mBatteryLevelFilter != null && mBatteryLevelRcvr != null)
        {
            // 注册监听函数
            activity.registerReceiver(mBatteryLevelRcvr, mBatteryLevelFilter);
        }
        if (mTel != null)
        {
            mTel.listen(mMobileStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public void setBatteryLevel(int level)
    {
        mBatteryLevel = level;
    }

    public void setBatteryStatus(int status)
    {
        mBatteryStatus = status;
    }

    /**
     * Hands the mapping from raw signal strength to a level to GGSignalStrength and caches the
     * result for getMobileSignalLevel.
     */
    public void setMobileSignalLevel(SignalStrength signalStrength)
    {
        GGSignalStrength st = new GGSignalStrength(signalStrength);
        mMobileSignalLevel = st.getLevel();
    }

    /**
     * An opt of 0 plays the four values once as a millisecond pattern of wait, vibrate, wait,
     * vibrate; an opt of 1 cancels. Any other opt, or a device without a vibrator, does nothing.
     * For example 0, 200, 100, 200 gives two 200 ms pulses 100 ms apart.
     */
    public void vibrator(int opt, int d1, int d2, int d3, int d4)
    {
        Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator())
        {
            if (0 == opt)
            {
                //由于我们不知道震动的频率值，所以这里对于震动的值的大小没有做判断
                long[] pattern = {d1, d2, d3, d4};
                // A repeat index of -1 plays the pattern once instead of looping.
                vibrator.vibrate(pattern, -1);
            }
            else if (1 == opt)
            {
                vibrator.cancel();
            }
        }
    }
}
