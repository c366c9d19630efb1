/*
 * Holds process-wide state: a static reference to the application object, set in onCreate, and a
 * stack of live activities that BaseActivity subclasses push and pop. onCreate sets up the camera
 * layer, the push service and the image loader, in that order, before any screen runs. exitApp
 * finishes every tracked activity, clears the stack and kills the process. It expects addActivity
 * to have run at least once, because that call creates the stack.
 */
package com.fennovo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.igexin.sdk.PushManager;
import com.fennovo.video.DeviceCamera;

import java.util.Stack;

public class MyApplication extends Application {

	/**
	 * Assigned only in onCreate, so getInstance returns null until the application object has been
	 * created.
	 */
	private static MyApplication instance;
	private static Stack<Activity> activityStack;

	public static MyApplication getInstance() {
		return instance;
	}

	public static void initImageLoader(Context context) {
		// Configure the image loader and initialise it
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		// Priority 3 is below the normal thread priority of 5, so image decoding yields to more
		// important threads.
		builder.threadPriority(3);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MB disk cache whose file names are MD5 hashes
		// of the image URIs.
		builder.diskCacheSize(50 * 1024 * 1024);
		// LIFO makes the most recently requested image load first.
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		builder.writeDebugLogs();
		ImageLoader.getInstance().init(builder.build());
	}

	/** 结束所有Activity **/
	public static void exitApp() {
		// The size is read once before the loop, and null slots are skipped rather than finished.
		int size = activityStack.size();
		for (int i = 0; i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
		Process.killProcess(Process.myPid());
	}

	/**
	 * Any exception thrown by exitApp is discarded, so callers need no handling of their own.
	 */
	public static void exitAppQuietly() {
		try {
			exitApp();
		} catch (Exception e) {
		}
	}

	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * Also calls finish, so removing an activity that is still open closes it as well.
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the other setup calls, so anything they trigger that calls getInstance
		// sees this object.
		instance = this;
		DeviceCamera.init();
		PushManager.getInstance().initialize(this.getApplicationContext());
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());
	}
}
