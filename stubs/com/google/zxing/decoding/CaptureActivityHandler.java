/*
 * Stand-in for the QR scanner's capture handler (the scanner's capture part is not available
 * here): a decode thread takes the frame of the camera stand-in (CameraManager), decodes it with zxing core and answers through the R.id message ids:
 * decode_succeeded calls the activity's handleDecode(Result, Bitmap), decode_failed asks for the
 * next frame after RETRY_MS, restart_preview redraws the viewfinder and decodes again.
 */
package com.google.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.fennovo.R;
import com.fennovo.activity.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

	private static final long RETRY_MS = 500;
	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread thread = new HandlerThread("decode");
	private final Handler decoder;
	private volatile boolean running = true;

	/** No formats: every format zxing reads. */
	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null && !decodeFormats.isEmpty())
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		reader.setHints(hints);
		thread.start();
		decoder = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode)
					decode();
				else if (message.what == R.id.quit)
					getLooper().quit();
			}
		};
		restart();
	}

	private void restart() {
		activity.drawViewfinder();
		decoder.sendEmptyMessage(R.id.decode);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running)
			return;
		if (message.what == R.id.restart_preview) {
			restart();
		} else if (message.what == R.id.decode_succeeded) {
			Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			decoder.sendEmptyMessageDelayed(R.id.decode, RETRY_MS);
		}
	}

	/** On the decode thread. */
	private void decode() {
		Bitmap frame = CameraManager.get() == null ? null : CameraManager.get().frame();
		if (frame != null) {
			int width = frame.getWidth();
			int height = frame.getHeight();
			int[] pixels = new int[width * height];
			frame.getPixels(pixels, 0, width, 0, 0, width, height);
			try {
				Result result = reader.decodeWithState(
						new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
				Message message = Message.obtain(this, R.id.decode_succeeded, result);
				Bundle bundle = new Bundle();
				bundle.putParcelable("barcode_bitmap", frame);
				message.setData(bundle);
				message.sendToTarget();
				return;
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				reader.reset();
			}
		}
		Message.obtain(this, R.id.decode_failed).sendToTarget();
	}

	/** Quits synchronously: stops the decode thread and drops what it has sent. */
	public void quitSynchronously() {
		running = false;
		decoder.removeMessages(R.id.decode);
		Message.obtain(decoder, R.id.quit).sendToTarget();
		try {
			thread.join(500);
		} catch (InterruptedException e) {
			// leave it
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
