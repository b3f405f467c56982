// PROVISIONAL: owned by start (the registry)
package com.didichuxing.foundation.instancefactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The registry's implementations of a service, found through META-INF/services.
 */
public class ServiceLoader<T> implements Iterable<T> {

    private final List<T> instances = new ArrayList<>();

    public ServiceLoader(Class<T> service, String alias) {
        for (T t : java.util.ServiceLoader.load(service)) {
            instances.add(t);
        }
    }

    public static <T> ServiceLoader<T> load(Class<T> service) {
        return new ServiceLoader<>(service, null);
    }

    /** The first implementation, or null. */
    public T get() {
        return instances.isEmpty() ? null : instances.get(0);
    }

    @Override
    public Iterator<T> iterator() {
        return instances.iterator();
    }
}
