package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * Non-generic base of {@link BaseFragment}. Members of a raw type lose their generics, so
 * {@link #findViewById(String)} lives here to stay generic for pages that extend the raw
 * BaseFragment.
 */
public abstract class PageFragment extends Fragment {
    /** Holds the content view (and the loading overlay); the fragment's own view. */
    protected ViewGroup containerView;

    /** Finds a view of the content by its id name. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(String idName) {
        return containerView == null ? null : (T) containerView.findViewById(ResourceUtils.getIdByName(idName));
    }
}
