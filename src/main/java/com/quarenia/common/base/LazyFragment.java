package com.quarenia.common.base;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments: lazyInit() runs the first time the fragment is resumed and shown,
 * after which isLoaded() is true until setLoaded(false) asks for it to run again.
 */
public abstract class LazyFragment extends Fragment {

    private boolean isLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && !isHidden()) {
            lazyInit();
            isLoaded = true;
        }
    }

    /**
     * A fragment added hidden and shown later is not resumed again, so the first load runs here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isLoaded && !hidden && isResumed()) {
            lazyInit();
            isLoaded = true;
        }
    }

    /**
     * The first load of the fragment's data, when it is first shown.
     */
    public void lazyInit() {
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
