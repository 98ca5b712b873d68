/*
 * Thin static pass-throughs to Android package-signing and version APIs. Each method forwards its
 * argument to one platform call and returns the result unchanged, with no caching or state.
 */
package security.signature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.annotation.NonNull;

public class SignatureUtils {

    public static Signature[] getApkSigners(@NonNull final SigningInfo signingInfo) {
        return signingInfo.getApkContentsSigners();
    }

    public static long longVersionCode(@NonNull final PackageInfo packageInfo) {
        // getLongVersionCode combines versionCodeMajor in the upper 32 bits with versionCode in
        // the lower 32.
        return packageInfo.getLongVersionCode();
    }

    /**
     * The platform returns signing history only for single-signer packages, so check
     * hasMultipleSigners first.
     */
    public static Signature[] getSigningHistory(@NonNull final SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }

    public static boolean hasMultipleSigners(@NonNull final SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    public static boolean hasSigningCertificate(@NonNull final PackageManager packageManager,
                                                @NonNull final String packageName,
                                                @NonNull final byte[] certificate,
                                                final int type) {
        // type is a PackageManager CERT_INPUT constant that says whether certificate holds raw
        // X.509 bytes or a SHA-256 digest.
        return packageManager.hasSigningCertificate(packageName, certificate, type);
    }
}
