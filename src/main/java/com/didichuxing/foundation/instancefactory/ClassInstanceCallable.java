/*
 * Reflectively creates a new instance of the stored class on each call, which requires an
 * accessible no-argument constructor to succeed.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class ClassInstanceCallable implements Callable {

    final Class clazz;

    ClassInstanceCallable(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public Object call() throws Exception {
        return clazz.newInstance();
    }
}
