/*
 * Holds registered OrderFilter instances in insertion order and answers two questions: whether a
 * broadcast order should be filtered out, and which filter configuration applies to an order.
 */
package com.peltelin.driver.collect;

import com.didi.sdk.business.api.broadorder.OrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.api.ApiLogger;

import java.util.ArrayList;

public class FilterList {
    private ArrayList<OrderFilter> filters = new ArrayList<>();

    /**
     * Null is rejected with false; duplicates are kept, since the list does not check membership
     * before adding.
     */
    public synchronized boolean addFilter(OrderFilter f) {
        if (null == f) {
            return false;
        }
        return filters.add(f);
    }

    public synchronized boolean removeFilter(OrderFilter f) {
        if (null == f) {
            return false;
        }
        return filters.remove(f);
    }
    /**
     * A null order counts as filtered; otherwise one matching filter is enough, and an empty list
     * filters nothing.
     */
    public boolean isFilterOrder(BroadOrder order) {
        if (order == null) {
            return true;
        }
        ApiLogger.getInstance().info("isFilterOrder OrderId:" + order.mOid);
        if (filters.size() <= 0) {
            return false;
        }

        for (OrderFilter filter : filters) {
            //有一个filter执行成功就过滤
            if (filter.shouldFilter(order)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Insertion order matters: the first filter whose accept returns true supplies the config,
     * which may itself be null, and no match returns null.
     */
    public OrderFilterConfig getFilterConfig(OrderStatus order) {
        if (filters.size() <= 0) {
            return null;
        }

        for (OrderFilter filter : filters) {
            //返回第一个匹配的filter的配置
            if (filter.accept(order)) {
                return filter.getFilterInfo();
            }
        }
        return null;
    }
}
