/*
 * Main-thread handler for the device list screen, keyed on msg.what. An optional "requestDevice"
 * string in the message data gives the serial number of the cached DeviceCamera that the message
 * concerns. One code replaces the whole device list and its database table, then starts an info
 * request for each device. Another merges a single updated Device by serial number. Several camera
 * codes hide the shared spinner and detach the activity from that camera, and codes that break out
 * of the switch instead of returning also stop the camera's stream.
 */
package com.fennovo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennovo.message.DeviceInfoHolder;
import com.fennovo.message.UserDevicesHolder;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DateUtil;
import com.fennovo.video.CameraManager;
import com.fennovo.video.DeviceCamera;

import java.sql.Date;

final class DeviceListHandler extends Handler {

    final MyDeceiveActivity deviceActivity;
    
    DeviceListHandler(MyDeceiveActivity deviceActivity)
    {
        this.deviceActivity = deviceActivity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // Message.getData() creates an empty bundle when none was set, so bundle is not null here.
        String sn = null;
        Bundle bundle = msg.getData();
        if(bundle.getString("requestDevice") != null)
            sn = bundle.getString("requestDevice");
        DeviceCamera camera = null;
        // With no serial number, camera stays null and every camera step below is skipped.
        if(sn != null)
            camera = CameraManager.cameras.get(sn);
        switch(msg.what)
        {
            
        case 17:
        {
            // The current time is formatted, then passed through DateUtil.formatRelativeTime and
            // stored; commit() writes the preference synchronously.
            String refreshTime = DateUtil.formatDateTime(new Date(System
                    .currentTimeMillis()));
            deviceActivity.prefs.edit().putString("refreshDevicesTime", DateUtil.formatRelativeTime(refreshTime)).commit();
            deviceActivity.deviceListView.stopRefresh();
            // This instance saves the new rows below, after the static deleteAll has emptied the
            // stored Device records.
            DatabaseUtil databaseUtil = new DatabaseUtil(deviceActivity.getBaseContext(), "device");
            DatabaseUtil.deleteAll(Device.class);
            // Removing the list from itself empties it, so the same list object is kept and
            // refilled rather than replaced.
            deviceActivity.devices.removeAll(deviceActivity.devices);
            deviceActivity.devices.addAll(UserDevicesHolder.getUserDevices().getUserDevices());
            for(int i = 0; i < deviceActivity.devices.size(); i++)
            {
                databaseUtil.save(deviceActivity.devices.get(i));   
                // Each device is saved and then gets its own DeviceInfoHolder request that posts
                // to the activity's handler; an empty list starts none.
                DeviceInfoHolder.start(deviceActivity.handler, deviceActivity.getBaseContext(), deviceActivity.devices.get(i).getSn());
            }
           
            return;
        }
        case 12:
        {
            Device device = DeviceInfoHolder.getDevice();
            // Every entry with a matching serial number is replaced, so duplicates all take the
            // new object, and with no match the list stays as it was.
            for(int i = 0; i < deviceActivity.devices.size(); i++)
                if(deviceActivity.devices.get(i).getSn().equals(device.getSn()))
                    deviceActivity.devices.set(i, device);

            deviceActivity.deviceAdapter.notifyDataSetChanged();
            break;
        }
        // Codes 3, 4, 5, 6 and 8 all do the same thing: hide the spinner that refreshDevice
        // stored, if any, and, when the message named a cached camera, detach this activity from
        // it and redraw the list.
        case 3:
        {            
            if(MyDeceiveActivity.progressBar != null)
                MyDeceiveActivity.progressBar.setVisibility(View.GONE);
            if(camera != null)
            {
                camera.unregisterIOTCListener(deviceActivity);
                deviceActivity.deviceAdapter.notifyDataSetChanged();
            }
            return;
        }
        case 4:
        {
            if(MyDeceiveActivity.progressBar != null)
                MyDeceiveActivity.progressBar.setVisibility(View.GONE);
            if(camera != null)
            {
                camera.unregisterIOTCListener(deviceActivity);
                deviceActivity.deviceAdapter.notifyDataSetChanged();
            }
            return;
        }
        case 5:
        {
            if(MyDeceiveActivity.progressBar != null)
                MyDeceiveActivity.progressBar.setVisibility(View.GONE);
            if(camera != null)
            {
                camera.unregisterIOTCListener(deviceActivity);
                deviceActivity.deviceAdapter.notifyDataSetChanged();
            }
            return;
        }
        case 6:
        {
            if(MyDeceiveActivity.progressBar != null)
                MyDeceiveActivity.progressBar.setVisibility(View.GONE);
            if(camera != null)
            {
                camera.unregisterIOTCListener(deviceActivity);
                deviceActivity.deviceAdapter.notifyDataSetChanged();
            }
            return;
        }
        case 8:
        {
            if(MyDeceiveActivity.progressBar != null)
                MyDeceiveActivity.progressBar.setVisibility(View.GONE);
            if(camera != null)
            {
                camera.unregisterIOTCListener(deviceActivity);
                deviceActivity.deviceAdapter.notifyDataSetChanged();
            }
            return;
        }
        // A failed list request (refused, failed re-login, exception) stops the pull spinner too.
        case 18:
        case 400:
        case 500:
            deviceActivity.deviceListView.stopRefresh();
            return;
        // Code 10 changes nothing in the switch and goes on to the stream-stopping block below.
        case 10:
        {
            break;
        }
        default:
            // Any other code is ignored.
            return;
        }

        // Messages 10 and 12 also stop the requesting camera's stream
        if(camera != null)
        {
            camera.stopShow(0);
            camera.unregisterIOTCListener(deviceActivity);
            deviceActivity.deviceAdapter.notifyDataSetChanged();
        }

    }

}
