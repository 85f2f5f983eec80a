// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.framework.module.spi;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's service registry: the host registers each service under its interface.
 */
public class ModuleManager {
    public static final ModuleManager INSTANCE = new ModuleManager();

    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
