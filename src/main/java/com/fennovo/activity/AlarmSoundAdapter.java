/*
 * Lists the owning activity's ringtone names as rows and shows the check icon only on the row that
 * matches the stored choice. The activity's typeMode holds that choice offset by four, so row 0
 * corresponds to typeMode 4. AlarmSoundItemClickListener writes typeMode and then installs a new
 * instance of this adapter, which is how the check mark moves.
 */
package com.fennovo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.R;

class AlarmSoundAdapter 
        extends BaseAdapter {
    
    final SetAlarmSoundActivity activity;
    
    AlarmSoundAdapter(SetAlarmSoundActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.ringtoneNames.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the icon state is always recomputed from the
        // current typeMode.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.type_list_item, null);
        TextView textView = (TextView) view.findViewById(R.id.type_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.select_iv);
        textView.setText(activity.ringtoneNames[position]);
        // Row positions are offset by four to match typeMode; for example, typeMode 5 marks row 1
        // as selected.
        if (activity.typeMode == position + 4)
        {
            imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            imageView.setVisibility(View.GONE);
        }
        return view;
    }
}
