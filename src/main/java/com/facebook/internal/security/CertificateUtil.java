/*
 * Computes a SHA-1 fingerprint for each signing signature of the calling app's own package. Each
 * fingerprint is Base64-encoded and the fingerprints are joined with colons. An empty string comes
 * back when the package lookup or the digest algorithm fails.
 */
package com.facebook.internal.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CertificateUtil {
    public static final CertificateUtil INSTANCE = new CertificateUtil();

    private CertificateUtil() {
    }

    public static final String getCertificateHash(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            StringBuilder sb = new StringBuilder();
            // One digest instance is reused for every signature.
            MessageDigest md = MessageDigest.getInstance("SHA1");

            for (Signature signature : signatures) {
                md.update(signature.toByteArray());
                // digest() resets the instance, so each signature is hashed on its own rather than
                // chained onto the previous ones.
                byte[] digest = md.digest();
                // Base64.DEFAULT does not set NO_WRAP, so each encoded hash ends in a newline
                // before its colon separator.
                sb.append(Base64.encodeToString(digest, Base64.DEFAULT)).append(":");
            }

            // Removes the trailing colon. With zero signatures nothing was appended, so an empty
            // string is returned.
            if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
            }

            return sb.toString();
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
        }

        // Both caught exceptions fall through to here silently, so a caller cannot tell a failure
        // apart from an app with no signatures.
        return "";
    }
}
