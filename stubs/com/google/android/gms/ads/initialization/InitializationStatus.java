// Stand-in for Google Mobile Ads (not served by any registry): the status that initialize reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
