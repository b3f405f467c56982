/*
 * Builds the navigation action that leads from the instant list to the time-fence intercept screen
 * and carries one required OrderSelectorDisableInfo argument. The static factory creates an
 * ActionToTimeFenceInterceptFragment, which stores the argument when it is constructed;
 * disallowInfo(...) can replace it later. The navigation library reads getActionId() to find the
 * destination and getArguments() to get the Bundle handed to that screen. Equality and hashing
 * combine the argument with the action id.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import android.os.Bundle;
import android.os.Parcelable;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

import java.io.Serializable;
import java.util.HashMap;

public class InstantListFragmentDirections {
    /**
     * The private constructor means outside code cannot create this holder of static factories.
     */
    private InstantListFragmentDirections() {
    }

    /**
     * The action's constructor rejects null, so this factory throws IllegalArgumentException for a
     * null argument.
     */
    @androidx.annotation.NonNull
    public static ActionToTimeFenceInterceptFragment actionToTimeFenceInterceptFragment(@androidx.annotation.NonNull OrderSelectorDisableInfo disallowInfo) {
        return new ActionToTimeFenceInterceptFragment(disallowInfo);
    }

    public static class ActionToTimeFenceInterceptFragment implements androidx.navigation.NavDirections {
        /**
         * A raw map keyed by argument name that only ever holds "disallowInfo". It is set in the
         * constructor and never removed, so every containsKey check below is true for any
         * instance.
         */
        private final HashMap arguments = new HashMap();

        private ActionToTimeFenceInterceptFragment(@androidx.annotation.NonNull OrderSelectorDisableInfo disallowInfo) {
            // This runtime check backs the @NonNull annotation, which Java itself does not
            // enforce.
            if (disallowInfo == null) {
                throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("disallowInfo", disallowInfo);
        }

        /**
         * Replaces the stored info in place and returns this same action for chaining. Null is
         * rejected as in the constructor, so the map never holds a null value.
         */
        @androidx.annotation.NonNull
        public ActionToTimeFenceInterceptFragment disallowInfo(@androidx.annotation.NonNull OrderSelectorDisableInfo disallowInfo) {
            if (disallowInfo == null) {
                throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("disallowInfo", disallowInfo);
            return this;
        }

        @Override
        @androidx.annotation.NonNull
        public Bundle getArguments() {
            // Each call builds a fresh Bundle, so a value set through disallowInfo() after an
            // earlier call shows up only in later Bundles.
            Bundle __outArguments = new Bundle();
            if (this.arguments.containsKey("disallowInfo")) {
                OrderSelectorDisableInfo disallowInfo = (OrderSelectorDisableInfo) this.arguments.get("disallowInfo");
                // The storage form comes from the declared type, not the runtime object:
                // putParcelable if OrderSelectorDisableInfo implements Parcelable, else
                // putSerializable if it is Serializable, else UnsupportedOperationException. The
                // null branch cannot be reached because nulls are rejected on entry.
                if (Parcelable.class.isAssignableFrom(OrderSelectorDisableInfo.class) || disallowInfo == null) {
                    __outArguments.putParcelable("disallowInfo", (Parcelable) Parcelable.class.cast(disallowInfo));
                } else if (Serializable.class.isAssignableFrom(OrderSelectorDisableInfo.class)) {
                    __outArguments.putSerializable("disallowInfo", (Serializable) Serializable.class.cast(disallowInfo));
                } else {
                    throw new UnsupportedOperationException(OrderSelectorDisableInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_TimeFenceInterceptFragment;
        }

        @androidx.annotation.NonNull
        public OrderSelectorDisableInfo getDisallowInfo() {
            // An unchecked cast from the raw map that returns the value last stored by the
            // constructor or by disallowInfo().
            return (OrderSelectorDisableInfo) this.arguments.get("disallowInfo");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToTimeFenceInterceptFragment that = (ActionToTimeFenceInterceptFragment) object;
            if (this.arguments.containsKey("disallowInfo") != that.arguments.containsKey("disallowInfo")) {
                return false;
            }
            // This null-safe comparison delegates to OrderSelectorDisableInfo.equals, so action
            // equality follows that class's own definition.
            if (getDisallowInfo() != null ? !getDisallowInfo().equals(that.getDisallowInfo()) : that.getDisallowInfo() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the usual 31-multiplier combination over the fields that equals compares. For
            // example, info hash h and action id a give 31*(31+h)+a.
            result = 31 * result + (getDisallowInfo() != null ? getDisallowInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToTimeFenceInterceptFragment(actionId=" + getActionId() + "){"
                    + "disallowInfo=" + getDisallowInfo()
                    + "}";
        }
    }
}
