/*
 * Declares what a presenter can ask of the order-flow bottom bar view: navigation mode, tags and
 * status message, trip status and destination, the slider's fee and text, contact and IM controls,
 * the timed free-view badge, and the cancel button. It also carries the MVP view and slider
 * callback contracts it extends, so one object serves all three.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.view;

import android.view.View;

import com.didi.sdk.business.api.IMServiceProvider;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.model.TagInfo;
import com.peltelin.driver.sdk.mvp.MvpView;
import com.peltelin.driver.util.helper.slider.ViewCallback;

import java.util.List;

public interface BottomBarApi extends MvpView, ViewCallback {

    /**
     * In BottomBarView, navigation mode hides the tags and status message and shows the navigation
     * copy of the trip status.
     */
    void setNaving(boolean isNaving);

    void setMsgBoxTextVisibility(boolean visible);

    void setTagsAndMessage(List<TagInfo> tags, CharSequence statusMessage);

    void setTripStatus(String status);

    void setToAddress(String address);

    void setFeeText(CharSequence text);

    void setCostVisibility(boolean visible);

    void setSlideFullListener(View.OnClickListener listener);

    void setSliderText(String sliderText);

    void setPresenter(BottomBarPresenter presenter);

    void setIMSessionId(long id);

    void refreshImUnreadCount();

    void setContactBtnControlInfo(IMServiceProvider.ContactBtnControlInfo contactBtnControlInfo);

    /**
     * freeSecond is how long the badge stays before it is hidden, in seconds.
     */
    void showFreeView(String iconUrl, String iconText, int freeSecond);

    void updateFreeView(String iconUrl, String iconText, int freeSecond);

    /**
     * Takes a View visibility constant, which is passed through unchanged.
     */
    void setCancelBtnVisibility(int visible);

    void setClickable(boolean clickable);

    View getView();
}
