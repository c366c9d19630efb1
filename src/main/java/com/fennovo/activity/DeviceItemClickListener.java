/*
 * Opens the live view for a tapped device row when the network is up, or shows a toast otherwise.
 * The Device goes to LiveViewActivity as a serializable extra. Once the live view starts, the
 * static sessionCamera, if set, stops reporting to the list screen.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.util.NetworkUtil;

final class DeviceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyDeceiveActivity activity;
    
    DeviceItemClickListener(MyDeceiveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row's spinner is hidden whether or not the live view opens.
        ProgressBar bar = (ProgressBar)view.findViewById(R.id.processBar);
        bar.setVisibility(View.GONE);

        boolean isNetworkUp = NetworkUtil.isNetworkAvailable(activity.getBaseContext());
        if(isNetworkUp)
        {
            Intent intent = new Intent(activity.getBaseContext(), com.fennovo.video.LiveViewActivity.class);
            Bundle bundle = new Bundle();
            // The device is read at position - 1, one below the clicked row, while the unchanged
            // row position goes in the "position" extra.
            bundle.putSerializable("device", activity.devices.get(position - 1));
            intent.putExtras(bundle);
            intent.putExtra("position", position);
            activity.startActivity(intent);
            if(MyDeceiveActivity.sessionCamera != null)
                MyDeceiveActivity.sessionCamera.unregisterIOTCListener(activity);
        }
        else
        {
            Toast.makeText(activity.getBaseContext(), "\u6CA1\u6709\u53EF\u7528\u7F51\u7EDC\uFF0C\u8BF7\u68C0\u67E5\u4F60\u7684\u7F51\u7EDC", Toast.LENGTH_LONG).show();
        }
    }
}
