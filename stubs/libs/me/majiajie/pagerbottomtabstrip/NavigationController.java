// Stand-in for PagerBottomTabStrip (me.majiajie:pager-bottom-tab-strip, not served): a bottom bar of
// custom tab items, one selected at a time, kept in step with a ViewPager.
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Construction selects the first item without telling listeners; a tab click, a page change or
 * setSelect then selects through one path that unchecks the old item, moves the pager and
 * notifies, and choosing the current item again only calls its onRepeat.
 */
public class NavigationController {
    private final List<BaseTabItem> items;
    private final List<SimpleTabItemSelectedListener> listeners = new CopyOnWriteArrayList<>();
    private int selected = -1;
    private ViewPager viewPager;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index));
        }
        if (!items.isEmpty()) select(0, false);
    }

    /** Selects the item: the old one is unchecked, the pager follows, and the listeners hear it. */
    public void setSelect(int index) {
        select(index, true);
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= items.size()) return;
        if (index == selected) {
            if (notify) items.get(index).onRepeat();
            return;
        }
        int old = selected;
        selected = index;
        if (old >= 0) items.get(old).setChecked(false);
        items.get(index).setChecked(true);
        if (viewPager != null && viewPager.getCurrentItem() != index) viewPager.setCurrentItem(index, false);
        if (notify) for (SimpleTabItemSelectedListener l : listeners) l.onSelected(index, old);
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) setSelect(position);
            }
        });
        if (selected >= 0 && viewPager.getCurrentItem() != selected) viewPager.setCurrentItem(selected, false);
    }
}
