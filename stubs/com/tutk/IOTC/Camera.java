/*
 * Stand-in for the camera vendor's P2P SDK class Camera (the SDK is not available here). It plays
 * the device too, on one background "network" thread that all cameras share:
 * - connect(uid) reports session state 1, then, LATENCY ms later, 2, or the failure that
 *   Camera.failures names for the uid (3 off line, 4 unknown device, 6 time-out, 8 failed);
 * - start(ch, account, password) reports channel state 2, or 5 when Camera.passwords holds another
 *   password for the uid (a uid not listed takes any password);
 * - startShow and startRecordShow deliver a plain solid frame every FRAME_MS to the listeners (an
 *   attached Monitor draws it): LIVE_COLOR live, CLIP_COLOR for a clip; its size follows the
 *   quality last set by a 800 request (1-2: 640x360, 4-5: 320x180, else 480x270);
 * - sendIOCtrl answers 802, 808, 928, 944 and 794 from the state last set (layouts in AVIOCTRLDEFs).
 *   A clip (794, then startRecordShow) plays CLIP_FRAMES frames, then ends with a 795 whose last
 *   byte is 0; while it plays the session sends nothing but 795;
 * - Snapshot is a copy of the frame; start_record/stop_record write the frames as an MJPEG AVI file
 *   at the path given.
 * disconnect() and stop() report nothing.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Camera {

	/** Device side: uid -> the device's password. A uid not listed takes any password. */
	public static final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	/** Device side: uid -> the state a connect to it ends in (3, 4, 6 or 8). A uid not listed connects. */
	public static final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();

	public static final int LATENCY = 50;
	public static final int FRAME_MS = 200;
	public static final int CLIP_FRAMES = 10;
	public static final int LIVE_COLOR = 0xff2e7d32;
	public static final int CLIP_COLOR = 0xff1565c0;

	private static ScheduledExecutorService network;

	private final CopyOnWriteArrayList<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<IRegisterIOTCListener>();
	/** AV channels started, and channels shown live. */
	private final Set<Integer> channels = new CopyOnWriteArraySet<Integer>();
	private final Set<Integer> shows = new CopyOnWriteArraySet<Integer>();
	/** Bumped by connect and disconnect: the tasks of an older session are dropped. */
	private volatile int session;
	private volatile String uid;
	/** 0 no session, else the session state last reported. */
	private volatile int sessionState;
	private volatile int quality = 3;
	private volatile int gmtDiff = TimeZone.getDefault().getRawOffset() / 60000;
	private volatile String zone = TimeZone.getDefault().getID();
	/** The channel startRecordShow plays a clip on, or -1; and the clip the last 794 named. */
	private volatile int clipChannel = -1;
	private volatile String clip;
	private int clipFrames;
	private int frameCount;
	private Bitmap frame;
	private int frameColor;
	private ScheduledFuture<?> feed;
	private Recording recording;

	public Camera() {
	}

	/** Starts the network thread; the other calls start it too when needed. */
	public static synchronized void init() {
		if (network == null) {
			network = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "IOTC");
					thread.setDaemon(true);
					return thread;
				}
			});
		}
	}

	public void registerIOTCListener(IRegisterIOTCListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void unregisterIOTCListener(IRegisterIOTCListener listener) {
		listeners.remove(listener);
	}

	public void connect(String uid) {
		open(uid);
	}

	/** The key is not checked by this stand-in. */
	public void connect(String uid, String key) {
		open(uid);
	}

	private synchronized void open(final String uid) {
		// A session that is connecting or connected to this uid is kept.
		if ((sessionState == 1 || sessionState == 2) && uid != null && uid.equals(this.uid))
			return;
		reset();
		this.uid = uid;
		sessionState = 1;
		later(0, new Runnable() {
			@Override
			public void run() {
				session(1);
			}
		});
		later(LATENCY, new Runnable() {
			@Override
			public void run() {
				Integer failure = uid == null ? Integer.valueOf(4) : failures.get(uid);
				session(failure == null ? 2 : failure);
			}
		});
	}

	public void disconnect() {
		reset();
	}

	public void start(final int avChannel, String viewAccount, final String viewPasswd) {
		later(LATENCY, new Runnable() {
			@Override
			public void run() {
				if (sessionState != 2 || channels.contains(avChannel))
					return;
				String password = passwords.get(uid);
				if (password != null && !password.equals(viewPasswd)) {
					for (IRegisterIOTCListener listener : listeners)
						listener.receiveChannelInfo(Camera.this, avChannel, 5);
					return;
				}
				channels.add(avChannel);
				for (IRegisterIOTCListener listener : listeners)
					listener.receiveChannelInfo(Camera.this, avChannel, 2);
			}
		});
	}

	public synchronized void stop(int avChannel) {
		channels.remove(avChannel);
		shows.remove(avChannel);
		if (clipChannel == avChannel)
			clipChannel = -1;
		updateFeed();
	}

	public boolean isSessionConnected() {
		return sessionState == 2;
	}

	public boolean isChannelConnected(int avChannel) {
		return channels.contains(avChannel);
	}

	/** Every channel of this stand-in's device is enabled (bit 2048 clear). */
	public long getChannelServiceType(int avChannel) {
		return 0L;
	}

	public void sendIOCtrl(final int avChannel, final int type, final byte[] data) {
		later(LATENCY, new Runnable() {
			@Override
			public void run() {
				if (channels.contains(avChannel))
					answer(avChannel, type, data);
			}
		});
	}

	public synchronized void startShow(int avChannel) {
		shows.add(avChannel);
		updateFeed();
	}

	public synchronized void stopShow(int avChannel) {
		shows.remove(avChannel);
		updateFeed();
	}

	/** Plays the clip that the last 794 request named on the channel (play false stops it). */
	public synchronized void startRecordShow(int avChannel, boolean play) {
		if (play) {
			clipChannel = avChannel;
			clipFrames = 0;
		} else if (clipChannel == avChannel) {
			clipChannel = -1;
		}
		updateFeed();
	}

	/** This stand-in's device is silent and plays nothing: listening and speaking do nothing. */
	public void startListening(int avChannel) {
	}

	public void stopListening(int avChannel) {
	}

	public void startSpeaking(int avChannel) {
	}

	public void stopSpeaking(int avChannel) {
	}

	/** A copy of the channel's frame, or null when the channel shows nothing. */
	public synchronized Bitmap Snapshot(int avChannel) {
		if (!channels.contains(avChannel) || !shows.contains(avChannel) && clipChannel != avChannel)
			return null;
		return frame(clipChannel == avChannel ? CLIP_COLOR : LIVE_COLOR).copy(Bitmap.Config.ARGB_8888, false);
	}

	/** Records the frames delivered from now on into an MJPEG AVI file at path. */
	public synchronized void start_record(String path, int height, int width) {
		stop_record();
		recording = new Recording(path, width, height, 1000 / FRAME_MS);
	}

	public synchronized void stop_record() {
		if (recording != null) {
			recording.write();
			recording = null;
		}
	}

	private synchronized void reset() {
		session++;
		sessionState = 0;
		channels.clear();
		shows.clear();
		clipChannel = -1;
		clip = null;
		stop_record();
		updateFeed();
	}

	/** Runs the task on the network thread after delay ms, unless the session has changed by then. */
	private void later(long delay, final Runnable task) {
		init();
		final int scheduledIn = session;
		network.schedule(new Runnable() {
			@Override
			public void run() {
				if (scheduledIn == session)
					guarded(task);
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

	private static void guarded(Runnable task) {
		try {
			task.run();
		} catch (RuntimeException e) {
			Log.e("IOTC", "listener failed", e);
		}
	}

	private void session(int state) {
		sessionState = state;
		for (IRegisterIOTCListener listener : listeners)
			listener.receiveSessionInfo(this, state);
	}

	private void answer(int ch, int type, byte[] data) {
		switch (type) {
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ:
			quality = data[4];
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ:
			reply(ch, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP,
					AVIOCTRLDEFs.buffer(8).putInt(ch).put((byte) quality).array());
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ:
			// one stream, index 0, on channel 0
			reply(ch, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP,
					AVIOCTRLDEFs.buffer(12).putInt(1).array());
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ:
			reply(ch, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP, timeZone());
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SET_TIMEZONE_REQ:
			gmtDiff = Packet.byteArrayToInt_Little(data, 8);
			int end = 12;
			while (end < 268 && data[end] != 0)
				end++;
			zone = new String(data, 12, end - 12, Charset.forName("UTF-8"));
			reply(ch, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP, timeZone());
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL:
			clip = new String(data, 4, data.length - 4);
			reply(ch, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP, clipState(ch, clip, 1));
			break;
		default:
			break;
		}
	}

	private byte[] timeZone() {
		byte[] name = zone.getBytes(Charset.forName("UTF-8"));
		return AVIOCTRLDEFs.buffer(268).putInt(268).putInt(1).putInt(gmtDiff)
				.put(name, 0, Math.min(name.length, 255)).array();
	}

	private static byte[] clipState(int ch, String name, int state) {
		byte[] bytes = name.getBytes();
		return AVIOCTRLDEFs.buffer(5 + bytes.length).putInt(ch).put(bytes).put((byte) state).array();
	}

	private void reply(int ch, int type, byte[] data) {
		// while a clip plays the session sends nothing but the clip's replies
		if (clipChannel >= 0 && type != AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP)
			return;
		for (IRegisterIOTCListener listener : listeners)
			listener.receiveIOCtrlData(this, ch, type, data);
	}

	/** Runs the frame feed while some channel is shown or a clip plays. */
	private synchronized void updateFeed() {
		boolean wanted = !shows.isEmpty() || clipChannel >= 0;
		if (wanted && feed == null) {
			init();
			feed = network.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					guarded(new Runnable() {
						@Override
						public void run() {
							tick();
						}
					});
				}
			}, FRAME_MS, FRAME_MS, TimeUnit.MILLISECONDS);
		} else if (!wanted && feed != null) {
			feed.cancel(false);
			feed = null;
		}
	}

	private void tick() {
		int clipAt = clipChannel;
		String name = clip;
		for (int ch : shows) {
			if (ch != clipAt && channels.contains(ch))
				deliver(ch, LIVE_COLOR);
		}
		if (clipAt >= 0 && name != null && channels.contains(clipAt)) {
			deliver(clipAt, CLIP_COLOR);
			boolean ended;
			synchronized (this) {
				ended = ++clipFrames >= CLIP_FRAMES && clipChannel == clipAt;
				if (ended) {
					clipChannel = -1;
					clip = null;
					updateFeed();
				}
			}
			if (ended)
				reply(clipAt, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP, clipState(clipAt, name, 0));
		}
	}

	private void deliver(int ch, int color) {
		Bitmap bmp;
		int count;
		synchronized (this) {
			bmp = frame(color);
			count = ++frameCount;
			if (recording != null)
				recording.add(bmp);
		}
		for (IRegisterIOTCListener listener : listeners) {
			listener.receiveFrameData(this, ch, bmp);
			listener.receiveFrameInfo(this, ch, bmp.getByteCount() * 8L / 1024 * (1000 / FRAME_MS),
					1000 / FRAME_MS, 1, count, 0);
		}
	}

	/** The solid frame of this colour at the size the quality asks for. */
	private synchronized Bitmap frame(int color) {
		int width = quality == 1 || quality == 2 ? 640 : quality >= 4 ? 320 : 480;
		int height = width * 9 / 16;
		if (frame == null || frame.getWidth() != width || frameColor != color) {
			frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			frame.eraseColor(color);
			frameColor = color;
		}
		return frame;
	}
}
