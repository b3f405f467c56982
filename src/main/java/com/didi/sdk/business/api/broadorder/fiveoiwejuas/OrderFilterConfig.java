/*
 * Defines a filter configuration with paging, a price range, a sort order and a manual state. Each
 * setter returns the config type so calls can be chained, and reset restores defaults that the
 * implementation chooses.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

public interface OrderFilterConfig {
    int TYPE_0 = 0;
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_6 = 6;

    int OPTION_1 = 1;
    int OPTION_2 = 2;

    int CODE_1003 = 1003;

    OrderFilterConfig reset();

    int CODE_1002 = 1002;

    /**
     * Getters return Integer so an unset value can come back as null; getManualState returns a
     * plain int instead.
     */
    Integer getMinPrice();

    OrderFilterConfig setPageSize(int pageSize);

    Integer getMaxPrice();

    Integer getSortOrder();

    OrderFilterConfig setSortOrder(int sortOrder);

    Integer getPageSize();

    OrderFilterConfig setMinPrice(int minPrice);

    Integer getPageIndex();

    int CODE_1004 = 1004;

    OrderFilterConfig setMaxPrice(int maxPrice);

    OrderFilterConfig setPageIndex(int pageIndex);

    /** The manual listening state the filter last reported; 0 when none. */
    int getManualState();

    OrderFilterConfig setManualState(int manualState);

    int CODE_1001 = 1001;

}
