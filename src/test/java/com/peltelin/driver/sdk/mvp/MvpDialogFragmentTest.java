/*
 * Shows TestDialog, an MvpDialogFragment whose presenter is a RecordingPresenter, through a
 * FragmentActivity's fragment manager. The tests check the order of the presenter's hooks, how
 * show and dismiss are queued on the main looper, and how key-ups reach the presenter.
 * createPresenter builds the presenter from the fragment's context and arguments, so lifecycle
 * calls and back presses can be read back from its calls list.
 */
package com.peltelin.driver.sdk.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MvpDialogFragmentTest {

    /** Records the lifecycle hooks it gets; consumes the back key when told to. */
    static class RecordingPresenter extends PresenterGroup<TestDialog> {
        /**
         * Hook names in call order, so a test can compare the whole list as one string.
         */
        final List<String> calls = new ArrayList<>();
        boolean consumeBack;

        RecordingPresenter(Context context, Bundle arguments) {
            super(context, arguments);
        }

        @Override
        protected void onCreate(Bundle arguments) {
            // Records the oid argument, or null when the fragment was shown without arguments.
            calls.add("create:" + (arguments == null ? null : arguments.getString("oid")));
        }

        @Override
        protected void onResume() {
            calls.add("resume");
        }

        @Override
        protected void onDestroy() {
            calls.add("destroy");
        }

        @Override
        protected boolean onBackPressed(BackType type) {
            calls.add("back:" + type);
            // The return value is what the dialog's onKeyUp reports: false lets the back key go
            // on, true consumes it.
            return consumeBack;
        }
    }

    public static class TestDialog extends MvpDialogFragment<RecordingPresenter> {
        RecordingPresenter last;

        @Override
        protected RecordingPresenter createPresenter() {
            // Kept in last so a test can reach the presenter the fragment made; each call replaces
            // it.
            last = new RecordingPresenter(getContext(), getArguments());
            return last;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout is enough, since only the lifecycle and keys are under test.
            return new FrameLayout(inflater.getContext());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDialogIsShownWithItsPresenterAndDismissed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        TestDialog dialog = new TestDialog();
        Bundle args = new Bundle();
        args.putString("oid", "o-1");
        dialog.setArguments(args);

        dialog.show(fm, null);
        // A null tag makes the dialog use "_ralterix_dialog". show only queues the transaction, so
        // nothing is found under the tag until the looper runs it.
        assertNull(fm.findFragmentByTag("_ralterix_dialog"));
        idle();
        assertSame(dialog, fm.findFragmentByTag("_ralterix_dialog"));
        assertTrue(dialog.getDialog().isShowing());
        // The presenter's mView is the fragment itself, attached by the time the dialog shows.
        assertSame(dialog, dialog.last.mView);
        // create sees the arguments set before show, so oid o-1 is recorded, then resume, and no
        // destroy yet.
        assertEquals("[create:o-1, resume]", dialog.last.calls.toString());

        // The presenter is kept before dismiss so its calls can still be read once the fragment is
        // gone.
        RecordingPresenter presenter = dialog.last;
        dialog.dismiss();
        idle();
        assertNull(fm.findFragmentByTag("_ralterix_dialog"));
        // Dismissing removes the fragment, and the presenter gets destroy exactly once.
        assertEquals("[create:o-1, resume, destroy]", presenter.calls.toString());
    }

    @Test
    public void aDialogWithTheSameTagReplacesTheOldOneAndADismissCancelsAPendingShow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        TestDialog first = new TestDialog();
        TestDialog second = new TestDialog();
        first.show(fm, "order");
        idle();
        second.show(fm, "order");
        idle();
        // A second show under the same tag replaces the first: the tag now finds second, and first
        // is no longer added.
        assertSame(second, fm.findFragmentByTag("order"));
        assertFalse(first.isAdded());

        TestDialog third = new TestDialog();
        third.show(fm, "other");
        // dismiss comes before the looper runs the queued show, so the show is cancelled and no
        // fragment is ever found under "other".
        third.dismiss();
        idle();
        assertNull(fm.findFragmentByTag("other"));
    }

    @Test
    public void theBackKeyGoesToThePresenter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestDialog dialog = new TestDialog();
        dialog.show(activity.getSupportFragmentManager(), "back");
        idle();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // With consumeBack false the presenter returns false for the back key, and onKeyUp passes
        // that on.
        assertFalse(dialog.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        dialog.last.consumeBack = true;
        assertTrue(dialog.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        // The menu key never reaches the presenter: it adds no entry and returns false.
        assertFalse(dialog.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        // Two back entries for the two back-key calls, both of type BackKey. create records null
        // because this dialog has no arguments.
        assertEquals("[create:null, resume, back:BackKey, back:BackKey]", dialog.last.calls.toString());
    }
}
