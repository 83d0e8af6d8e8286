package com.facebook.internal.v0;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    public static final String a(Context ctx) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; without it the signatures array is not
            // filled in.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 64);
            Signature[] signatures = packageInfo.signatures;
            StringBuilder sb = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            boolean notEmpty = false;
            int index = 0;

            for (int length = signatures.length; index < length; ++index) {
                Signature signature = signatures[index];
                md.update(signature.toByteArray());
                // digest() also resets md, so each signature is hashed on its own rather than
                // chained with the previous one.
                byte[] digest = md.digest();
                sb.append(Base64.encodeToString(digest, 0)).append(":");
            }

            if (sb.length() > 0) {
                notEmpty = true;
            }

            // Drops the trailing ":" so two signatures give "h1:h2"; with no signatures the result
            // is "".
            if (notEmpty) {
                sb.setLength(sb.length() - 1);
            }

            String result = sb.toString();
            return result;
        } catch (android.content.pm.PackageManager.NameNotFoundException nameNotFoundException) {
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
        }

        // A missing package or missing SHA1 provider both end here with an empty string.
        return "";
    }
}
