/*
 * Keeps a first-in, first-out queue of waiting dialogs, plus at most one showing dialog and the
 * activity it shows on, all guarded by the instance lock. addBusinessDialog and every button
 * answer call showNextBusinessDialog. That method shows the head of the queue only when nothing is
 * showing and the top activity passes isHomePage.
 */
package com.didi.sdk.business.api;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows the business dialogs waiting for the home page, one after the other. A dialog handed in
 * while another page is in front (such as the recorder prompt after a trip, whose page has closed)
 * waits; the home page asks for the next one whenever its list shows, and the answer of a shown
 * dialog brings the next.
 */
public final class BusinessBubbleManager {
    private static final BusinessBubbleManager INSTANCE = new BusinessBubbleManager();

    /** A waiting dialog and what its buttons do. */
    private static final class Waiting {
        final DialogServiceProvider.DialogInfo info;
        final DialogServiceProvider.ButtonClickCallback callback;

        Waiting(DialogServiceProvider.DialogInfo info, DialogServiceProvider.ButtonClickCallback callback) {
            this.info = info;
            this.callback = callback;
        }
    }

    private final Deque<Waiting> waiting = new ArrayDeque<>();
    private DialogFragment showing;
    private FragmentActivity showingOn;

    public static BusinessBubbleManager getInstance() {
        return INSTANCE;
    }

    /** Queues the dialog; it shows at once when the home page is in front and no other shows. */
    public synchronized void addBusinessDialog(DialogServiceProvider.DialogInfo info,
                                               DialogServiceProvider.ButtonClickCallback callback) {
        if (info == null) {
            return;
        }
        waiting.add(new Waiting(info, callback));
        showNextBusinessDialog();
    }

    /** Shows the next waiting dialog over the home page, unless one shows or another page is in front. */
    public synchronized void showNextBusinessDialog() {
        // A dialog still counts as showing while its activity is neither finishing nor destroyed;
        // once that activity is gone, the slot is freed even though no answer came.
        if (showing != null && !showingOn.isFinishing() && !showingOn.isDestroyed()) {
            return;
        }
        showing = null;
        FragmentActivity top = ContextProviderService.getInstance().getTopActivity();
        if (waiting.isEmpty() || !isHomePage(top)) {
            return;
        }
        final Waiting next = waiting.poll();
        showing = DialogHelper.getInstance().showDialog(top, next.info, (buttonType, schemeType, key) -> {
            if (next.callback != null) {
                next.callback.onClick(buttonType, schemeType, key);
            }
            // The answer arrives later, outside this method's lock, so the slot is cleared under
            // the same lock before the next dialog is requested.
            synchronized (BusinessBubbleManager.this) {
                showing = null;
            }
            showNextBusinessDialog();
        });
        if (showing == null) {
            // If showDialog returned null, the dialog goes back to the head of the queue and keeps
            // its place ahead of later ones.
            waiting.addFirst(next);
        }
        showingOn = top;
    }

    private static boolean isHomePage(FragmentActivity activity) {
        ActivityProvider provider = ServiceLoader.load(ActivityProvider.class).get();
        // Both must hold: the registry's ActivityProvider says this is the main activity, and
        // DmcDiPushListener allows a popup on it; with no provider, no dialog is shown.
        return provider != null && provider.isMainActivity(activity)
                && DmcDiPushListener.getInstance().canShowPopup(activity);
    }
}
