// Stand-in for PagerBottomTabStrip (me.majiajie:pager-bottom-tab-strip, not served): a bottom bar of
// custom tab items, one selected at a time, kept in step with a ViewPager.
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}
