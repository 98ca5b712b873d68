/*
 * Firebase component factory, shared through INSTANCE, that builds a ServiceRegistry from the
 * container's Context and a Provider for AnalyticsConnector. Asking for a Provider rather than the
 * instance leaves the connector unresolved until the provider's get is called.
 */
package app.storage2;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class StorageFactory implements ComponentFactory<Object> {
    public static final StorageFactory INSTANCE = new StorageFactory();

    @Override
    public final Object create(ComponentContainer container) {
        ComponentContainer component = container;
        return new ServiceRegistry(component.get(Context.class), component.getProvider(AnalyticsConnector.class));
    }
}
