package com.didi.common.map.fivehtaxer;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

/**
 * 集合相关的工具方法
 */
public class CollectionUtils {
    /**
     * 获取集合中元素的个数
     *
     * @return 元素的个数。若集合为null，返回值为0。
     */
    public static int getSize(Collection<?> collection) {
        // A null collection counts as 0 elements, so callers can skip null checks.
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }

    /**
     * 获取数组中元素的个数
     *
     * @return 元素的个数。若数组为null，返回值为0。
     */
    public static int getLength(Object[] array) {
        // A null array counts as length 0, the same as an empty array.
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    /**
     * 集合是否为空
     *
     * @return collection is null or has no element
     */
    public static boolean isCollectionEmpty(final Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * 数组是否为空
     *
     * @return objects is null or has no element
     */
    public static boolean isArrayEmpty(Object[] objects) {
        return (objects == null || objects.length == 0);
    }

    /**
     * Map是否为空
     *
     * @return map is null or has no element
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return (map == null || map.isEmpty());
    }

    /**
     * This is a primitive overload, needed because int[] cannot be passed as Object[].
     */
    public static boolean isIntArrayEmpty(int[] objects) {
        return (objects == null || objects.length == 0);
    }

    /**
     * A null bundle and a bundle with no keys are treated alike.
     */
    public static boolean isBundleEmpty(Bundle bundle) {
        return (bundle == null || bundle.isEmpty());
    }
}
