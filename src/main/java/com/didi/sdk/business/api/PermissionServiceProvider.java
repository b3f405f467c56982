/*
 * Declares the types the permission service works with. A Permission describes one request: its
 * manifest name, scene, request code and handler class. RequestHandler and CheckHandler carry a
 * Permission to the system, and RequestCallback and CheckCallback report back. The per-kind
 * interfaces group ready-made Permission objects by the scene that asks, so a caller picks, for
 * example, the camera permission for scanning a code and passes it on.
 */
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The runtime-permission API: what a permission request is, who answers it, and the handlers of
 * each kind of permission (camera, microphone, storage, phone state, location, album).
 */
public interface PermissionServiceProvider {

    /** One permission as a page asks for it. */
    interface Permission {

        /** The handler class that requests and checks this permission. */
        Class<?> getCheckerClz();

        /** The manifest permission name. */
        String getString();

        /**
         * The scene is part of getKey, so two Permission objects with one manifest name but
         * different scenes keep separate stored flags.
         */
        int getScene();

        int getRequestCode();

        /** A short name shown to the driver. */
        String getDesc();

        /** A compulsive permission is asked again even after the driver refused it. */
        boolean isCompulsive();

        /** Whether a refusal may send the driver to the system settings page. */
        boolean checkOnPageStarted();

        /** Key of the stored refused flag: one per manifest permission and scene. */
        default String getKey() {
            // Joins the manifest name and the scene with an underscore; for example,
            // android.permission.CAMERA with scene 3 gives the key android.permission.CAMERA_3.
            return getString() + "_" + getScene();
        }
    }

    /** Told the answer to a request. */
    interface RequestCallback {
        void onPermissionGranted(@NonNull Permission permission);

        void onPermissionDenied(@NonNull Permission permission);
    }

    /** Told the state found by a check; onPermissionChecked when no state could be read. */
    interface CheckCallback {
        void onGranted(@NonNull Permission permission);

        void onDenied(@NonNull Permission permission);

        void onPermissionChecked(@NonNull Permission permission);
    }

    /** Asks for a permission; 0 when it is already held. */
    interface RequestHandler {
        int request(@NonNull FragmentActivity activity, @NonNull Permission permission, @Nullable RequestCallback callback);
    }

    /** Reads whether a permission is held; with needPreHandle the handler reacts to the state. */
    interface CheckHandler {
        /**
         * The activity may be null in both check methods, unlike request, which needs a
         * FragmentActivity to ask on.
         */
        void checkAsync(@Nullable FragmentActivity activity, @NonNull Permission permission, boolean needPreHandle,
                        @Nullable CheckCallback callback);

        boolean checkSync(@Nullable FragmentActivity activity, @NonNull Permission permission, boolean needPreHandle);
    }

    interface CameraPermission {
        Permission getOnFaceVerify();

        Permission getOnH5TakePic();

        Permission getOnScanCode();
    }

    interface RecordPermission {
        Permission getOnJsCall();

        Permission getOnListeningOrder();

        Permission getOnStartOff();

        Permission getOnStartRecord();

        /**
         * Answers for the record permission without naming a scene.
         */
        boolean checkSelfPermission();

        /**
         * Takes a Permission, so the caller names the scene whose dialog is cleared.
         */
        void clearRelatedDialog(@NonNull Permission permission);

        /** The permission a page asks for when it names no scene. */
        Permission getPermission();
    }

    interface SdCardPermission {
        Permission getOnH5TakePic();

        Permission getOnScanQrCode();

        Permission getPermission();
    }

    interface PhoneInfoPermission {
        Permission getOnH5Take();
    }

    interface LocationPermission {
        Permission getPermission();
    }

    /** The album (photo library) handler; it has no scenes of its own. */
    interface AlbumPermission {
    }
}
