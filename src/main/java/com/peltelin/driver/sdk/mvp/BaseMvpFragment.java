/*
 * Ties a fragment's lifecycle to a PresenterGroup. onCreate builds the group and hands it the
 * fragment. onCreateView lets the subclass inflate, then attaches the fragment as the group's view
 * and fires the page-create hook. Each later lifecycle step forwards to the matching onPage
 * method. Subclasses supply the group, the view and optional resume, pause and destroy hooks. A
 * null group turns every forward into a no-op.
 */
package com.peltelin.driver.sdk.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page (fragment) driven by a {@link PresenterGroup}: the group is made when the page is
 * created, gets the page as its view once the view exists, and follows the page's lifecycle.
 */
public abstract class BaseMvpFragment extends Fragment implements MvpView {

    protected PresenterGroup presenterGroup;

    protected abstract PresenterGroup createPresenterGroup();

    @Nullable
    protected abstract View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup container,
                                             @Nullable Bundle savedInstanceState);

    protected void onResumeImpl() {
    }

    protected void onPauseImpl() {
    }

    protected void onDestroyImpl() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterGroup = createPresenterGroup();
        if (presenterGroup != null) {
            presenterGroup.setFragment(this);
        }
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // The subclass inflates first, so the presenter's onCreate runs after the view exists. The
        // group is attached to this fragment as its view, not to the returned View.
        View view = onCreateViewImpl(inflater, container, savedInstanceState);
        if (presenterGroup != null) {
            presenterGroup.attachView(this);
            presenterGroup.onPageCreate();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenterGroup != null) {
            presenterGroup.onPageStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the subclass hook runs before the presenter, and on pause it runs after it, so
        // the presenter sits inside the subclass hooks in both directions.
        onResumeImpl();
        if (presenterGroup != null) {
            presenterGroup.onPageResume();
        }
    }

    @Override
    public void onPause() {
        if (presenterGroup != null) {
            presenterGroup.onPagePause();
        }
        onPauseImpl();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (presenterGroup != null) {
            presenterGroup.onPageStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenter's onDestroy follows the view's teardown, not the fragment's. If the view
        // is recreated while the same group lives on, onCreate and onDestroy of that group run
        // again.
        onDestroyImpl();
        if (presenterGroup != null) {
            presenterGroup.onPageDestroy();
        }
        super.onDestroyView();
    }
}
