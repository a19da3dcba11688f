package com.ss.union.game.sdk.common.mvp;

/**
 * Base of the presenters behind a {@code BaseFragment}. The fragment attaches itself when its view
 * is created and detaches when it is destroyed, so a presenter reports back through {@link #getView()}
 * (null once detached).
 *
 * @param <V> the view interface the presenter talks to
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Null before attachView and after detachView, so a presenter must check it before reporting
     * back to the fragment.
     */
    protected V getView() {
        return view;
    }
}
