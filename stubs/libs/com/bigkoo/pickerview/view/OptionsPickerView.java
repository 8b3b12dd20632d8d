// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): time and option
// pickers as plain dialogs built on the platform's date, time and number pickers.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items = new ArrayList<>();
    private NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    protected View createContent(Context context) {
        picker = new NumberPicker(context);
        String[] labels = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        if (items.isEmpty()) labels[0] = "";
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        if (options.textColorCenter != 0) picker.setTextColor(options.textColorCenter);
        return picker;
    }

    @Override
    protected void onSubmit(View content) {
        if (items.isEmpty() || options.optionsSelectListener == null) return;
        // Only one column exists here, so the listener always hears 0 for the second and third
        // options, while the library can show up to three linked columns.
        options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, content);
    }
}
