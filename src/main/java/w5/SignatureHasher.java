/*
 * Builds a text fingerprint of the running app's own signing certificates by SHA-1 hashing each
 * one and Base64-encoding the digests.
 */
package w5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureHasher {
    // Base64 SHA-1 digests of the app's signing certificates, joined by ':'; empty on failure.
    public static final String getSignatureHash(Context ctx) {
        try {
            Signature[] signatures = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 64).signatures;
            StringBuilder sb = new StringBuilder();
            // One MessageDigest is reused for every certificate.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            int length = signatures.length;
            int i = 0;
            while (i < length) {
                Signature signature = signatures[i];
                i++;
                messageDigest.update(signature.toByteArray());
                // digest() returns the hash and resets the instance, so each certificate is hashed
                // on its own.
                sb.append(Base64.encodeToString(messageDigest.digest(), 0));
                sb.append(":");
            }
            if (sb.length() > 0) {
                // Removes the final separator. With no signatures the builder stays empty and ""
                // is returned.
                sb.setLength(sb.length() - 1);
            }
            String sb2 = sb.toString();
            return sb2;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
