/*
 * Robolectric tests of the More tab and the screens it opens. Each test reaches a screen by
 * clicking rows and then checks the started intents or next activities, toasts, dialogs, and what
 * the shared server recorded (the app version, feedback). The update test follows an offer dialog,
 * a progress dialog and an install intent whose package is a zip holding version.txt. The head
 * photo test needs a provider registered under the MediaStore authority before the account screen
 * opens, then feeds results back in the order camera, crop, gallery.
 */
package com.fennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.util.HeadPhotoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/** The More tab and the screens it leads to: update check, account, feedback, help, the plain screens. */
public class MoreTest extends AppTest {

	static MoreActivity more() {
		return tab(login(), R.id.mainTabs_radio_more_layout, MoreActivity.class);
	}

	@Test
	public void rowsOpenTheirScreensAndTheVersionShows() {
		MoreActivity more = more();
		// The current version "1.0" is read from update_tr's right_text. sameVersionNeedsNoUpdate
		// gives the server that same version.
		assertEquals("1.0", text(more, R.id.update_tr, R.id.right_text));
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i].
		int[] rows = { R.id.data_tr, R.id.configure_tr, R.id.function_tr, R.id.account_tr, R.id.photo_tr,
				R.id.setQualityTypelayout, R.id.help_tr, R.id.feedback_tr, R.id.push_set_tr };
		Class<?>[] screens = { DataActivity.class, ConfigureActivity.class, FunctionActivity.class,
				AccountActivity.class, PhotoSdActivity.class, SetQualityActivity.class, HelpActivity.class,
				FeedbackActivity.class, PushSettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(more, rows[i]);
			assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
		}
	}

	@Test
	public void sameVersionNeedsNoUpdate() {
		// With the server's version equal to the shown "1.0", the check only toasts and no
		// AlertDialog is created.
		server.appVersion("1.0");
		click(more(), R.id.update_tr);
		awaitToast("已是最新版本，无需更新");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		click(more(), R.id.update_tr);
		waitFor("offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件版本更新", shadowOf(offer).getTitle());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(10);
		final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The progress dialog must be a different AlertDialog from the offer and must be showing.
		assertTrue(progress != offer && progress.isShowing());
		final Intent[] install = new Intent[1];
		// The one-element array lets the lambda hand the intent out, because a lambda can only
		// capture effectively final variables. The progress bar must reach 100 by the time the
		// install intent arrives.
		waitFor("install", () -> (install[0] = nextIntent()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
		// the stand-in's package holds its version
		ZipFile apk = new ZipFile(new File(install[0].getData().getPath()));
		assertEquals("1.1.0", new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), "UTF-8"));
		apk.close();
	}

	static AccountActivity account() {
		click(more(), R.id.account_tr);
		return next(AccountActivity.class);
	}

	@Test
	public void accountRowsOpenTheirScreens() {
		AccountActivity account = account();
		assertEquals("12345678901", text(account, R.id.number_tr, R.id.leftTxt_tv));
		int[] rows = { R.id.name_tr, R.id.email_tr, R.id.password_tr, R.id.nick_name_tr };
		Class<?>[] screens = { Account_Name.class, Account_Email.class, Account_Password.class, Account_NickName.class };
		// A title of 0 marks a screen whose title and back button are not checked; here that is
		// Account_NickName.
		int[] titles = { R.string.change_nick_name, R.string.change_email_text, R.string.change_password_text, 0 };
		for (int i = 0; i < rows.length; i++) {
			click(account, rows[i]);
			// Unchecked cast of the Class<?> entry, so that next returns it as an Activity.
			Activity screen = next((Class<? extends Activity>) screens[i]);
			if (titles[i] != 0) {
				assertEquals(screen.getString(titles[i]), ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
				click(screen, R.id.left_iv);
				assertTrue(screen.isFinishing());
			}
		}
		click(account, R.id.left_iv);
		assertTrue(account.isFinishing());
	}

	static void writeJpeg(File file, int size) throws Exception {
		// Makes the parent folders first, then writes a size-by-size JPEG. Its width lets
		// shownWidth tell which picture is displayed: 640 for the camera's, 200 for the crop's.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	static ShadowActivity.IntentForResult choose(AccountActivity account, int row) {
		// Taps the head photo row, clicks the chosen row in the latest dialog, requires that the
		// dialog has closed, and returns the next activity started for result.
		click(account, R.id.head_photo_tr);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(row).performClick();
		assertTrue(!dialog.isShowing());
		return shadowOf(account).getNextStartedActivityForResult();
	}

	static int shownWidth(AccountActivity account) {
		// The drawable is cast to BitmapDrawable, so any other drawable would throw
		// ClassCastException.
		ImageView head = (ImageView) account.findViewById(R.id.head_photo_tr).findViewById(R.id.headRright_iv);
		Bitmap bmp = ((BitmapDrawable) head.getDrawable()).getBitmap();
		return bmp.getWidth();
	}

	/** The device's media store: Android hands the camera a content uri for the app's file:// target. */
	public static class MediaStoreStandIn extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * call answers every method with a Bundle holding a fixed content uri under EXTRA_STREAM.
		 * The other operations return null or 0.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	@Test
	public void headPhotoTakenOrPickedIsCroppedShownAndKept() throws Exception {
		// The provider is registered under MediaStore.AUTHORITY before the account screen opens,
		// so that authority resolves to this class.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		// Deleting photoPath makes the screen start with no kept photo, so the width of 200 later
		// comes from this crop.
		new File(HeadPhotoUtil.photoPath).delete();
		AccountActivity account = account();
		// the camera row: the camera writes its picture where it is told, then the crop follows
		ShadowActivity.IntentForResult camera = choose(account, R.id.relatilayout_top);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
		Uri taken = HeadPhotoUtil.photoUri;
		// The 640-pixel picture is written at photoUri's path before RESULT_OK is delivered. The
		// crop that follows must take that same uri as its data.
		writeJpeg(new File(taken.getPath()), 640);
		shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(taken, crop.intent.getData());
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop writes 200 pixels to its own output. The shown width being 200 rather than 640
		// proves the cropped file is the one displayed.
		writeJpeg(new File(out.getPath()), 200);
		shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals(200, shownWidth(account));
		// kept for the next visit
		account.finish();
		// A newly started AccountActivity must show the same 200-pixel photo.
		assertEquals(200, shownWidth(start(AccountActivity.class, null)));
		// the gallery row: the picked picture goes to the crop
		ShadowActivity.IntentForResult pick = choose(account, R.id.relatilayout_center);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery result carries the picked uri as its data, and the next intent started for
		// result must carry that same uri.
		shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(account).getNextStartedActivityForResult().intent.getData());
	}

	static FeedbackActivity feedback() {
		click(more(), R.id.feedback_tr);
		return next(FeedbackActivity.class);
	}

	@Test
	public void emptyFeedbackIsRefused() {
		FeedbackActivity feedback = feedback();
		// Text of only spaces counts as empty: the toast shows, and after 500 idle units the
		// server has received no feedback.
		type(feedback, R.id.advice_et, "   ");
		click(feedback, R.id.Right_iv);
		assertEquals(feedback.getString(R.string.feedback_null_text), toast());
		idleFor(500);
		assertTrue(server.feedback().isEmpty());
	}

	@Test
	public void feedbackReachesTheServer() {
		final FeedbackActivity feedback = feedback();
		type(feedback, R.id.advice_et, "画面有时卡顿");
		click(feedback, R.id.Right_iv);
		awaitToast("反馈提交成功");
		assertEquals(Arrays.asList("画面有时卡顿"), server.feedback());
		// After success the text field is cleared and the dialog is hidden.
		assertEquals("", feedback.adviceEdit.getText().toString());
		assertTrue(!feedback.dialog.isShowing());
	}

	@Test
	public void helpShowsItsFourAnswers() {
		click(more(), R.id.help_tr);
		HelpActivity help = next(HelpActivity.class);
		// rows and answers are parallel: each question row must open AnswerQuestionActivity
		// showing answers[i], and its back button must finish it.
		int[] rows = { R.id.question_one_layout, R.id.question_two_layout, R.id.question_threed_layout,
				R.id.question_four_layout };
		int[] answers = { R.string.answer_one, R.string.answer_two, R.string.answer_threed, R.string.answer_four };
		for (int i = 0; i < rows.length; i++) {
			click(help, rows[i]);
			AnswerQuestionActivity answer = next(AnswerQuestionActivity.class);
			assertEquals(help.getString(answers[i]), ((TextView) answer.findViewById(R.id.content)).getText().toString());
			click(answer, R.id.left_iv);
			assertTrue(answer.isFinishing());
		}
		click(help, R.id.left_iv);
		assertTrue(help.isFinishing());
	}

	@Test
	public void discoverAboutAndWeiboShow() {
		// Discover is a tab under the deceiveManger radio, while About and Weibo are started
		// directly with no intent.
		DiscoverActivity discover = tab(login(), R.id.mainTabs_radio_deceiveManger_layout, DiscoverActivity.class);
		assertEquals(discover.getString(R.string.discover), text(discover, R.id.title_layout, R.id.title_text));
		AboutActivity about = start(AboutActivity.class, null);
		assertTrue(about.findViewById(R.id.update_tr).isShown());
		WeiboActivity weibo = start(WeiboActivity.class, null);
		assertEquals(weibo.getString(R.string.sina_weibo_text), text(weibo, R.id.sina_tr, R.id.txt_tv));
		assertEquals(weibo.getString(R.string.no_binding), text(weibo, R.id.tencent_tr, R.id.leftTxt_tv));
	}
}
