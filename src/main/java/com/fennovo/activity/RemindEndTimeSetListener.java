/*
 * Receives the time chosen in the end-time dialog that RemindTimeClickListener opens. It writes
 * that time into the reminder activity's endTimeText as zero-padded 24-hour HH:MM.
 */
package com.fennovo.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class RemindEndTimeSetListener 
        implements TimePickerDialog.OnTimeSetListener {
    
    final RemindTimeClickListener owner;
    
    RemindEndTimeSetListener(RemindTimeClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hourText;  
        String minuteText;  
        // Single digits get a leading zero, so 9:05 is shown as "09:05" and 14:30 stays "14:30".
        if (hourOfDay < 10)  
            hourText = "0" + hourOfDay;  
        else
            hourText = String.valueOf(hourOfDay);
        if (minute < 10)  
            minuteText = "0" + minute;  
        else
            minuteText = String.valueOf(minute);
        owner.owner.endTimeText.setText(hourText + ":" + minuteText);
    }
}
