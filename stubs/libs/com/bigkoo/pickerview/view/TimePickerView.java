// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): time and option
// pickers as plain dialogs built on the platform's date, time and number pickers.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Calendar c = options.date != null ? options.date : Calendar.getInstance();
        boolean[] t = options.type;
        // Any year, month or day flag shows the whole platform date picker, whereas the library
        // shows just the wheels whose flags are set.
        if (t[0] || t[1] || t[2]) {
            datePicker = new DatePicker(context);
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
            if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
            if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
            root.addView(datePicker);
        }
        if (t[3] || t[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
            root.addView(timePicker);
        }
        return root;
    }

    @Override
    protected void onSubmit(View content) {
        Calendar c = Calendar.getInstance();
        // Seconds always come back as zero because type[5] is never read, unlike the library,
        // which shows a seconds wheel for that flag.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (datePicker != null) c.set(datePicker.getYear(), datePicker.getMonth(), options.type[2] ? datePicker.getDayOfMonth() : 1);
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        } else {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(c.getTime(), content);
    }
}
