/*
 * Applies the result of a PirToggleTask to one device row. It holds the row's switch images,
 * spinner and optional dialog, all supplied by DeviceItemActionListener, and every message hides
 * the spinner and closes the dialog. Code 200 flips the device's PIR field between "enable" and
 * "disable", updates the switch images, then writes the device back into the activity's list by
 * serial number and redraws it. Any other code only shows the switch again in its unchanged state.
 */
package com.fennovo.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.reponse.Device;

 class PirSwitchHandler extends Handler{

    final DeviceItemActionListener deviceItemActionListener;
    private final ProgressBar bar;
    private final Dialog dialog;
    private final Device device;
    private final ImageView off;
    private final ImageView on;
    
 /**
  * The constructor takes on before off, which is the reverse of the field order; callers must pass
  * them in that order.
  */
 PirSwitchHandler( DeviceItemActionListener deviceItemActionListener,final ProgressBar bar,
         final Dialog dialog,final Device device, final ImageView on,final ImageView off)
    {
     this.deviceItemActionListener = deviceItemActionListener;
     this.bar= bar;
     this.dialog = dialog;
     this.device= device;
     this.off = off;
     this.on= on;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        bar.setVisibility(View.GONE);
        if(dialog != null)
            dialog.dismiss();
        switch(msg.what)
        {
        case 200:
            // The server has accepted the change, so the local flag is flipped to match. Any PIR
            // value other than "enable" counts as disabled and becomes "enable".
            if(device.getPIR().equals("enable"))
                device.setPIR("disable");
            else
                device.setPIR("enable");
            if(device.getPIR().equals("enable"))
            {
                Toast.makeText( deviceItemActionListener.activity.getBaseContext(), "开启成功", Toast.LENGTH_LONG).show();
                on.setVisibility(View.VISIBLE);
                on.setImageResource(R.drawable.my_switch_on);
                // The off image is shown only in the enabled state and is hidden in the disabled
                // branch below.
                off.setVisibility(View.VISIBLE);
                // Only the first entry with the same serial number is replaced by this device, so
                // the adapter redraws the new state.
                for(int i = 0; i < deviceItemActionListener.activity.devices.size(); i++)
                    if(deviceItemActionListener.activity.devices.get(i).getSn().equals(device.getSn()))
                    {
                        deviceItemActionListener.activity.devices.set(i, device);
                        break;
                    }

                deviceItemActionListener.activity.deviceAdapter.notifyDataSetChanged();
            }
            else
            {
                Toast.makeText( deviceItemActionListener.activity.getBaseContext(), "关闭成功", Toast.LENGTH_LONG).show();
                on.setVisibility(View.VISIBLE);
                on.setImageResource(R.drawable.my_switch_off);
                off.setVisibility(View.GONE);
                for(int i = 0; i < deviceItemActionListener.activity.devices.size(); i++)
                    if(deviceItemActionListener.activity.devices.get(i).getSn().equals(device.getSn()))
                    {
                        deviceItemActionListener.activity.devices.set(i, device);
                        break;
                    }

                deviceItemActionListener.activity.deviceAdapter.notifyDataSetChanged();
            }
            break;

        default:
            // On failure the PIR field is left as it was, and the switch that toggleSwitch hid is
            // shown again with the image for that state.
            if(device.getPIR().equals("enable"))
            {
                on.setVisibility(View.VISIBLE);
                on.setImageResource(R.drawable.my_switch_on);
            }
            else
            {
                on.setVisibility(View.VISIBLE);
                on.setImageResource(R.drawable.my_switch_off);
            }
            break;
        }
    }
}
