// Stand-in for the closed Hebe finance pay SDK: the parameters of one payment.
package com.xiaojukeji.finance.hebe;

public final class HebePayKfParams {

    public final String appId;
    public final String orderId;
    public final String bizInfo;
    public final long amount;
    String utmSource;
    String utmMedium;
    String utmCampaign;
    String utmContent;
    String channelId;
    String contractInfo;

    private HebePayKfParams(String appId, String orderId, String bizInfo, long amount) {
        this.appId = appId;
        this.orderId = orderId;
        this.bizInfo = bizInfo;
        this.amount = amount;
    }

    public static final class Builder {

        private final HebePayKfParams params;

        public Builder(String appId, String orderId, String bizInfo, long amount) {
            params = new HebePayKfParams(appId, orderId, bizInfo, amount);
        }

        public Builder setUtmSource(String value) {
            params.utmSource = value;
            return this;
        }

        public Builder setUtmMedium(String value) {
            params.utmMedium = value;
            return this;
        }

        public Builder setUtmCampaign(String value) {
            params.utmCampaign = value;
            return this;
        }

        public Builder setUtmContent(String value) {
            params.utmContent = value;
            return this;
        }

        public Builder setChannelId(String value) {
            params.channelId = value;
            return this;
        }

        public Builder setContractInfo(String value) {
            params.contractInfo = value;
            return this;
        }

        public HebePayKfParams build() {
            return params;
        }
    }
}
