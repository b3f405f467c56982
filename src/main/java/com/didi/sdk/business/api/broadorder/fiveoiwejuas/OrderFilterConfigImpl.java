/*
 * Mutable, chainable OrderFilterConfig that outside code obtains through create, which builds an
 * instance and resets it at once. Each setter stores its value and returns this, so calls chain,
 * and reset puts every field back to its default. The fields are public, so code can also write
 * them directly without going through the setters.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderFilterConfigImpl implements OrderFilterConfig {

    /**
     * SOURCE retention drops this annotation at compile time; it only groups the constants CODE_0
     * through CODE_9.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
    }

    public static OrderFilterConfig create() {
        return new OrderFilterConfigImpl().reset();
    }

    /**
     * Resets the given object in place and returns that same object; a null config throws
     * NullPointerException.
     */
    public static OrderFilterConfig reset(OrderFilterConfig config) {
        return config.reset();
    }

    @Override
    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    public OrderFilterConfig setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public Integer getMinPrice() {
        return minPrice;
    }

    @Override
    public OrderFilterConfig setMinPrice(int minPrice) {
        this.minPrice = minPrice;
        return this;
    }

    @Override
    public Integer getMaxPrice() {
        return maxPrice;
    }

    @Override
    public OrderFilterConfig setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
        return this;
    }

    @Override
    public Integer getPageIndex() {
        return pageIndex;
    }

    @Override
    public OrderFilterConfig setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    @Override
    public Integer getSortOrder() {
        return sortOrder;
    }

    @Override
    public OrderFilterConfig setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    @Override
    public OrderFilterConfig reset() {
        this.pageSize = 2;
        this.maxPrice = null;
        this.minPrice = null;
        this.pageIndex = null;
        this.sortOrder = 0;
        this.manualState = 0;
        return this;
    }

    /**
     * The initial value 3 never reaches callers of create, because reset sets pageSize to 2 right
     * after construction.
     */
    public Integer pageSize = 3;
    public Integer minPrice;
    public Integer maxPrice;
    public Integer pageIndex;
    /**
     * sortOrder is a plain int and cannot be null, although getSortOrder boxes it into an Integer.
     */
    public int sortOrder = 0;

    private int manualState = 0;

    @Override
    public int getManualState() {
        return manualState;
    }

    @Override
    public OrderFilterConfig setManualState(int manualState) {
        this.manualState = manualState;
        return this;
    }

    /**
     * Private, so code outside this class can get instances only through create.
     */
    private OrderFilterConfigImpl() {

    }


}
