package io.reactivex.fivehtaxer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableAutoConnect;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.util.ConnectConsumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class AutoConnectObservable<T> extends ConnectableObservable<T> {

    /**
     * Connects and hands back the Disposable that the ConnectConsumer captured during connect,
     * letting the caller disconnect.
     */
    public final Disposable subscribeDisposable() {
        ConnectConsumer disposer = new ConnectConsumer();
        connect(disposer);
        return disposer.disposable;
    }

    /**
     * Subclasses must start the upstream and pass the connection's Disposable to the consumer
     * before or while emitting.
     */
    public abstract void connect(Consumer<? super Disposable> connection);

    /**
     * Connects to this observable when subscribed and keeps track of subscribers
     *
     * @return an Observable wrapping this observable.
     */
    public Observable<T> refCount() {
        // Connects on the first subscriber and disconnects once all subscribers have left.
        return RxJavaPlugins.onAssembly(new ObservableRefCount<T>(this));
    }

    /**
     * Connects to this observable once the first subscriber arrives
     *
     * @return an {@code Observable} that connects to this observable when subscribed to
     */
    public Observable<T> autoConnect() {
        return autoConnectAfter(1);
    }

    /**
     * Same as autoConnect with a no-op consumer, so the connection cannot be disposed from
     * outside.
     */
    public Observable<T> autoConnectAfter(int numberOfSubscribers) {
        return autoConnect(numberOfSubscribers, Functions.emptyConsumer());
    }

    /**
     * Connects to this observable when the given number of subscribers arrived; the connection
     * consumer is called with a Disposable which allows disconnecting.
     *
     * @param numberOfSubscribers the number of subscribers to await before calling connect
     *                    on this observable. A non-positive value indicates
     *                    an immediate connection.
     * @param connection the consumer
     * @return an Observable that automatically connects to this observable
     *         when the specified number of observers subscribe to it
     */
    public Observable<T> autoConnect(int numberOfSubscribers, Consumer<? super Disposable> connection) {

        // Zero or negative counts connect at once here, before anyone subscribes, so early items
        // may be missed.
        if (numberOfSubscribers <= 0) {
            connect(connection);
            return RxJavaPlugins.onAssembly(this);
        }

        // Defers connect until the given number of observers have subscribed; later subscribers
        // never cause a reconnect.
        return RxJavaPlugins.onAssembly(new ObservableAutoConnect<T>(this, numberOfSubscribers, connection));
    }

}
