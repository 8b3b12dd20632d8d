/*
 * Serves a fixed list of fragments to a ViewPager, one position per entry. The list is kept as
 * passed rather than copied, so its order sets the order of the tabs.
 */
package com.branotia.shots.video.module.smallvideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen, one fragment per bottom tab, kept alive once created.
 */
public class HomeTabViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public HomeTabViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the page on screen is resumed and the others stay started, so a
        // fragment's onResume marks it as the visible tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
