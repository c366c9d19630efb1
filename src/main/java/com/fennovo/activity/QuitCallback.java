/*
 * Shuts the app down once the quit dialog is confirmed.
 */
package com.fennovo.activity;

import com.fennovo.MyApplication;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.FlowCounter;
import com.fennovo.util.ResultCallback;
import com.fennovo.video.CameraManager;
import com.fennovo.video.DeviceCamera;

import java.util.List;

class QuitCallback implements ResultCallback{

    final MoreClickListener moreListener;

    QuitCallback(MoreClickListener moreListener)
    {
        this.moreListener = moreListener;
    }

    @Override
    public void onResult(Object result)
    {
        // Flow counters are saved first, then the cameras disconnect and the screen finishes; the
        // app exit call comes last, as nothing runs after the process ends.
        FlowCounter.saveAllRows(moreListener.moreActivity.context);                   
        DatabaseUtil editDatabase = new DatabaseUtil(moreListener.moreActivity.getBaseContext(), "device");                
        // The saved Device rows, not the in-memory list, decide which cameras are disconnected; a
        // device with no cached camera is skipped.
        List<Device> devices = DatabaseUtil.findAll(Device.class);                
        for(int i = 0; i < devices.size(); i++)
        {
            Device device = devices.get(i);
            DeviceCamera cachedSession = CameraManager.cameras.get(device.getSn());
            if(cachedSession != null)
            {
                cachedSession.disconnect();
            }
        }
        moreListener.moreActivity.finish();
        MyApplication.exitAppQuietly();
    }
    
    /**
     * Cancelling the dialog leaves the app running.
     */
    @Override
    public void onCancel()
    {
    }
    
}
