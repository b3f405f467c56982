/*
 * Pairs a service class with a class loader. The first time the implementations are needed, it
 * asks ServiceTable for them and keeps that list in this loader object. get and iteration read the
 * same cached list, so both see the same order and the same instances. A new ServiceLoader builds
 * its list again.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.Iterator;
import java.util.List;

/**
 * The implementations registered for one service, each created once per process on first use:
 * {@link #get()} gives the one with the highest priority, iteration gives them all.
 */
public class ServiceLoader<S> implements Iterable<S> {

    private final Class<S> service;
    private final ClassLoader loader;
    /**
     * Null until first use. instances() fills it once, under the lock.
     */
    private List<S> instances;

    /**
     * A null loader means the loader of this class.
     */
    public ServiceLoader(Class<S> service, ClassLoader loader) {
        this.service = service;
        // The loader is fixed at construction, and every table lookup and META-INF/services lookup
        // uses it.
        this.loader = loader != null ? loader : ServiceLoader.class.getClassLoader();
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service, null);
    }

    public static <S> ServiceLoader<S> load(Class<S> service, ClassLoader loader) {
        return new ServiceLoader<>(service, loader);
    }

    /**
     * The first implementation, or null when none is registered or in the build.
     */
    public S get() {
        List<S> all = instances();
        // Index 0 is the highest-priority table entry, because ServiceTable sorts the table's
        // entries before it adds any META-INF/services ones.
        return all.isEmpty() ? null : all.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return instances().iterator();
    }

    /**
     * synchronized, so two threads calling get at once build this loader's list only once.
     */
    private synchronized List<S> instances() {
        if (instances == null) {
            instances = ServiceTable.create(service, loader);
        }
        return instances;
    }
}
