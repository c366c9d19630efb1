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
        String hour1 = null;  
        String minute1 = null;  
        if (hourOfDay < 10)  
            hour1 = "0" + hourOfDay;  
        else
            hour1 = String.valueOf(hourOfDay);
        if (minute < 10)  
            minute1 = "0" + minute;  
        else
            minute1 = String.valueOf(minute);
        owner.owner.endTimeText.setText(hour1 + ":" + minute1);
    }
}
