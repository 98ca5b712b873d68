/*
 * Each call to a builds a new yz1 from the du2 the first provider returns and the shared static
 * re0.a. If re0.a is null, it throws NullPointerException with the given message.
 */
package app.config;

import java.util.Objects;

import app.config.du2;
import app.config.ed3;
import app.config.eu2;
import app.config.od3;
import app.config.re0;
import app.config.yz1;

public final class ProviderFactory implements ed3 {
    public final od3 provider;

    @Override
    public final Object a() {
        du2 dependency = (du2) this.provider.a();
        eu2 shared = re0.a;
        Objects.requireNonNull(shared, "Cannot return null from a non-@Nullable @Provides method");
        return new yz1(dependency, shared);
    }

    public ProviderFactory(od3 provider, od3 otherProvider) {
        this.provider = provider;
    }
}
