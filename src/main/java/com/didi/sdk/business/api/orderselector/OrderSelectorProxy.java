/*
 * Process-wide singleton that forwards order-selector calls to a provider found through the
 * service loader. If no provider was found, show does nothing and getDiversion returns null.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.OrderCommon;
import com.didichuxing.foundation.spi.ServiceLoader;

public final class OrderSelectorProxy implements OrderSelectorServiceProvider {

	/**
	 * The holder class is initialized on the first call, so the provider lookup is lazy, and the
	 * JVM's class-initialization rules keep it single.
	 */
	public final static OrderSelectorProxy getInstance() {
		return InstanceHolder.INSTANCE;
	}



	private OrderSelectorProxy() {
		// The lookup runs once and its result is kept for the life of the process.
		delegate = (OrderSelectorServiceProvider) ServiceLoader.load(OrderSelectorServiceProvider.class).get();
	}

	private final OrderSelectorServiceProvider delegate;

	@Override
	public final void show(
			final int switchCities,
			final Context context,
			final String configKey,
			final String activeProductId,
			final String scheduledProductId,
			final String mapType) {
		// The field is read once into a local, and that local is both null-checked and used.
		final OrderSelectorServiceProvider delegate = this.delegate;
		if (delegate != null) {
			delegate.show(
					switchCities,
					context,
					configKey,
					activeProductId,
					scheduledProductId,
					mapType
			);
		}
	}

	@Override
	public final OrderCommon.PageTagProvider getDiversion() {
		final OrderSelectorServiceProvider delegate = this.delegate;
		return delegate != null ? delegate.getDiversion() : null;
	}

	private static final class InstanceHolder {

		static final OrderSelectorProxy INSTANCE = new OrderSelectorProxy();
	}
}
