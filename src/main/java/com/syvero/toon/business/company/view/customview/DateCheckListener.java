package com.syvero.toon.business.company.view.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.syvero.org.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date ("yyyy-MM-dd") for a birthday or, with isWorkTime, a work start; neither can be
 * later than today.
 */
public class DateCheckListener {
    private final Context mContext;
    private final boolean mIsWorkTime;

    public DateCheckListener(Context context) {
        this(context, false);
    }

    public DateCheckListener(Context context, boolean isWorkTime) {
        this.mContext = context;
        this.mIsWorkTime = isWorkTime;
    }

    /**
     * Opens the picker on current (today when it is not a date); the date picked goes to the
     * callback.
     */
    public void handleRegionCheck(View anchor, TextView target, String current, final IWheelDataChangeCallback callback) {
        Calendar calendar = Calendar.getInstance();
        if (current != null && current.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] parts = current.split("-");
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                callback.wheelDataChangeCallback(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setTitle(mIsWorkTime ? mContext.getString(R.string.company_work_time) : mContext.getString(R.string.company_birthday));
        dialog.show();
    }
}
