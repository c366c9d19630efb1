package com.fennovo.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fennovo.R;
import com.fennovo.message.DeviceVersionTask;
import com.fennovo.util.ResultCallback;

/**
 *	设备更新结果回调接口
 */
class DeviceUpdateCallback implements ResultCallback {
    final SetUpHandler owner;

    DeviceUpdateCallback(SetUpHandler setUpHandler) {
        this.owner = setUpHandler;
    }

    @Override
    public void onResult(Object result) {
        // On confirm, requests the update for this serial and posts a notification that opens
        // MineActivity. The update's reply (code 15 again) goes to a handler of its own, not to
        // SetUpHandler, which would offer the update once more.
        DeviceVersionTask.startUpdateDeviceVersion(
                owner.owner.getBaseContext(), new Handler(),
                owner.owner.device.getSn(), "update");
        NotificationManager manager = (NotificationManager) owner.owner.getBaseContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.ic_luncher, "通知",
                System.currentTimeMillis());
        Intent intent = new Intent(owner.owner.getBaseContext(), MineActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                owner.owner.getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(owner.owner.getBaseContext(), "设备" + owner.owner.device.getName(),
                "设备正在升级中....", pendingIntent);
        // The notification is removed when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Id 0 means a later update replaces this notification rather than adding another.
        manager.notify(0, notification);
    }

    @Override
    public void onCancel() {
    }
}
