/*
 * Describes the dialog service and its data. A DialogInfo, filled from server JSON through its
 * SerializedName fields or through the builders, goes to showDialog, and the tapped button comes
 * back through ButtonClickCallback as a type, scheme type and key. DialogCallback adapts that
 * callback to a positive, negative and result style. The loading dialog is handled apart:
 * showLoading returns a handle, and hideLoading closes the one shown.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The dialog service: shows a dialog described by a {@link DialogInfo} and reports the clicked
 * button, and shows or hides the loading dialog. Reached through {@link DialogHelper}.
 */
public interface DialogServiceProvider {

    /**
     * Shows the dialog on the activity; returns the shown fragment, or null when the activity is
     * gone or is no FragmentActivity.
     */
    @Nullable
    DialogFragment showDialog(@Nullable Activity activity, @NonNull DialogInfo info,
                              @Nullable ButtonClickCallback callback);

    /**
     * Shows the loading dialog (one at a time); a timeout above 0 closes it after that many ms.
     */
    @Nullable
    LoadingDialog showLoading(@Nullable Activity activity, @Nullable String msg, boolean cancelable,
                              long timeoutMillis, @Nullable DialogInterface.OnCancelListener listener);

    /** Closes the loading dialog, if one is shown. */
    void hideLoading();

    /** Reports a button of the dialog: its type, its scheme type and its key. */
    interface ButtonClickCallback {
        void onClick(int buttonType, int schemeType, @Nullable String key);
    }

    /** Builds the fragment that shows a dialog info. */
    interface DialogCreator {
        DialogFragment createDialog(@NonNull DialogInfo info);
    }

    /** A shown loading dialog. */
    interface LoadingDialog {
        boolean isShowing();

        void dismiss();
    }

    /**
     * Result of a dialog as (tag, data, from): button type 2 (confirm) goes to onPositive, every
     * other button to onNegative; both end in onResult unless overridden.
     */
    abstract class DialogCallback<T> implements ButtonClickCallback {

        @Override
        public void onClick(int buttonType, int schemeType, @Nullable String key) {
            // Only type 2 counts as positive, so types 1 and 3 both reach onNegative; the key is
            // passed as the tag, while data and from are always null on this path.
            if (buttonType == 2) {
                onPositive(key, null, null);
            } else {
                onNegative(key, null, null);
            }
        }

        public void onPositive(@Nullable String tag, @Nullable T data, @Nullable String from) {
            onResult(tag, data, from);
        }

        public void onNegative(@Nullable String tag, @Nullable T data, @Nullable String from) {
            onResult(tag, data, from);
        }

        /**
         * Does nothing by default, so a subclass that overrides none of the three methods ignores
         * every click.
         */
        public void onResult(@Nullable String tag, @Nullable T data, @Nullable String from) {
        }
    }

    /**
     * What a dialog shows; parsed from the server (hook_info) or built with {@link Builder}.
     */
    class DialogInfo implements Serializable {

        @SerializedName("icon")
        public String icon;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        /** Colour of the {…} parts of title and content; the app's colour when empty. */
        @SerializedName("high_color")
        public String highColor;

        /**
         * Null until a button is added: addButton creates the list on first use, and JSON without
         * "button" leaves it null.
         */
        @SerializedName("button")
        public List<DialogButtonInfo> button;

        /** 1 shows the close button. */
        @SerializedName("show_header")
        public int showHeader;

        /** 1 puts the second button beside the first. */
        @SerializedName("button_layout")
        public int buttonLayout;

        /** Countdown before the dialog closes by itself; 0 for none. */
        @SerializedName("show_time")
        public int showTime;

        /**
         * Filled from the JSON key "tts", not from the field's own name.
         */
        @SerializedName("tts")
        public String pageShowTts;

        @SerializedName("page_show_event")
        public TrackEvent pageShowEvent;

        @SerializedName("type")
        public int type;

        /**
         * Has no SerializedName, so Gson maps it by its field name "cancelable"; the Builder sets
         * it too.
         */
        public boolean cancelable;

