/*
 * Hosts a presenter-driven dialog: onCreateView creates a presenter, attaches this fragment as its
 * view, builds the root through createView and registers a one-shot layout listener. Final
 * lifecycle callbacks forward to the presenter and then to overridable hooks, and the presenter is
 * dropped with the view. Show and dismiss are posted to a main-looper handler rather than run
 * inline.
 */
package com.peltelin.driver.sdk.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class MvpDialogFragment<P extends PresenterGroup> extends DialogFragment implements DialogCallback, KeyEvent.Callback {
    protected boolean cancelable;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new DialogLayoutListener(this);
    protected P presenter = null;
    View rootView = null;
    /**
     * Tag the dialog is added under; show sets it before the posted ShowDialogTask reads it.
     */
    String tag;
    /**
     * Set at the start of onDestroyView and cleared in onCreateView, so key handling can tell that
     * the presenter is gone.
     */
    private boolean viewDestroyed = false;

    protected abstract P createPresenter();

    protected abstract void initViews();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    @Override
    public final void onIntMessage(int msg) {
    }

    @Override
    public final void onStringMessage(String msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored cancelable field, which stays false unless setCancelableFlag or a
        // subclass sets it.
        setCancelable(this.cancelable);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A hook that returns true consumes the result. Otherwise the result reaches the presenter
        // when one exists, which is only between onCreateView and onDestroyView.
        if (!onActivityResultHook(requestCode, resultCode, data) && this.presenter != null) {
            this.presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected boolean onResultCode(int requestCode, int resultCode) {
        return false;
    }

    public boolean onActivityResultHook(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        setCancelable(this.cancelable);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.viewDestroyed = false;
        this.presenter = createPresenter();
        this.presenter.attachView((MvpView) this);
        this.presenter.setFragment(this);
        // createView must be overridden to return a non-null root, because the layout listener is
        // registered on it right away.
        this.rootView = createView(inflater, container, savedInstanceState);
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        this.presenter.onPageCreate();
        initViews();
        return this.rootView;
    }

    /**
     * Turns off child clipping on each ancestor of view up to and including root. For root > A > B
     * > view, it clears clipping on B, then A, then root, and stops there. The walk also stops at
     * a parent that is not a ViewGroup.
     */
    protected final void clipParentChildren(View root, View view) {
        if (view != null && (root instanceof ViewGroup)) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                parentViewGroup.setClipChildren(false);
                if (root != parentViewGroup) {
                    clipParentChildren(root, parentViewGroup);
                }
            }
        }
    }

    @Nullable
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    protected void onViewLaidOut() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.presenter.onPageStart();
        onStartHook();
    }

    protected void onStartHook() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.presenter.onPageResume();
        onResumeHook();
    }

    protected void onResumeHook() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.presenter.onPagePause();
        onPauseHook();
    }

    protected void onPauseHook() {
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.presenter.onPageStop();
        onStopHook();
    }

    protected void onStopHook() {
    }

    @Override
    public final void onDestroyView() {
        // Flagged before any teardown so that key events arriving during destruction are ignored.
        this.viewDestroyed = true;
        super.onDestroyView();
        clearViews();
        this.presenter.onPageDestroy();
        onViewDestroyedHook();
        // With the presenter and root dropped, a later onCreateView builds fresh ones and the
        // layout listener sees a null root.
        this.presenter = null;
        this.rootView = null;
    }

    protected boolean isViewDestroyed() {
        return this.viewDestroyed;
    }

    protected void onViewDestroyedHook() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key release is forwarded; the presenter's result decides whether the event
        // is consumed.
        if (isViewDestroyed() || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return this.presenter.onBackPressed(IPresenter.BackType.BackKey);
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (manager == null) {
            throw new IllegalArgumentException("manager is null");
        }
        if (TextUtils.isEmpty(tag)) {
            // Empty or null tags fall back to a fixed default, so unnamed dialogs share one tag
            // and replace each other in ShowDialogTask.
            tag = "_ralterix_dialog";
        }
        this.tag = tag;
        // This show cancels a dismiss that was posted but has not yet run, and
        // dismissAllowingStateLoss cancels a pending show the same way.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.post(new ShowDialogTask(this, manager));
    }

    @Override
    public void dismissAllowingStateLoss() {
        this.handler.removeCallbacksAndMessages(null);
        // Dismissal is deferred to the handler rather than run inline. dismiss also routes here,
        // so both paths allow state loss.
        this.handler.post(new DismissTask(this));
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    // Lets the posted dismiss task reach the real DialogFragment dismissal.
    void superDismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    private void clearViews() {
    }
}
