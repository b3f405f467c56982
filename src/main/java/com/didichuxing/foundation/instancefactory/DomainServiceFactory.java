/*
 * Returns a freshly constructed DomainServiceProvider from each call, with call() delegating to
 * the typed create() method for the actual construction.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DomainServiceFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didiglobal.domainservice.DomainServiceProvider create() throws Exception {
        return new com.didiglobal.domainservice.DomainServiceProvider();
    }
}
