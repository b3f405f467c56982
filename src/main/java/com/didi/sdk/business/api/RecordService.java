/*
 * Wraps the registered trip recorder. Each public getter loads the provider lazily through
 * ServiceLoader and answers null or false while none is found.
 */
package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

/**
 * The trip recorder the registry gives; null members while none is registered.
 */
public final class RecordService {

    private static final RecordService INSTANCE = new RecordService();

    private volatile RecordServiceProvider provider;

    private RecordService() {
    }

    public static RecordService getInstance() {
        return INSTANCE;
    }

    @Nullable
    private RecordServiceProvider provider() {
        // The lookup is repeated on each call until it finds a provider. Once the field is
        // non-null it is kept, and volatile lets other threads see it.
        if (provider == null) {
            provider = ServiceLoader.load(RecordServiceProvider.class).get();
        }
        return provider;
    }

    @Nullable
    public RecordServiceProvider.RecordLogger getLogger() {
        RecordServiceProvider p = provider();
        return p == null ? null : p.getRecordLogger();
    }

    @Nullable
    public RecordServiceProvider.AudioRecordConfig getAudioRecordConfig() {
        RecordServiceProvider p = provider();
        return p == null ? null : p.getAudioRecordConfig();
    }

    /** Whether the registered recorder is recording now; false while none is registered. */
    public boolean isRecording() {
        RecordServiceProvider p = provider();
        // The check short-circuits, so isRecording is never called on a null provider.
        return p != null && p.isRecording();
    }
}
