/*
 * Holds the Context and the AnalyticsConnector Provider that StorageFactory passes in, plus a map
 * from strings to FirebaseABTesting that starts empty.
 */
package app.storage2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class ServiceRegistry {
    public final Context context;
    public final Map<String, FirebaseABTesting> handlers = new HashMap<>();
    public final Provider<AnalyticsConnector> provider;

    public ServiceRegistry(Context context, Provider<AnalyticsConnector> provider) {
        this.context = context;
        this.provider = provider;
    }
}
