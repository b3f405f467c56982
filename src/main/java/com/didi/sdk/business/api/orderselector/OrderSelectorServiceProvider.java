/*
 * Contract for the order-selector entry service, loaded through the SPI provider factory. Besides
 * show and getDiversion, it holds refresh-interval constants and Gson-mapped data classes for
 * tabs, diversion images and cyborg diversion info. Each field's JSON key is fixed by
 * SerializedName, so renaming a Java field does not change the wire format.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.didi.sdk.business.api.OrderCommon;
import com.didichuxing.foundation.spi.annotation.ProviderFactory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 选单入口服务, 暴露current selector 显示
 */
@ProviderFactory
public interface OrderSelectorServiceProvider {
	/**
	 * 3 * 60 * 1000 = 180000 ms. This is the fallback refresh interval when the server value is
	 * too small.
	 */
	long DEFAULT_REFRESH_MS = 3 * 60 * 1000;
	long SECOND_MS = 1000L;
	/**
	 * Floor in seconds. A server interval below this falls back to DEFAULT_REFRESH_MS.
	 */
	long MIN_REFRESH_SECONDS = 10;
	long MINUTE_MS = SECOND_MS * 60L;

	void show(
			final int switchCities,
			final Context context,
			final String configKey,
			@Nullable final String activeProductId,
			@Nullable final String scheduledProductId,
			@Nullable final String mapType
	);

	@NonNull
	OrderCommon.PageTagProvider getDiversion();

	class OrderSelectorTab {

		@SerializedName("type")
		public int type = 0;

		@SerializedName("name")
		public String name;

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}

			if (!(o instanceof OrderSelectorTab)) {
				return false;
			}

			OrderSelectorTab that = (OrderSelectorTab) o;
			// Equal when the types match and the names are both null or equal by equals. This
			// agrees with hashCode, which uses 0 for a null name.
			return type == that.type && !(name != null ? !name.equals(that.name) : that.name != null);

		}

		@Override
		public int hashCode() {
			int result = type;
			// Standard 31-multiplier combination. For type 2 and a null name, the result is 62.
			result = 31 * result + (name != null ? name.hashCode() : 0);
			return result;
		}

		@Override
		public String toString() {
			// Produces text such as OrderSelectorTab{type=1, name='x'}; a null name prints as
			// 'null'.
			final StringBuilder sb = new StringBuilder("OrderSelectorTab{");
			sb.append("type=").append(type);
			sb.append(", name='").append(name).append('\'');
			sb.append('}');
			return sb.toString();
		}
	}

	class OrderSelectorDiversion {

		/**
		 * The JSON key choose_order_diversion_url fills this field.
		 */
		@SerializedName("choose_order_diversion_url")
		public String imageUrl;

		@SerializedName("tabs")
		public List<OrderSelectorTab> tabs;
	}

	class CyborgDiversionInfo implements Serializable {

		/**
		 * For time_interval 30 the result is 30 * 1000 = 30000 ms. For 5, or a missing field
		 * (which reads as 0), it is below 10, so 180000 ms is used.
		 */
		public long refreshIntervalMillis() {
			return refreshIntervalInSeconds >= MIN_REFRESH_SECONDS
					? refreshIntervalInSeconds * SECOND_MS
					: DEFAULT_REFRESH_MS;
		}

		@SerializedName("text")
		public String text;

		@SerializedName("icon_url")
		public String iconUrl;

		@SerializedName("bg_start_color")
		public String bgStartColor;

		@SerializedName("bg_end_color")
		public String bgEndColor;

		/**
		 * refresh interval in seconds
		 */
		@SerializedName("time_interval")
		public long refreshIntervalInSeconds;

		@SerializedName("arrows_icon_url")
		public String arrowsIconUrl;
	}

}
