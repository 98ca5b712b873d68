/*
 * Handles a map of string values. When the map contains extras, it stores that string and an
 * expiry time on the al1 manager and then calls the manager's g method.
 */
package app.config;

import java.util.Map;

import app.config.al1;
import app.config.yz;

public final class ExtrasListener implements yz {
    public final al1 manager;

    @Override
    public final void a(Object obj, Map map) {
        if (map == null || !map.containsKey("extras")) {
            return;
        }
        // Without a parsable "expires" value the extras never expire
        long expires = Long.MAX_VALUE;
        // A non-numeric expires string leaves the maximum in place. A value that is not a String
        // fails the cast instead.
        if (map.containsKey("expires")) {
            try {
                expires = Long.parseLong((String) map.get("expires"));
            } catch (NumberFormatException ignored) {
            }
        }
        al1 manager = this.manager;
        String extras = (String) map.get("extras");
        // Locking the manager makes the two field writes and the g call one step for any other
        // code that synchronizes on the same manager.
        synchronized (manager) {
            manager.h = extras;
            manager.j = expires;
            manager.g();
        }
    }

    public ExtrasListener(al1 manager) {
        c9.k_2.l(manager, "The Inspector Manager must not be null");
        this.manager = manager;
    }
}
