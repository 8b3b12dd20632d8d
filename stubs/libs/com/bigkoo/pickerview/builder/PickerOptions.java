// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): time and option
// pickers as plain dialogs built on the platform's date, time and number pickers.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** The settings both builders collect. */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String titleText;
    public String submitText = "Confirm";
    public String cancelText = "Cancel";
    public int titleBgColor;
    public int submitColor;
    public int cancelColor;
    public int bgColor;
    public int textColorCenter;
    public int dividerColor;
    public int itemsVisibleCount = 9;
    public boolean outSideCancelable = true;
}