        /**
         * These defaults apply for new instances and the Builder, and also when Gson parses one,
         * because DialogInfo has a no-arg constructor that runs the initialisers.
         */
        public int titleGravity = Gravity.CENTER_HORIZONTAL;

        public int contentGravity = Gravity.START;

        /**
         * Transient, so neither Gson nor Java serialization carries the callbacks; they must be
         * set again after a DialogInfo is parsed or deserialized.
         */
        public transient CloseClickCallback closeClickCallBack;

        public transient ButtonClickCallback btnClickCallback;

        /** Called when the close button is tapped. */
        public interface CloseClickCallback {
            void onClose();
        }

        public static class TrackEvent implements Serializable {

            @SerializedName("id")
            public String id;

            @SerializedName("params")
            public Map<String, Object> params;

            /**
             * With no no-arg constructor, Gson builds a TrackEvent without running a constructor,
             * so params stays null unless the JSON has it.
             */
            public TrackEvent(String id) {
                this.id = id;
            }

            /**
             * Returns this so it can be chained, e.g. new TrackEvent(id).setParams(map).
             */
            public TrackEvent setParams(Map<String, Object> params) {
                this.params = params;
                return this;
            }

            public Map<String, Object> getParams() {
                return params;
            }
        }

        /** Data a button passes on, e.g. the face check it starts (scheme type 7). */
        public static class ExtraInfo implements Serializable {

            @SerializedName("face_biz_code")
            public int faceBizCode;

            @SerializedName("face_session_id")
            public String faceSessionId;
        }

        public static class DialogButtonInfo implements Serializable {

            @SerializedName("text")
            public String text;

            /** 1, 2 (confirm) or 3 (keeps the dialog open). */
            @SerializedName("type")
            public int type;

            @SerializedName("is_highlight")
            public boolean is_highlight;

            @SerializedName("scheme_type")
            public int scheme_type;

            @SerializedName("url")
            public String url;

            @SerializedName("key")
            public String key;

            @SerializedName("extra_info")
            public ExtraInfo extraInfo;

            @SerializedName("click_event")
            public TrackEvent clickEvent;

            /**
             * Mapped by its field name, and true by default for new instances and for Gson-parsed
             * ones, since DialogButtonInfo has a no-arg constructor.
             */
            public boolean dismissOnClick = true;

            public static class Builder {

                /**
                 * build returns this same instance, so changes made after build, or a second
                 * build, share one object.
                 */
                private final DialogButtonInfo info = new DialogButtonInfo();

                public Builder setText(String text) {
                    info.text = text;
                    return this;
                }

                public Builder setType(int type) {
                    info.type = type;
                    return this;
                }

                public Builder setHighlight(boolean highlight) {
                    info.is_highlight = highlight;
                    return this;
                }

                public Builder setDismissOnClick(boolean dismiss) {
                    info.dismissOnClick = dismiss;
                    return this;
                }

                public Builder setClickEvent(TrackEvent event) {
                    info.clickEvent = event;
                    return this;
                }

                public DialogButtonInfo build() {
                    return info;
                }
            }
        }

        public static class Builder {

            /**
             * As with the button builder, build hands out the one instance it filled.
             */
            private final DialogInfo info = new DialogInfo();

            public Builder setTitle(String title) {
                info.title = title;
                return this;
            }

            public Builder setContent(String content) {
                info.content = content;
                return this;
            }

            public Builder setType(int type) {
                info.type = type;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                info.cancelable = cancelable;
                return this;
            }

            public Builder setHighColor(String color) {
                info.highColor = color;
                return this;
            }

            public Builder setPageShowEvent(TrackEvent event) {
                info.pageShowEvent = event;
                return this;
            }

            /** Null buttons are skipped. */
            public Builder addButton(DialogButtonInfo button) {
                // The list is created lazily, so a dialog with no buttons keeps button null, just
                // as parsed JSON without buttons would.
                if (button != null) {
                    if (info.button == null) {
                        info.button = new ArrayList<>();
                    }
                    info.button.add(button);
                }
                return this;
            }

            public DialogInfo build() {
                return info;
            }
        }
    }
}
