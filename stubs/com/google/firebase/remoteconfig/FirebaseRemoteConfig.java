// Stand-in for Firebase Remote Config (not served by any registry): there is no server, so every
// fetch completes unsuccessfully and the getters return their defaults (0, "", false), as the SDK
// does for keys it has no value for.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.completed(true, null, null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Task.completed(false, null, new Exception("Remote config fetch failed: no server"));
    }

    public long getLong(String key) {
        return 0L;
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
