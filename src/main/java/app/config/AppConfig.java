/*
 * Value class holding a config_ of type f03 and a settings_ of type p23. One shared default
 * instance is built in the static initializer and registered with q73.o. newBuilder and parseFrom
 * both start from that default instance through the base class, and u answers the base class's
 * numbered requests. The getters never return null: an unset field yields that type's z() value.
 */
package app.config;

import app.config.d73;
import app.config.f03;
import app.config.g93;
import app.config.o63;
import app.config.p23;
import app.config.q73;
import app.config.y83;
import app.config.yz2;

public final class AppConfig extends q73 implements y83 {
    private static final AppConfig DEFAULT_INSTANCE;
    private f03 config_;
    private p23 settings_;

    static {
        AppConfig appConfig = new AppConfig();
        DEFAULT_INSTANCE = appConfig;
        q73.o(AppConfig.class, appConfig);
    }

    @Override
    public final Object u(int methodToInvoke, Object arg1, Object arg2) {
        // Requests are numbered from 1. Request 1 gives the byte 1; 2 and any unmatched number
        // give null; 3 gives a g93 built from the default instance with empty strings; 4 gives a
        // new empty AppConfig; 5 gives a yz2 with a null argument; 6 gives the default instance.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] arr = {"", ""};
                return new g93(DEFAULT_INSTANCE, "", arr);
            case 3:
                return new AppConfig();
            case 4:
                return new yz2(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    /**
     * Calling getClass on a null config throws NullPointerException before the field is written,
     * so null is rejected here and in setSettings.
     */
    public static void setConfig(AppConfig appConfig, f03 config) {
        config.getClass();
        appConfig.config_ = config;
    }

    public static void setSettings(AppConfig appConfig, p23 settings) {
        settings.getClass();
        appConfig.settings_ = settings;
    }

    public static yz2 newBuilder() {
        return (yz2) DEFAULT_INSTANCE.s();
    }

    public static AppConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppConfig parseFrom(o63 data, d73 extensionRegistry) {
        return (AppConfig) q73.k(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final p23 getSettings() {
        p23 settings = this.settings_;
        return settings == null ? p23.z() : settings;
    }

    public final f03 getConfig() {
        f03 config = this.config_;
        return config == null ? f03.z() : config;
    }
}
