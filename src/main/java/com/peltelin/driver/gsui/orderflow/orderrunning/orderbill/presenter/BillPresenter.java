/*
 * Base presenter of the bill page. It lists the actions the page needs, back, a changed fee row
 * and pay, and leaves each of them to a subclass.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter;

import android.content.Context;
import android.os.Bundle;

import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.BaseBillFragment;
import com.peltelin.driver.sdk.mvp.PresenterGroup;

/**
 * Presenter of the bill page: back, a changed fee row, and paying (finishing) the order.
 */
public abstract class BillPresenter extends PresenterGroup<BaseBillFragment> {

    public BillPresenter(Context context, Bundle arguments) {
        super(context, arguments);
    }

    public abstract void onBackClick();

    public abstract void onItemClick();

    public abstract void pay();
}
