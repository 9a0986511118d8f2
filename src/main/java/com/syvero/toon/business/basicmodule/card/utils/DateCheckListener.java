package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date ("yyyy-MM-dd") for a date row of the card screens.
 */
public class DateCheckListener {
    private final Activity mActivity;

    public DateCheckListener(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows a date picker on currentDate (today when it is not a date); the date picked goes into
     * textView and to callback.
     */
    public void handleRegionCheck(View v, final TextView textView, String currentDate, final IWheelDataChangeCallback callback) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            if (currentDate != null) {
                calendar.setTime(format.parse(currentDate));
            }
        } catch (ParseException e) {
            // not a date: start from today
        }
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                String date = format.format(picked.getTime());
                textView.setText(date);
                callback.wheelDataChangeCallback(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
