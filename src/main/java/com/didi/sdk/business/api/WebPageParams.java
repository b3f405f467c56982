package com.didi.sdk.business.api;

/** Options for opening a web page. */
public final class WebPageParams {

    public static final class Options {
        public final String query;

        Options(String query) {
            this.query = query;
        }

        public static final class Builder {
            private String query;

            public Builder query(String query) {
                this.query = query;
                return this;
            }

            public Options build() {
                return new Options(query);
            }
        }
    }
}
