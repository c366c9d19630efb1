/*
 * Robolectric tests that put a camera onto the phone's Wi-Fi through smart connection, reached
 * from a newly found device, from an owned device's set-up, and from the Wi-Fi tool under More,
 * plus the time-out and retry pages. onWifi fakes a connected "home" network, and wifiSteps walks
 * steps two and three, then returns the intent for the last screen, which the test starts itself.
 * ElianNative's first log line shows the SSID and auth value that were handed over, and server
 * state and view visibility show the result. The "home" capabilities string set by onWifi decides
 * which auth value the test expects.
 */
package com.fennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.TextView;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.reponse.Device;
import com.fennovo.video.CameraManager;
import com.mediatek.elian.ElianNative;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class WifiSetUpTest extends AppTest {

	/** The phone is on the Wi-Fi "home"; its last scan saw a neighbour's, then "home" with these capabilities. */
	static void onWifi(String capabilities) {
		// Connectivity reports a connected Wi-Fi network, and the Wi-Fi manager reports "home" as
		// the current SSID.
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The neighbour comes first in the scan, so the auth value checked later can only come
		// from the entry whose SSID matches.
		ScanResult home = new ScanResult(), neighbour = new ScanResult();
		home.SSID = "home";
		home.capabilities = capabilities;
		neighbour.SSID = "neighbour";
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf(wifi).setScanResults(Arrays.asList(neighbour, home));
	}

	/** Steps 2 and 3: the Wi-Fi's name is filled in, its password typed, the device made ready. */
	static Intent wifiSteps(Class<? extends Activity> last) {
		SetWifiTwoActivity two = next(SetWifiTwoActivity.class);
		// Step two fills in the network name from the connection info.
		assertEquals("home", two.wifiNameEt.getText().toString());
		type(two, R.id.wifi_password_et, "secret");
		click(two, R.id.next_step);
		click(next(SetWifiThreeActivity.class), R.id.have_ready);
		// wifiSteps checks the intent for the last screen but does not start it, so each test can
		// start it and keep the instance.
		Intent intent = nextIntent();
		assertEquals(last.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void assertElian(String auth) {
		// This is the first line logged under the ElianNative tag; the expected auth value depends
		// on the capabilities passed to onWifi.
		assertEquals("smart connection for home (auth " + auth + "), nothing sent",
				ShadowLog.getLogsForTag("ElianNative").get(0).msg);
	}

	/** The text is drawn in the colour of the resource. */
	static void assertColour(int colour, TextView text) {
		// This compares against Resources.getColor, so it works for plain colour resources.
		assertEquals(text.getResources().getColor(colour), text.getCurrentTextColor());
	}

	@Test
	public void newDeviceGetsWifiThenCodeAddsIt() {
		onWifi("[WPA2-PSK-CCMP][ESS]");
		ScanNumActivity scan = AddDeviceTest.typing();
		// The OFFLINE device is not online yet, so the search shows the Wi-Fi preparation layout.
		AddDeviceTest.search(scan, OFFLINE);
		assertEquals(View.VISIBLE, scan.wifiPrepareLayout.getVisibility());
		click(scan, R.id.wifi_contect_button);
		final SetWifiLastActivity last = start(SetWifiLastActivity.class, wifiSteps(SetWifiLastActivity.class));
		assertElian("7");
		// Once the device is on the Wi-Fi, the server sets its state to 1.
		waitFor("the device on the Wi-Fi", () -> last.wifiCompleteIcon.getVisibility() == View.VISIBLE);
		assertEquals(1, server.device(OFFLINE).get("state").getAsInt());

		// The wrong code "000000" is refused with a toast, and the button becomes "重试"; tapping it
		// restores the deep_gray state text.
		AddDeviceTest.enterCode("000000");
		waitFor("the refusal", () -> last.successLayout.getVisibility() == View.VISIBLE);
		assertEquals("验证码错误！", toast());
		assertEquals("重试", last.resultButton.getText().toString());
		click(last, R.id.resultButton);
		assertColour(R.color.deep_gray, last.wifiStateText);
		// The right code adds the device: owner 1 on the server, a camera under its sn, one push
		// mapping with its uid, and a local row; "完成" then leads to MineActivity.
		AddDeviceTest.enterCode("222222");
		waitFor("the device added", () -> last.successLayout.getVisibility() == View.VISIBLE);
		assertEquals("完成", last.resultButton.getText().toString());
		assertEquals(1, server.device(OFFLINE).get("owner").getAsInt());
		assertTrue(CameraManager.cameras.containsKey(OFFLINE));
		waitFor("the push mapping", () -> server.pushMappings().size() == 1);
		assertEquals(OFFLINE, server.pushMappings().get(0).get("uid"));
		assertNotNull(SetUpTest.stored(OFFLINE));
		click(last, R.id.resultButton);
		assertEquals(MineActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void ownedDeviceGetsWifiFromItsSetUp() {
		onWifi("[WPA2-PSK-CCMP][ESS]");
		MyDeceiveActivity tab = DeviceListTest.deviceTab(login());
		click(SetUpTest.openSetUp(tab), R.id.conect_wifi_layout);
		// From an owned device no code is asked for; success is shown straight away, with the
		// status text hidden.
		final SetDeviceConectWifiActivity connect = start(SetDeviceConectWifiActivity.class,
				wifiSteps(SetDeviceConectWifiActivity.class));
		assertElian("7");
		waitFor("the device on the Wi-Fi", () -> connect.successLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, connect.wifiCompleteIcon.getVisibility());
		assertColour(R.color.deep_gray, connect.wifiStateText);
		// connectStatusText appears only on the failure page, as the time-out test shows.
		assertEquals(View.GONE, connect.connectStatusText.getVisibility());
		click(connect, R.id.resultButton);
		assertEquals(MineActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void timeOutShowsFailurePageAndRetryCountsAgain() {
		// The server does not know this sn, so the device never joins, and setting countdown to 1
		// brings the time-out at the next tick.
		Device unknown = new Device();
		unknown.setSn("CAM0000000000000099Z");
		Intent intent = new Intent().putExtra("device", unknown).putExtra("wifiName", "home").putExtra("wifiPwd", "x");
		final SetWifiLastActivity last = start(SetWifiLastActivity.class, intent);
		last.countdown = 1;
		waitFor("the time-out", () -> last.successLayout.getVisibility() == View.VISIBLE);
		// The failure page shows connectStatusText; retry shows the timer again in black text, and
		// the countdown runs again until it reaches 119.
		assertEquals(View.VISIBLE, last.connectStatusText.getVisibility());
		click(last, R.id.resultButton);
		assertEquals(View.VISIBLE, last.timeLayout.getVisibility());
		assertColour(R.color.black, last.wifiStateText);
		waitFor("the countdown again", () -> last.countdown == 119);
		last.finish();

		final SetDeviceConectWifiActivity connect = start(SetDeviceConectWifiActivity.class, intent);
		connect.countdown = 1;
		waitFor("the time-out", () -> connect.successLayout.getVisibility() == View.VISIBLE);
		assertEquals("重试", connect.resultButton.getText().toString());
		click(connect, R.id.resultButton);
		assertEquals(View.VISIBLE, connect.timeLayout.getVisibility());
		assertColour(R.color.black, connect.wifiStateText);
		waitFor("the countdown again", () -> connect.countdown == 119);
		connect.finish();
	}

	@Test
	public void wifiToolSendsTheNetworkAndCountsDown() {
		onWifi("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]");
		click(MoreTest.more(), R.id.configure_tr);
		final ConfigureActivity tool = next(ConfigureActivity.class);
		final boolean[] stopped = new boolean[1];
		// A replacement ElianNative records that StopSmartConnection was called when the countdown
		// ends.
		tool.elianNative = new ElianNative() {
			public int StopSmartConnection() { stopped[0] = true; return 0; }
		};
		assertEquals("home", tool.ssidEdit.getText().toString());
		type(tool, R.id.wifi_password_et, "secret");
		click(tool, R.id.Right_iv);
		assertElian("9");
		assertEquals(View.VISIBLE, tool.timeLayout.getVisibility());
		// "01:29" after the first tick shows that the countdown has started.
		waitFor("the countdown", () -> "01:29".equals(ConfigureActivity.statusText.getText().toString()));
		// A second tap: the first countdown stops, only the new one ticks.
		final Timer first = tool.countTimer;
		click(tool, R.id.Right_iv);
		assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() { public void run() {} }, 0));
		// The static minutes and seconds are set to the last second, so the countdown ends: the
		// tool finishes, the text shows "00:00" and smart connection is stopped.
		ConfigureActivity.minutes = 0;
		ConfigureActivity.seconds = 1;
		waitFor("the end", () -> tool.isFinishing());
		assertEquals("00:00", ConfigureActivity.statusText.getText().toString());
		assertTrue(stopped[0]);
	}
}
