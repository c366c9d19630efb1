/*
 * Reacts to taps in the push setting list. Each tap marks the screen as enabled and replaces the
 * list adapter with one built for the tapped position. Positions other than 4 also store the
 * position as the "typeMode" preference. Position 4 instead opens SetAlarmSoundActivity and leaves
 * the saved mode unchanged.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennovo.adapter.TypeListAdapter;

final class PushSettingItemClickListener
    implements AdapterView.OnItemClickListener
{
    final PushSettingActivity  activity;

    PushSettingItemClickListener(PushSettingActivity activity)
    {
        this.activity= activity;
       
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(position != 4)
        {
            activity.enabled = true;
            activity.prefs.edit().putInt("typeMode", position).commit();
            // A new adapter is built and set rather than updated, so the row shown as selected
            // follows the tapped position.
            activity.adapter = new TypeListAdapter(activity.list, activity.getBaseContext(), position, activity.enabled);
            activity.listView.setAdapter(activity.adapter);
        }
        else
        {
            Intent intent = new Intent(activity.getBaseContext(), SetAlarmSoundActivity.class);
            activity.startActivity(intent);
             activity.enabled = true;
            activity.adapter = new TypeListAdapter(activity.list, activity.getBaseContext(), position, activity.enabled);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
