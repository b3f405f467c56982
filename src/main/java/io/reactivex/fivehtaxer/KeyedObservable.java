package io.reactivex.fivehtaxer;

import io.reactivex.Observable;

/**
 * An Observable tagged with a fixed key, set once at construction.
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {
    /**
     * Package-private and final, so the key never changes after construction.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }

    /**
     * Returns the key of this {@code KeyedObservable}
     * @return the key given when this {@code KeyedObservable} was created
     */
    public K getKey() {
        return key;
    }
}
