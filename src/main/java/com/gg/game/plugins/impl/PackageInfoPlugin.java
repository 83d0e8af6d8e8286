/*
 * Keeps the activity given to initActivity and answers every query through it, so each getter
 * needs initActivity to have run first. Version code and name come from a fresh PackageInfo lookup
 * of the app's own package on each call. The fingerprint is left to CertificateUtil, which returns
 * an empty string when it cannot read the signatures.
 */
package com.gg.game.plugins.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.internal.security.CertificateUtil;
import com.gg.game.plugins.AbstractActivityPlugin;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's own package facts, read from the PackageManager.
 */
public class PackageInfoPlugin extends AbstractActivityPlugin {
    private Cocos2dxActivity activity;

    @Override
    public void initActivity(Cocos2dxActivity activity) {
        this.activity = activity;
    }

    public String getPackageName() {
        return activity.getPackageName();
    }

    public int getVersionCode() {
        return ownPackage().versionCode;
    }

    public String getVersionName() {
        return ownPackage().versionName;
    }

    /**
     * Base64 SHA-1 of each signing certificate, joined by ':'.
     */
    public String getSha1Fingerprint() {
        return CertificateUtil.getCertificateHash(activity);
    }

    /**
     * Works for any other app's package: a name the PackageManager does not know gives false
     * rather than an exception.
     */
    public boolean isPackageInstalled(String packagename) {
        try {
            activity.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private PackageInfo ownPackage() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
