/*
 * Callbacks from a serving dialog: an order change with a non-null pull type, a cancel, a
 * dismissal.
 */
package com.didi.sdk.business.api.serving.listener;

import androidx.annotation.NonNull;

/**
 * Told when a serving dialog changes the order, is cancelled or goes away.
 */
public interface ServingStateListener {

    void onOrderChanged(@NonNull String pullType);

    void onCancel();

    void onDismiss();
}
