/*
 * Serializable description of an interception page: window size, icon, image, title, text, a link,
 * header background, buttons and their layout, a remind entry, tracking events and a tts string.
 * Instances come either from Gson through the SerializedName keys or from
 * InterceptPageInfoBuilder, which fills the display fields and buttons. Afterwards the chainable
 * setters attach the page tag, the page-show event and per-button click events, the last matched
 * on a button's type or scheme type. The nested annotation interfaces only list allowed int
 * values; no code here checks them.
 */
package com.peltelin.driver.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.gsui.coreservices.command.CommandResponse;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NInterceptPageInfo implements Serializable {

    /**
     * transient, so both Java serialization and Gson's default exclusion skip it; in this class
     * only setTag assigns it.
     */
    public transient String pageTag;

    /**
     * Used when Gson leaves the key out, but build() always overwrites it with the builder's
     * value.
     */
    @SerializedName("window_size")
    @WindowSizeType
    public int windowSize = NInterceptPageInfo.WindowSizeType.WINDOW_SIZE_1;

    @SerializedName("icon")
    public String icon;

    @SerializedName("image")
    public ImageInfo img;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    /**
     * Without SerializedName, Gson maps this by its field name, as it does link_text, link_url and
     * tts, unless the Gson instance sets another naming policy.
     */
    public List<String> contents;

    public String link_text;

    public String link_url;

    @SerializedName("header_bg")
    public String headerBg;

    /**
     * Null when the key is absent or the builder added no buttons; the click-event setters then
     * change nothing.
     */
    @SerializedName("button")
    public List<InterceptPageButton> button;

    @SerializedName("show_header")
    @ShowHeaderType
    public int show_header = NInterceptPageInfo.ShowHeaderType.SHOW_HEADER_0;

    @SerializedName("button_layout")
    @ButtonLayoutType
    public int buttonLayout = NInterceptPageInfo.ButtonLayoutType.LAYOUT_0;

    @SerializedName("remind")
    public RemindInfo remind;

    @SerializedName("page_show_event")
    public TrackEvent pageShowEvent;

    public String tts;

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShowHeaderType {

        int SHOW_HEADER_0 = 0;
        int SHOW_HEADER_1 = 1;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface WindowSizeType {

        int WINDOW_SIZE_1 = 1;
        int WINDOW_SIZE_2 = 2;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ButtonLayoutType {

        int LAYOUT_0 = 0;
        int LAYOUT_1 = 1;
    }

    /**
     * Returns this so the calls can be chained after build() or after parsing.
     */
    public NInterceptPageInfo setPageShowEvent(TrackEvent value) {
        pageShowEvent = value;
        return this;
    }

    public NInterceptPageInfo setTag(String value) {
        pageTag = value;
        return this;
    }

    /**
     * Scans in list order and gives the event only to the first button whose type matches, then
     * stops. For example, with types [1, 2, 2] and type 2, only the second button is changed. No
     * match, or a null list, leaves everything as it was.
     */
    public NInterceptPageInfo setClickEventByType(@ButtonType int type, TrackEvent value) {
        if (button != null) {
            for (InterceptPageButton item : button) {
                if (type == item.type) {
                    item.clickEvent = value;
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Same first-match rule, keyed on scheme_type. A builder-made button without setSchemeType has
     * scheme_type 0, so it matches SCHEME_TYPE_0.
     */
    public NInterceptPageInfo setClickEventBySchemeType(@SchemeType int schemeType, TrackEvent value) {
        if (button != null) {
            for (InterceptPageButton item : button) {
                if (schemeType == item.scheme_type) {
                    item.clickEvent = value;
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Inner (non-static) and Serializable, like RemindInfo.
     */
    public class ImageInfo implements Serializable {

        @SerializedName("url")
        public String url;

        @SerializedName("height")
        public int height;

        @SerializedName("width")
        public int width;
    }

    public class RemindInfo implements Serializable {

        @SerializedName("remind_text")
        public String remindText;

        /**
         * Arrives as an int, unlike the boolean is_highlight on buttons.
         */
        @SerializedName("is_select")
        public int isSelect;

        @SerializedName("remind_pref_key")
        public String remindPrefKey;
    }

    /**
     * Static, so it can be built on its own; Java serialization of an event succeeds only if
     * params and every value in it are Serializable.
     */
    public static class TrackEvent implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("params")
        public Map<String, Object> params;

        public TrackEvent(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Keeps the caller's map itself, not a copy, so later changes to that map show up in the
         * event.
         */
        public TrackEvent setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    /**
     * dynamicCommand is filled only by Gson; the builder below sets every other field.
     */
    public static class InterceptPageButton implements Serializable {

        @SerializedName("text")
        public String text;

        @SerializedName("dynamic_command")
        public List<CommandResponse> dynamicCommand;

        @SerializedName("type")
        @ButtonType
        public int type;

        @SerializedName("is_highlight")
        public boolean is_highlight;

        @SerializedName("scheme_type")
        @SchemeType
        public int scheme_type;

        @SerializedName("url")
        public String url;

        @SerializedName("key")
        public String key;

        @SerializedName("click_event")
        public TrackEvent clickEvent;

        /**
         * Builder fields start at Java defaults, and build() copies all of them. Unset values
         * therefore give a null text, url, key and event, type 0, scheme type 0 and no highlight;
         * type 0 is outside ButtonType's listed 1 to 3.
         */
        public static class InterceptPageButtonBuilder {

            private String text;
            @ButtonType
            private int type;
            private String url;
            @SchemeType
            private int schemeType;
            private boolean highlight;
            private String key;
            private TrackEvent clickEvent;

            public InterceptPageButtonBuilder setText(String text) {
                this.text = text;
                return this;
            }

            public InterceptPageButtonBuilder setHighlight(boolean highlight) {
                this.highlight = highlight;
                return this;
            }

            public InterceptPageButtonBuilder setType(@ButtonType int type) {
                this.type = type;
                return this;
            }

            public InterceptPageButtonBuilder setUrl(String url) {
                this.url = url;
                return this;
            }

            public InterceptPageButtonBuilder setSchemeType(@SchemeType int schemeType) {
                this.schemeType = schemeType;
                return this;
            }

            public InterceptPageButtonBuilder setKey(String key) {
                this.key = key;
                return this;
            }

            public InterceptPageButtonBuilder setClickEvent(TrackEvent clickEvent) {
                this.clickEvent = clickEvent;
                return this;
            }

            public InterceptPageButton build() {
                // A new button on each call, so one builder can produce several buttons; they
                // share the same clickEvent object.
                InterceptPageButton button = new InterceptPageButton();
                button.text = text;
                button.type = type;
                button.is_highlight = highlight;
                button.scheme_type = schemeType;
                button.url = url;
                button.key = key;
                button.clickEvent = clickEvent;
                return button;
            }
        }

    }

    /**
     * Collects display fields and buttons for build(). img, headerBg, remind, tts and pageTag are
     * never set here, so a built page leaves them null until set directly or through setTag.
     */
    public static class InterceptPageInfoBuilder {

        private String icon;
        private String title;
        private String content;
        private List<String> contents;
        private String linkText;
        private String linkUrl;
        @ShowHeaderType
        private int showHeader;
        private List<InterceptPageButton> buttons;
        @ButtonLayoutType
        private int buttonLayout;
        @WindowSizeType
        private int windowSize;
        private TrackEvent pageShowEvent;

        public InterceptPageInfoBuilder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public InterceptPageInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InterceptPageInfoBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public InterceptPageInfoBuilder setContents(List<String> contents) {
            this.contents = contents;
            return this;
        }


        public InterceptPageInfoBuilder setLinkText(String linkText) {
            this.linkText = linkText;
            return this;
        }

        public InterceptPageInfoBuilder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public InterceptPageInfoBuilder setShowHeader(@ShowHeaderType int showHeader) {
            this.showHeader = showHeader;
            return this;
        }

        public InterceptPageInfoBuilder setWindowSize(@WindowSizeType int windowSize) {
            this.windowSize = windowSize;
            return this;
        }

        /**
         * Null buttons are ignored, and the list is created on the first add, so a builder with no
         * buttons yields a null list, not an empty one. Buttons keep the order of the calls.
         */
        public InterceptPageInfoBuilder addButton(InterceptPageButton button) {
            if (button == null) {
                return this;
            }
            if (buttons == null) {
                buttons = new ArrayList<>();
            }
            buttons.add(button);
            return this;
        }

        public InterceptPageInfoBuilder setButtonLayout(@ButtonLayoutType int buttonLayout) {
            this.buttonLayout = buttonLayout;
            return this;
        }

        public InterceptPageInfoBuilder setPageShowEvent(TrackEvent value) {
            pageShowEvent = value;
            return this;
        }

        public NInterceptPageInfo build() {
            NInterceptPageInfo interceptPageInfo = new NInterceptPageInfo();
            interceptPageInfo.icon = this.icon;
            interceptPageInfo.title = this.title;
            interceptPageInfo.content = this.content;
            interceptPageInfo.link_text = this.linkText;
            interceptPageInfo.link_url = this.linkUrl;
            // These three overwrite the field defaults. showHeader and buttonLayout default to 0
            // either way, but an unset windowSize gives 0, not WINDOW_SIZE_1.
            interceptPageInfo.show_header = this.showHeader;
            interceptPageInfo.windowSize = this.windowSize;
            // The builder's list is handed over, not copied, so calling addButton on the same
            // builder after build() also grows the built page's button list.
            interceptPageInfo.button = this.buttons;
            interceptPageInfo.buttonLayout = this.buttonLayout;
            interceptPageInfo.pageShowEvent = this.pageShowEvent;
            interceptPageInfo.contents = this.contents;
            return interceptPageInfo;
        }
    }

    /**
     * Retained at runtime for reflection; the values are 1 to 3, and nothing here enforces them.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ButtonType {

        int BUTTON_TYPE_1 = 1;
        int BUTTON_TYPE_2 = 2;
        int BUTTON_TYPE_3 = 3;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface SchemeType {

        /**
         * Scheme types run from -1 to 8; -1 is the only negative value listed.
         */
        int SCHEME_TYPE_MINUS_1 = -1;
        int SCHEME_TYPE_0 = 0;
        int SCHEME_TYPE_1 = 1;
        int SCHEME_TYPE_2 = 2;
        int SCHEME_TYPE_3 = 3;
        int SCHEME_TYPE_4 = 4;
        int SCHEME_TYPE_5 = 5;
        int SCHEME_TYPE_6 = 6;
        int SCHEME_TYPE_7 = 7;
        int SCHEME_TYPE_8 = 8;
    }
}
