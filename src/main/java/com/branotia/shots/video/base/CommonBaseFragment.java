package com.branotia.shots.video.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quarenia.common.base.BaseFragment;

/**
 * BaseFragment whose arguments are handed to bindParam before the view is built.
 */
public abstract class CommonBaseFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindParam(getArguments() == null ? new Bundle() : getArguments());
    }

    public abstract void bindParam(Bundle bundle);
}
