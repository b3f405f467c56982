package com.sdk.poibase;

import android.text.TextUtils;

public class ConfirmedProductCategory {
    public String category;
    private static ConfirmedProductCategory instance;


    public static String allCategory = "all";// 全部品类
    public static String DEFAULT = "default";// 默认品类


    /**
     * Double-checked lazy creation, but the field is not volatile, so another thread may see a
     * partly built instance.
     */
    public static ConfirmedProductCategory getInstance() {
        if (instance == null) {
            synchronized (ConfirmedProductCategory.class) {
                if (instance == null) {
                    instance = new ConfirmedProductCategory();
                }
            }
        }
        return instance;
    }

    /**
     * A new instance always starts at the default category.
     */
    private ConfirmedProductCategory() {
        category = DEFAULT;
    }


    /**
     * Returns false when the argument resolves to the same value as the stored category, with null
     * or empty counting as the default. It returns true when the argument differs from the stored
     * category.
     */
    public boolean isChanged(String category) {
        boolean result = true;
        if (TextUtils.isEmpty(category)) {
            if (DEFAULT.equals(this.category)) {
                result = false;
            }
        } else if (DEFAULT.equals(category)) {
            if (category.equals(this.category)) {
                result = false;
            }
        } else if (category.equals(this.category)) {
            result = false;
        }
        return result;
    }

    @Override
    public String toString() {
        return "ConfirmedProductCategory{" + "category=" + category + '}';
    }
}
