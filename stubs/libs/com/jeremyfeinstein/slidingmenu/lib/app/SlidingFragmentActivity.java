// Stand-in for SlidingMenu (jeremyfeinstein, in the modified form the app used; not published): the
// activity's content with a menu at each side; the chosen side's menu slides in and out by call
// or by a horizontal drag while sliding is enabled.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quarenia.common.base.BasePermissionsActivity;

/**
 * An activity whose content sits in a SlidingMenu. canScroll gates the sliding gesture for every
 * screen (the app turns it off on pages that scroll sideways themselves).
 */
public abstract class SlidingFragmentActivity extends BasePermissionsActivity {
    public static boolean canScroll = true;

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(layoutResID);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
