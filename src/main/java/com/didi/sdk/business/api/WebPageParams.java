/*
 * Carries options for opening a page that cannot change once built; the builder's title-bar flag
 * starts true. Options can be created only through the builder or from this package, since the
 * constructor is package-private.
 */
package com.didi.sdk.business.api;

/** Options for opening a web page. */
public final class WebPageParams {

    public static final class Options {
        /**
         * Raw query text that the opener appends to the address; it is not encoded or checked
         * here.
         */
        public final String query;
        /** The page's title; null for none. */
        public final String title;
        /** False where the page is shown full screen, without the title bar. */
        public final boolean showTitleBar;

        Options(String query, String title, boolean showTitleBar) {
            this.query = query;
            this.title = title;
            this.showTitleBar = showTitleBar;
        }

        public static final class Builder {
            private String query;
            private String title;
            private boolean showTitleBar = true;

            public Builder query(String query) {
                this.query = query;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder showTitleBar(boolean showTitleBar) {
                this.showTitleBar = showTitleBar;
                return this;
            }

            /**
             * Each build makes a new Options from the builder's current values, so the builder can
             * be reused and later setter calls do not change Options already built.
             */
            public Options build() {
                return new Options(query, title, showTitleBar);
            }
        }
    }
}
