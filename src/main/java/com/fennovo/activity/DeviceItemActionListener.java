/*
 * Handles the two per-row actions of the device list. toggleSwitch hides the row's switch, shows
 * its spinner and runs a PirToggleTask on a new thread, whose result comes back to a
 * PirSwitchHandler. refreshDevice connects the device's cached camera with the activity as its
 * IOTC listener, sends a fixed series of IO control requests and starts showing channel 0. The
 * spinner is kept in the static MyDeceiveActivity.progressBar so that the list handler can hide it
 * later.
 */
package com.fennovo.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fennovo.adapter.DeviceActionCallback;
import com.fennovo.reponse.Device;
import com.fennovo.util.DebugLog;
import com.fennovo.video.CameraManager;
import com.fennovo.video.CameraSession;
import com.fennovo.video.DeviceCamera;
import com.tutk.IOTC.AVIOCTRLDEFs;

final class DeviceItemActionListener
    implements DeviceActionCallback
{
    final MyDeceiveActivity activity;

    DeviceItemActionListener(MyDeceiveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void toggleSwitch(ImageView off, Dialog dialog, Device device, ImageView on, ProgressBar bar, int position)
    {
        // The device argument is replaced by the list entry at position, so the toggle works on
        // the activity's own Device object.
        device = activity.devices.get(position);
        DebugLog.print("---position---:" + position);
        // The switch stays hidden until PirSwitchHandler shows it again, whatever the result.
        on.setVisibility(View.INVISIBLE);
        bar.setVisibility(View.VISIBLE);
        // The handler is built here, before the thread starts, so it is bound to this thread's
        // looper and its view updates run on this thread rather than on the worker.
        final PirSwitchHandler phandler= new PirSwitchHandler( this, bar, dialog, device, on, off );
        

        new Thread(new PirToggleTask(this, device, phandler)).start();
    }

    @Override
    public void refreshDevice(ProgressBar bar, int position)
    {
        bar.setVisibility(View.VISIBLE);
        // Stored statically so that DeviceListHandler can hide this row's spinner when a camera
        // message arrives.
        MyDeceiveActivity.progressBar = bar;
        Device device = activity.devices.get(position);
        if(device == null)
        {
            Toast.makeText(activity.getBaseContext(), "device is null", Toast.LENGTH_LONG).show();
        }
        DeviceCamera sessionCamera = CameraManager.cameras.get(device.getSn());
        CameraSession cameraSession = CameraManager.sessions.get(device.getSn());
        if(sessionCamera != null){
        sessionCamera.registerIOTCListener(activity);
        sessionCamera.connect(device.getSn());
        // Channel 0 is started with the account and password kept in the device's CameraSession,
        // and every request below goes on that same channel.
        sessionCamera.start(0, cameraSession.account, cameraSession.password);      
        byte[] request = AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent();
        sessionCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, request);
        request = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
        sessionCamera.sendIOCtrl(0, 816, request);
        request = AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent();
        sessionCamera.sendIOCtrl(0, 810, request);
        request = AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent();
        sessionCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ, request);
        sessionCamera.status = 1;
        activity.setStreamQuality(sessionCamera);

        sessionCamera.startShow(0);
        }
        else
        {
            // When no camera is cached, one is created and then refreshed like a cached one.
            CameraManager.addCamera(activity.getBaseContext(), device);
            refreshDevice(bar, position);
        }
    }

}
