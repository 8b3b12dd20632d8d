/*
 * Feeds a ListView with the choices of one debug setting, each row showing comment, text and a
 * radio button. The caller marks a choice with setSelectedIndex, which redraws the rows. getView
 * checks the radio of only the row whose position matches, and enables the radios only for types
 * above 1.
 */
package com.branotia.shots.video.debugtool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.debugtool.item.DebugInfoItem;

import java.util.List;

/**
 * The choices of a debug setting, one of them checked.
 */
public class DebugConfigListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<DebugInfoItem> mItems;
    private final int mType;
    /**
     * -1 matches no position, so no row is checked until setSelectedIndex is called.
     */
    private int mSelectedIndex = -1;

    public DebugConfigListAdapter(Context context, List<DebugInfoItem> items, int type) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        mType = type;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public DebugInfoItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused instead of inflated again. Every field below is therefore set
        // on each call, so no state left from another position survives.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.debug_config_item, parent, false);
        DebugInfoItem item = getItem(position);
        ((TextView) view.findViewById(R.id.debug_item_comment)).setText(item.getComment());
        ((TextView) view.findViewById(R.id.debug_item_text)).setText(item.getText());
        RadioButton radio = view.findViewById(R.id.debug_item_radiobtn);
        // Set on every call, true or false, because a recycled view may still be checked from its
        // former position.
        radio.setChecked(position == mSelectedIndex);
        // For example, type 1 greys out the radios, while type 2 or higher enables them.
        radio.setEnabled(mType > 1);
        return view;
    }
}
