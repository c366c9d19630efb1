/*
 * Tests adding a camera to the account. A QR picture, written to a temp file and named by a system
 * property, is read by the capture screen; the serial it carries is searched on the in-process
 * server, and verification codes are entered in the dialog. The helpers chain from login through
 * the device tab to the capture and typing screens. Other cases check the serial length, unknown
 * and already-owned serials, and the QR code shown by the configuration screen.
 */
package com.fennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.reponse.Device;
import com.fennovo.video.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Native graphics, so that the scanner reads the real pixels of the QR picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDeviceTest extends AppTest {

	@After
	public void noPicture() {
		// Clears the property so a later test does not inherit this test's QR picture.
		System.clearProperty("fennovo.qr.image");
	}

	/** A QR code picture of the text, as a device's label carries it. */
	static File qrPicture(String text) throws Exception {
		// The matrix is already 240 by 240 pixels, so each set bit is written as black (0) and
		// each clear bit as white.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 240; x++)
				image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
		File file = File.createTempFile("qrcode", ".png");
		// Removed when the JVM exits; the @After only clears the property that points at it.
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		return file;
	}

	/** From the device list's add button to the capture screen, its beep playing. */
	static MipcaActivityCapture capture() {
		// Gives every media source a 100 ms length and no preparation delay, so the capture
		// screen's beep can be prepared under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		click(DeviceListTest.deviceTab(login()), R.id.Right_iv);
		return next(MipcaActivityCapture.class);
	}

	/** The capture screen's right icon: the serial is typed. */
	static ScanNumActivity typing() {
		click(capture(), R.id.Right_iv);
		return next(ScanNumActivity.class);
	}

	static void search(final ScanNumActivity scan, String serial) {
		// Clicks left_iv first only when the input row is not visible, as after an earlier search
		// has replaced it.
		if (scan.inputLayout.getVisibility() != View.VISIBLE)
			click(scan, R.id.left_iv);
		type(scan, R.id.left_et, serial);
		click(scan, R.id.searchBtn);
		// The search has answered once the querying view is gone, whether it found the device or
		// not.
		waitFor("the search", () -> scan.queryingLayout.getVisibility() == View.GONE);
	}

	static void enterCode(String code) {
		// Fills the code field of the latest alert dialog, the one addBtn opens, and confirms it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.codeEdit)).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void scannedSerialIsFoundAndRightCodeAddsDevice() throws Exception {
		// The label text holds a prefix, the serial and a code; only the serial is expected in the
		// number field.
		System.setProperty("fennovo.qr.image", qrPicture("SN: " + FREE + " 333333").getPath());
		MipcaActivityCapture capture = capture();
		// The surface callback is called by hand to start the scan, which then opens the search
		// screen.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		final ScanNumActivity scan = awaitNext(ScanNumActivity.class);
		// A successful scan vibrates for 200 ms.
		assertEquals(200, shadowOf((Vibrator) capture.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(FREE, scan.numberInput.getText().toString());
		waitFor("the device", () -> scan.addButton.getVisibility() == View.VISIBLE);
		assertEquals("卧室", scan.deviceName.getText().toString());

		click(scan, R.id.addBtn);
		// A wrong code is refused: a status text shows and the add button hides, so the serial is
		// searched again before the second try.
		enterCode("000000");
		waitFor("the refusal", () -> scan.statusText.getVisibility() == View.VISIBLE);
		assertEquals("验证码错误！", scan.statusText.getText().toString());
		assertEquals(View.GONE, scan.addButton.getVisibility());

		search(scan, FREE);
		click(scan, R.id.addBtn);
		enterCode("333333");
		waitFor("the device added", () -> scan.completeButton.getVisibility() == View.VISIBLE);
		// The server records the new owner as 1, and the app holds both a camera and a session for
		// the serial.
		assertEquals(1, server.device(FREE).get("owner").getAsInt());
		assertTrue(CameraManager.cameras.containsKey(FREE) && CameraManager.sessions.containsKey(FREE));
		// The push mapping is polled rather than checked once, as it may arrive after the add
		// completes.
		waitFor("the push mapping", () -> {
			for (Map<String, String> mapping : server.pushMappings())
				if (FREE.equals(mapping.get("uid")))
					return true;
			return false;
		});
		click(scan, R.id.completeBtn);
		boolean listed = false;
		for (Device device : DeviceListTest.deviceTab(next(MineActivity.class)).devices)
			listed |= FREE.equals(device.getSn());
		assertTrue(listed);
	}

	@Test
	public void typedSerialIsCheckedAndUnknownOneShowsErrorPageAndRetry() {
		final ScanNumActivity scan = typing();
		// Eight characters fail the length check at once, with a toast and the input row still
		// shown.
		type(scan, R.id.left_et, "12345678");
		click(scan, R.id.searchBtn);
		assertEquals("请输入9位数的序列号", toast());
		assertEquals(View.VISIBLE, scan.inputLayout.getVisibility());

		// An unknown serial shows the error page; the retry hides it and searches again, which
		// fails the same way.
		search(scan, "CAM0000000000000099Z");
		assertEquals(View.VISIBLE, scan.errorLayout.getVisibility());
		click(scan, R.id.myRetry);
		assertEquals(View.GONE, scan.errorLayout.getVisibility());
		waitFor("the retry", () -> scan.errorLayout.getVisibility() == View.VISIBLE);

		search(scan, OWNED);
		assertEquals("此设备已被用户绑定过", scan.statusText.getText().toString());
	}

	@Test
	public void qrScreenShowsItsCodeAndDeviceManagerAnswers() throws Exception {
		ConfigureTwoActivity qr = start(ConfigureTwoActivity.class, null);
		// The shown bitmap's pixels are decoded with ZXing to read back the text its QR code
		// carries.
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.test_iv)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		assertEquals("IPC-123456", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
		click(qr, R.id.Right_iv);
		assertTrue(qr.isFinishing());

		// The device manager's bottom text answers a click with a toast.
		click(start(DeceiveMangerActivity.class, null), R.id.buttom_text);
		assertEquals("已点击", toast());
	}
}
