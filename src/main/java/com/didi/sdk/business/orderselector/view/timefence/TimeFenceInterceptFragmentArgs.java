/*
 * Converts the single required argument of the time-fence intercept screen, an
 * OrderSelectorDisableInfo, between a Bundle and a typed object. fromBundle reads and validates
 * the incoming Bundle, and toBundle writes the same key back. Both constructors are private, so
 * outside fromBundle an instance can only come from Builder, which creates or copies one. The key
 * "disallowInfo" matches the one written by the instant list action; a Bundle lacking it is
 * rejected.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

import java.io.Serializable;
import java.util.HashMap;

public class TimeFenceInterceptFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * A raw map from argument name to value. After fromBundle, or after a Builder made with the
     * info constructor, it holds a non-null "disallowInfo".
     */
    private final HashMap arguments = new HashMap();

    private TimeFenceInterceptFragmentArgs() {
    }

    /**
     * Copies the given entries into this instance's own map, so later puts on a Builder's map do
     * not reach an instance already built.
     */
    private TimeFenceInterceptFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static TimeFenceInterceptFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TimeFenceInterceptFragmentArgs __result = new TimeFenceInterceptFragmentArgs();
        // Setting the class loader first lets the Bundle resolve this app's
        // OrderSelectorDisableInfo class when it unparcels the stored value.
        bundle.setClassLoader(TimeFenceInterceptFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("disallowInfo")) {
            // The declared type is checked before anything is read, so a type that is neither
            // Parcelable nor Serializable fails here with UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(OrderSelectorDisableInfo.class) && !Serializable.class.isAssignableFrom(OrderSelectorDisableInfo.class)) {
                throw new UnsupportedOperationException(OrderSelectorDisableInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            OrderSelectorDisableInfo disallowInfo;
            // bundle.get returns whatever object is stored under the key, so either the Parcelable
            // or the Serializable form is accepted. A value of some other class makes the cast
            // throw ClassCastException.
            disallowInfo = (OrderSelectorDisableInfo) bundle.get("disallowInfo");
            // Covers a key that is present but holds null. Both a null value and a missing key end
            // in IllegalArgumentException, with different messages.
            if (disallowInfo == null) {
                throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("disallowInfo", disallowInfo);
        } else {
            // The argument has no default, so a Bundle without the key can never produce an
            // instance.
            throw new IllegalArgumentException("Required argument \"disallowInfo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public OrderSelectorDisableInfo getDisallowInfo() {
        return (OrderSelectorDisableInfo) this.arguments.get("disallowInfo");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("disallowInfo")) {
            OrderSelectorDisableInfo disallowInfo = (OrderSelectorDisableInfo) this.arguments.get("disallowInfo");
            // The storage form is chosen from the declared type, as in the action's getArguments:
            // Parcelable first, then Serializable, otherwise UnsupportedOperationException.
            // fromBundle can read either form back.
            if (Parcelable.class.isAssignableFrom(OrderSelectorDisableInfo.class) || disallowInfo == null) {
                __outBundle.putParcelable("disallowInfo", (Parcelable) Parcelable.class.cast(disallowInfo));
            } else if (Serializable.class.isAssignableFrom(OrderSelectorDisableInfo.class)) {
                __outBundle.putSerializable("disallowInfo", (Serializable) Serializable.class.cast(disallowInfo));
            } else {
                throw new UnsupportedOperationException(OrderSelectorDisableInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TimeFenceInterceptFragmentArgs that = (TimeFenceInterceptFragmentArgs) object;
        // Equality covers only the argument, unlike the instant list action, which also compares
        // its action id.
        if (this.arguments.containsKey("disallowInfo") != that.arguments.containsKey("disallowInfo")) {
            return false;
        }
        if (getDisallowInfo() != null ? !getDisallowInfo().equals(that.getDisallowInfo()) : that.getDisallowInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With info hash h the result is 31*1+h = 31+h; a null info gives 31.
        result = 31 * result + (getDisallowInfo() != null ? getDisallowInfo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeFenceInterceptFragmentArgs{"
                + "disallowInfo=" + getDisallowInfo()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * The required argument is taken up front and null is rejected, so build() on a builder
         * made this way has the key set.
         */
        public Builder(@NonNull OrderSelectorDisableInfo disallowInfo) {
            if (disallowInfo == null) {
                throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("disallowInfo", disallowInfo);
        }

        /**
         * Copies the original's entries into this builder's own map, so setDisallowInfo here
         * leaves the original unchanged. A null original throws NullPointerException when its map
         * is read.
         */
        public Builder(TimeFenceInterceptFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public TimeFenceInterceptFragmentArgs build() {
            // The private constructor copies the current map, so one builder can produce several
            // independent instances.
            TimeFenceInterceptFragmentArgs result = new TimeFenceInterceptFragmentArgs(arguments);
            return result;
        }

        /**
         * Overwrites the value used by later build() calls; instances built earlier keep their own
         * copy.
         */
        @NonNull
        public Builder setDisallowInfo(@NonNull OrderSelectorDisableInfo disallowInfo) {
            if (disallowInfo == null) {
                throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("disallowInfo", disallowInfo);
            return this;
        }

        @NonNull
        public OrderSelectorDisableInfo getDisallowInfo() {
            return (OrderSelectorDisableInfo) arguments.get("disallowInfo");
        }
    }
}
