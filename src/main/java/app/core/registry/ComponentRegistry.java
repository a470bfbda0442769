package app.core.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The components the app binds at its start, looked up by the type callers ask for.
 */
public class ComponentRegistry {
    public static final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    /**
     * Returns null when nothing is bound to the type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) components.get(type);
    }
}
