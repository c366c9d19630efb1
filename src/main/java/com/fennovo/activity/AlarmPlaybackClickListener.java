/*
 * Handles the back icon and the play-record button of the alarm detail page. Playing a recording
 * first checks that the alarm has a video name and a known device. It then takes the camera for
 * the uid from CameraManager, adding one when absent, and switches the views to a loading state.
 * Last, it connects and sends a chain of requests that ends with the playback of that video.
 * AlarmMessageHandler undoes the loading views on its codes 3, 4, 5, 8 and 100.
 */
package com.fennovo.activity;

import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.video.CameraManager;
import com.tutk.IOTC.AVIOCTRLDEFs;

/**
 * Set alarm page play back video
 */
class AlarmPlaybackClickListener implements View.OnClickListener {

    final AlarmMessageDetialActivity alarmActivity;

    AlarmPlaybackClickListener(AlarmMessageDetialActivity alarmActivity) {
        this.alarmActivity = alarmActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Handle top left page switch
            case R.id.left_iv:
                alarmActivity.finish();
                break;

            // Handle video recording clip
            case R.id.playRecord:
                // Get the playback video id
                String videoId = alarmActivity.deviceEvent.getVideoName();
                // No video name, or a name of exactly "0", marks an alarm without a recording. Any
                // other name goes on to the playback request.
                if (videoId == null || "0".equals(videoId)) {
                    Toast.makeText(alarmActivity.getBaseContext(), "\u6b64\u62a5\u8b66\u6d88\u606f\u6ca1\u6709\u5f55\u50cf\u54e6", Toast.LENGTH_LONG).show();
                } else {
                    // device stays null when AlarmMessageHandler's code 200 found no stored Device
                    // whose sn equals uid, so there is no password to connect with.
                    if (alarmActivity.device == null) {
                        Toast.makeText(alarmActivity.getBaseContext(), "\u64ad\u653e\u5931\u8d25", Toast.LENGTH_LONG).show();
                        return;
                    }
                    alarmActivity.camera = CameraManager.cameras.get(alarmActivity.uid);
                    // The second lookup uses device.getSn() rather than uid; they name the same
                    // entry because the device was found by sn equal to uid.
                    if (alarmActivity.camera == null) {
                        CameraManager.addCamera(alarmActivity.getBaseContext(), alarmActivity.device);
                        alarmActivity.camera = CameraManager.cameras.get(alarmActivity.device.getSn());
                    }
                    // connected goes back to true only in handler code 100, which also shows the
                    // play button again.
                    alarmActivity.connected = false;
                    alarmActivity.playRecordButton.setVisibility(View.GONE);
                    // Show refresh button
                    alarmActivity.refreshButton.setVisibility(View.VISIBLE);
                    alarmActivity.statusText.setVisibility(View.VISIBLE);
                    // Get refresh button start animation
                    alarmActivity.refreshButton.startAnimation(alarmActivity.refreshAnimation);
                    alarmActivity.startTimer();
                    alarmActivity.monitor.attachCamera(alarmActivity.camera, 0);
                    // The activity is registered as listener before connect is called, so it is
                    // already listening when the connection begins.
                    alarmActivity.camera.registerIOTCListener(alarmActivity);
                    alarmActivity.camera.connect(alarmActivity.uid);
                    alarmActivity.camera.start(0, "admin", alarmActivity.device.getPassword());
                    alarmActivity.camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                    alarmActivity.camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                    alarmActivity.camera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                    alarmActivity.camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
                    // The recording is named by the bytes of videoId in the platform default
                    // charset; this is the last request before the record view starts.
                    alarmActivity.camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0, videoId.getBytes()));
                    alarmActivity.camera.startRecordShow(0, true);
                }
                break;
        }
    }
}
