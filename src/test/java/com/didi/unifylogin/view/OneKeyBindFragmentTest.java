/*
 * Starts LoginActivity straight into the one-key bind state through an intent extra, takes the
 * first fragment it hosts, and checks the page's title, visibilities, button and clause texts and
 * scene. It then clicks bind and follows both failure messages, the first set at once and the
 * second after the main looper runs the posted sign-in failure, before moving on to the phone
 * number page. hintOfPage finds that page by position in the view tree.
 */
package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The one-key bind page on the sign-in SDK stand-in's screen: it shows the state its code sets,
 * and a bind can't pass (no third party here), so the failure runs as the code says.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyBindFragmentTest {

    @Test
    public void theBindPageShowsItsStateAndABindEndsInTheFailurePath() {
        // The state travels as its enum name string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_STATE, LoginState.STATE_THIRD_ONE_KEY_BIND.name());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Index 0 relies on the bind page being the first fragment the activity added.
        OneKeyBindFragment page = (OneKeyBindFragment) screen.getSupportFragmentManager().getFragments().get(0);

        assertEquals("一键绑定手机号", page.mTitleBar.title.getText().toString());
        assertEquals("绑定后可使用该手机号登录", page.mTitleBar.subTitle.getText().toString());
        assertEquals(View.GONE, page.mTitleBar.logo.getVisibility());
        assertEquals(View.VISIBLE, page.mOtherView.getVisibility());
        assertEquals(View.GONE, page.mNewProblemWay.getVisibility());
        assertEquals("一键绑定", page.mBtnBind.getText().toString());
        assertEquals("", page.mClauseView.getText().toString());
        assertEquals(LoginScene.SCENE_THIRD_ONE_BIND_LOGIN, page.getScene());
        assertTrue(screen.getMessenger().canGoBack());

        page.mBtnBind.performClick();
        // The passport can't be reached for the page's actions (ActionCallback's failure) ...
        assertEquals("出错了（-1）", page.mErrorView.getText().toString());
        // The toast and the second error text appear only after the main looper runs what the
        // failed bind posted.
        shadowOf(Looper.getMainLooper()).idle();
        // ... and the third-party sign-in fails: LoginFailRunnable toasts and shows the error.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("一键登录失败，请使用其他方式登录", page.mErrorView.getText().toString());

        // "Other phone" goes on to the phone number page.
        page.mNewPhoneWay.performClick();
        // The phone number page is recognised by its first field's hint.
        assertEquals("请输入手机号", hintOfPage(screen));
    }

    /**
     * Walks from the content root to its first child, that child's first child, then that view's
     * first child; the path follows the current layout nesting and breaks if a wrapper is added or
     * removed.
     */
    private static String hintOfPage(LoginActivity screen) {
        ViewGroup root = screen.findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        return ((TextView) page.getChildAt(0)).getHint().toString();
    }
}
