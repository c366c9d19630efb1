/*
 * Tests the album screens against files the test writes to external storage. Snapshots and
 * recordings are saved under per-day folders as the live view would, then the album grid, photo
 * pager, video players, device history and media pager are driven by clicks and synthetic touches.
 * Grid contents are read back as date headers and file names. Pages are found by scroll position
 * and checked by the colour of their centre pixel, so a placeholder is never taken for the loaded
 * picture.
 */
package com.fennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.config.StorageConfig;
import com.fennovo.photoview.PhotoView;
import com.fennovo.video.MediaUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import io.vov.vitamio.activity.VideoViewDemo;
import io.vov.vitamio.widget.MediaController;

/** Album, photo pager, recording playback, history and the media pager. */
public class AlbumTest extends AppTest {
	/**
	 * Milliseconds in a day; NOON - 3 * DAY falls three days earlier, in another day folder and
	 * under another header.
	 */
	static final long DAY = 24L * 3600 * 1000;
	/** 2024-05-10, 12:00 local time. */
	static final long NOON = new java.util.GregorianCalendar(2024, 4, 10, 12, 0).getTimeInMillis();

	/** A snapshot (.jpg) or a recording (.avi, with its cover) stored as the live view stores them. */
	static String media(long millis, String ext) throws IOException {
		// One folder per day, named from the timestamp, so files of different days fall into
		// different folders and grid sections.
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Monitor/"
				+ new SimpleDateFormat("yyyy.MM.dd").format(new Date(millis)));
		dir.mkdirs();
		// The name is the millisecond timestamp, so files made a second apart in the same test
		// never collide.
		String path = dir + "/" + millis + "." + ext;
		// A solid green frame lets shows() tell the loaded picture from a placeholder.
		Bitmap frame = Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GREEN);
		if ("jpg".equals(ext)) {
			assertTrue(MediaUtil.saveBitmap(path, frame));
		} else {
			new File(StorageConfig.moncameraDir).mkdirs();
			assertTrue(MediaUtil.saveBitmap(StorageConfig.moncameraDir + millis + ".png", frame));
			FileOutputStream out = new FileOutputStream(path);
			out.write("RIFF".getBytes());
			out.close();
		}
		return path;
	}

	static String name(String path) {
		return new File(path).getName();
	}

	static GridView grid(Activity screen) {
		// Idles 100 ms first so that the grid's adapter has laid out its children.
		idleFor(100);
		return (GridView) screen.findViewById(R.id.asset_grid);
	}

	/** What the grid shows, in order: "#title" for a date header, the file name for a cell. */
	static ArrayList<String> cells(GridView grid) {
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View child = grid.getChildAt(i);
			ImageView image = (ImageView) child.findViewById(R.id.grid_item);
			// Header views carry their title TextView as the tag; cells carry the file path as the
			// image's tag.
			if (child.getTag() instanceof TextView)
				shown.add("#" + ((TextView) child.getTag()).getText());
			else if (image != null)
				shown.add(new File((String) image.getTag()).getName());
		}
		return shown;
	}

	static View cell(GridView grid, String name) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.grid_item);
			// Matches on the end of the tagged path, so a bare file name is enough.
			if (image != null && ((String) image.getTag()).endsWith(name))
				return grid.getChildAt(i);
		}
		throw new AssertionError("no cell " + name);
	}

	/** Whether the view shows a picture of about that colour (the placeholders have others). */
	static boolean shows(View view, int color) {
		Drawable drawable = ((ImageView) view).getDrawable();
		if (!(drawable instanceof BitmapDrawable))
			return false;
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Samples only the centre pixel; a sum of channel differences under 30 counts as the same
		// colour, e.g. pure green against (2, 250, 5) sums 2 + 5 + 5 = 12.
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
				+ Math.abs(Color.blue(pixel) - Color.blue(color)) < 30;
	}

	/** A touch event of the pointers at (x, y)... given, 50 ms after the last. */
	static void touch(View view, int action, float... xy) {
		// Coordinates come in x, y pairs: four floats make two pointers, with ids 0 and 1.
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Advances the clock 50 ms between events, so a swipe's down, six moves and up span 350 ms
		// from first to last.
		SystemClock.sleep(50);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void albumFromMoreGroupsDaysNewestFirst() throws IOException {
		MoreActivity more = MoreTest.more();
		click(more, R.id.photo_tr);
		// The album is opened before any file exists, to check the empty view and then the refresh
		// on return.
		ActivityController<PhotoSdActivity> emptyRun = nextController(PhotoSdActivity.class);
		PhotoSdActivity empty = emptyRun.get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_iamge).getVisibility());
		assertFalse(empty.findViewById(R.id.asset_grid).isShown());
		// Three files: one three days old and, on the newest day, a recording one second before a
		// picture.
		String old = name(media(NOON - 3 * DAY, "jpg")), rec = name(media(NOON - 1000, "avi")), pic = name(media(NOON, "jpg"));
		// the empty album, come back to, shows the new files
		emptyRun.pause().stop().restart().start().resume();
		assertEquals(View.GONE, empty.findViewById(R.id.rl_iamge).getVisibility());
		// Days go newest first, while files within a day stay oldest first, so rec comes before
		// pic.
		assertEquals(Arrays.asList("#2024.05.10", rec, pic, "#2024.05.07", old), cells(grid(empty)));
		// A second, freshly opened album lists the same files.
		click(more, R.id.photo_tr);
		PhotoSdActivity album = next(PhotoSdActivity.class);
		assertEquals(View.GONE, album.findViewById(R.id.rl_iamge).getVisibility());
		assertEquals(Arrays.asList("#2024.05.10", rec, pic, "#2024.05.07", old), cells(grid(album)));
	}

	@Test
	public void pagerSwipesZoomsAndDeletes() throws IOException {
		String first = media(NOON - 2000, "jpg"), second = media(NOON - 1000, "jpg"), third = media(NOON, "jpg");
		MoreActivity more = MoreTest.more();
		click(more, R.id.photo_tr);
		ActivityController<PhotoSdActivity> albumRun = nextController(PhotoSdActivity.class);
		GridView grid = grid(albumRun.get());
		View cell = cell(grid, name(first));
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		final PhotoViewPagerActivity pager = next(PhotoViewPagerActivity.class);
		final ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
		assertEquals(0, viewPager.getCurrentItem());
		// a swipe to the left turns to the next picture
		page(viewPager);
		// Dragging from x 250 to 40 moves 210 pixels to the left, and the pager turns to page 1.
		swipe(viewPager, 250, 40);
		assertEquals(1, viewPager.getCurrentItem());
		// a double tap zooms in, a pinch zooms further
		PhotoView photo = page(viewPager);
		assertEquals(1f, photo.getScale(), 0.01f);
		// Two taps on one spot form a double tap, which sets the scale to 1.75.
		for (int i = 0; i < 2; i++) {
			touch(viewPager, MotionEvent.ACTION_DOWN, 150, 150);
			touch(viewPager, MotionEvent.ACTION_UP, 150, 150);
		}
		assertEquals(1.75f, photo.getScale(), 0.01f);
		touch(viewPager, MotionEvent.ACTION_DOWN, 130, 150);
		// The second finger goes down at pointer index 1, encoded in the action's index bits, 40
		// pixels from the first.
		touch(viewPager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 150, 170, 150);
		// The fingers spread from 80 to 320 pixels apart, 40 more on each step.
		for (int d = 40; d <= 160; d += 20)
			touch(viewPager, MotionEvent.ACTION_MOVE, 150 - d, 150, 150 + d, 150);
		touch(viewPager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 150, 300, 150);
		touch(viewPager, MotionEvent.ACTION_UP, 0, 150);
		// A scale above 2.5 shows that the pinch zoomed past the double tap's 1.75.
		assertTrue("pinched " + photo.getScale(), photo.getScale() > 2.5f);
		// delete the shown picture: the file goes, the pager shows the next one
		click(pager, R.id.delete_bt);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles briefly so that work posted by the confirmation completes before the checks.
		idleFor(10);
		assertFalse(new File(second).exists());
		// The pager keeps its own path list; after index 1 is removed, the third picture moves
		// into slot 1.
		assertEquals(Arrays.asList(first, third), pager.paths);
		assertEquals(2, viewPager.getAdapter().getCount());
		assertEquals(1, viewPager.getCurrentItem());
		// back in the album, the picture is gone there too
		click(pager, R.id.left_iv);
		assertTrue(pager.isFinishing());
		// Cycling the album through its lifecycle makes it read the files again.
		albumRun.pause().stop().restart().start().resume();
		assertEquals(Arrays.asList("#2024.05.10", name(first), name(third)), cells(grid(albumRun.get())));
	}

	/** The picture of the page shown, once the pager has settled and the picture has loaded. */
	static PhotoView page(final ViewPager pager) {
		// Settles first, since the page at the current scroll only matches once the scroll has
		// ended.
		settle(pager);
		final PhotoView[] shown = new PhotoView[1];
		waitFor("picture", new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < pager.getChildCount(); i++) {
					View page = pager.getChildAt(i);
					// The shown page is the child whose left edge equals the pager's scroll
					// offset.
					if (page.getLeft() == pager.getScrollX())
						shown[0] = (PhotoView) page.findViewById(R.id.picImageview);
				}
				// Waits for the green picture as well, since the page shows a placeholder until
				// loading ends.
				return shown[0] != null && shows(shown[0], Color.GREEN);
			}
		});
		return shown[0];
	}

	@Test
	public void recordingPlaysWithControllerAndFullScreen() throws IOException {
		String rec = media(NOON, "avi");
		MoreActivity more = MoreTest.more();
		click(more, R.id.photo_tr);
		GridView grid = grid(next(PhotoSdActivity.class));
		View cell = cell(grid, name(rec));
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		final PhotoViewPagerActivity pager = next(PhotoViewPagerActivity.class);
		// The cover PNG is what is shown; the recording file itself holds no picture.
		waitFor("cover", new Callable<Boolean>() {
			public Boolean call() {
				return shows(pager.findViewById(R.id.videoImageview), Color.GREEN);
			}
		});
		click(pager, R.id.bt_play);
		// Play asks for the player activity, with the file path in the path extra.
		Intent play = nextIntent();
		assertEquals(rec, play.getStringExtra("path"));
		// Built from the captured intent, so the player receives exactly what the pager sent.
		ActivityController<VideoViewDemo> run = Robolectric.buildActivity(VideoViewDemo.class, play).setup();
		VideoViewDemo demo = run.get();
		ShadowVideoView video = shadowOf((android.widget.VideoView) demo.findViewById(R.id.surface_view));
		assertEquals(rec, video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// the controller's full-screen toggle turns the screen; the video then fills it
		MediaController.seleteScreen.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, demo.getRequestedOrientation());
		Configuration landscape = new Configuration(demo.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The orientation request alone changes no configuration here, so a landscape one is
		// delivered by hand.
		run.configurationChange(landscape);
		// In landscape the toggle's icon becomes the shrink drawable.
		assertEquals(R.drawable.shrink_screen_sel, shadowOf(MediaController.seleteScreen.getDrawable()).getCreatedFromResId());
		// at the end the replay button shows; it plays the recording again
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, demo.findViewById(R.id.iv).getVisibility());
		click(demo, R.id.iv);
		assertEquals(View.GONE, demo.findViewById(R.id.iv).getVisibility());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// PlayVideoViewActivity plays the same file, stops when left and plays again on return
		Intent intent = new Intent().putExtra("path", rec);
		ActivityController<PlayVideoViewActivity> other = Robolectric.buildActivity(PlayVideoViewActivity.class, intent).setup();
		ShadowVideoView plain = shadowOf((android.widget.VideoView) other.get().findViewById(R.id.video1));
		assertEquals(ShadowVideoView.START, plain.getCurrentVideoState());
		other.pause().stop();
		assertEquals(ShadowVideoView.STOP, plain.getCurrentVideoState());
		other.restart().start().resume();
		assertEquals(ShadowVideoView.START, plain.getCurrentVideoState());
	}

	@Test
	public void historyFromRowDialogListsRecordingsByDate() throws IOException {
		// A snapshot is added to check that history lists recordings only.
		media(NOON, "jpg");
		String recent = media(NOON - 1000, "avi"), old = media(NOON - 3 * DAY, "avi");
		final MyDeceiveActivity list = DeviceListTest.deviceTab(login());
		final ListView lv = list.deviceListView;
		// Waits until the adapter holds more than two rows, the server's devices having loaded.
		waitFor("devices", new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter().getCount() > 2;
			}
		});
		// History from the first row's dialog lists only the two .avi files, grouped by day.
		DeviceListTest.openDialog(DeviceListTest.row(list, 0)).findViewById(R.id.history_ll).performClick();
		HistoryRecordActivity history = next(HistoryRecordActivity.class);
		assertEquals("历史录像", ((TextView) history.findViewById(R.id.titleLayout).findViewById(R.id.title_text)).getText());
		GridView grid = grid(history);
		assertEquals(Arrays.asList("#2024.05.10", name(recent), "#2024.05.07", name(old)), cells(grid));
		View cell = cell(grid, name(old));
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		// Each cell shows its file's time of day as hours and minutes, formatted in the local
		// zone.
		assertEquals(hhmm.format(new Date(NOON - 3 * DAY)), ((TextView) cell.findViewById(R.id.time)).getText().toString().trim());
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		Intent play = nextIntent();
		assertEquals(VideoViewDemo.class.getName(), play.getComponent().getClassName());
		assertEquals(old, play.getStringExtra("path"));
	}

	@Test
	public void mediaPagerPagesPlaysAndPauses() throws IOException {
		String pic = media(NOON - 2000, "jpg"), rec = media(NOON - 1000, "avi"), last = media(NOON, "jpg");
		// The shadow player treats the recording as 60 s long with a 100 ms preparation, so the
		// seek bar's max becomes 60000.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rec), new ShadowMediaPlayer.MediaInfo(60000, 100));
		Intent intent = new Intent().putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList(pic, rec, last)))
				.putExtra("fileNamePath", pic);
		ActivityController<PicFramentActivity> run = Robolectric.buildActivity(PicFramentActivity.class, intent).setup();
		PicFramentActivity activity = run.get();
		ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(0, viewPager.getCurrentItem());
		// the picture fills the width, cut to 16:9
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.fragmentItems.get(0).getView().findViewById(R.id.imageview)).getDrawable()).getBitmap();
		// The height is within one pixel of width × 9 / 16; e.g. a bitmap 480 wide is 270 high.
		assertEquals(shown.getWidth() * 9 / 16, shown.getHeight(), 1);
		swipe(viewPager, 250, 40);
		settle(viewPager);
		assertEquals(1, viewPager.getCurrentItem());
		final MediaPageFragment page = activity.fragmentItems.get(1);
		View play = page.getView().findViewById(R.id.bt_play);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		assertEquals(View.VISIBLE, page.surfaceView.getVisibility());
		SurfaceHolder holder = page.surfaceView.getHolder();
		// The fake surface is created by hand; the page's callback then prepares and starts the
		// player.
		for (SurfaceHolder.Callback callback : shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		// 200 ms covers the 100 ms preparation delay.
		idleFor(200);
		assertTrue(page.mediaPlayer.isPlaying());
		assertEquals(60000, page.seekBar.getMax());
		// the small buttons pause and play again
		click(activity, R.id.small_pause);
		assertFalse(page.mediaPlayer.isPlaying());
		click(activity, R.id.small_play);
		assertTrue(page.mediaPlayer.isPlaying());
		// turning to another page pauses it
		swipe(viewPager, 40, 250);
		assertEquals(0, viewPager.getCurrentItem());
		assertFalse(page.mediaPlayer.isPlaying());
		// A pause caused by the page turn shows the small play button again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.small_play).getVisibility());
		waitFor("progress", new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.TRUE.equals(page.progressRunning);
			}
		});
		// Destroying the surface ends this player's use of it, so the next surface gets a new
		// player.
		for (SurfaceHolder.Callback callback : shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(holder);
		// back on the screen, a new player takes the old one's place and the old one is released
		MediaPlayer first = page.mediaPlayer;
		for (SurfaceHolder.Callback callback : shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		idleFor(200);
		waitFor("progress", () -> Boolean.TRUE.equals(page.progressRunning));
		// paused when the screen turns: the player is released and the pages come back
		MediaPlayer second = page.mediaPlayer;
		click(activity, R.id.small_pause);
		for (SurfaceHolder.Callback callback : shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(holder);
		// Recreates the activity as a rotation would; the released second player and the three
		// restored pages are then checked.
		run.recreate();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
		idleFor(100);
		// All three pages come back as pager children after 100 ms.
		assertEquals(3, ((ViewPager) run.get().findViewById(R.id.viewpager)).getChildCount());
	}

	@Test
	public void mediaPagerDeletesTheLastPictureOnce() throws IOException {
		String pic = media(NOON, "jpg");
		PicFramentActivity activity = start(PicFramentActivity.class, new Intent()
				.putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList(pic))).putExtra("fileNamePath", pic));
		click(activity, R.id.delete_bt);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		// Deleting the only picture leaves the fragment list empty.
		assertEquals(0, activity.fragmentItems.size());
		// with nothing left, delete asks nothing
		click(activity, R.id.delete_bt);
		// The latest dialog is still the earlier, dismissed one, which shows that no new question
		// was asked.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Lets the pager's scroll settle, as the frames that Robolectric does not draw would. */
	static void settle(ViewPager pager) {
		idleFor(1000);
		pager.computeScroll();
		pager.computeScroll();
	}

	static void swipe(View view, int from, int to) {
		touch(view, MotionEvent.ACTION_DOWN, from, 200);
		// Six moves in equal steps; e.g. 250 to 40 goes 215, 180, 145, 110, 75, 40.
		for (int i = 1; i <= 6; i++)
			touch(view, MotionEvent.ACTION_MOVE, from + (to - from) * i / 6, 200);
		touch(view, MotionEvent.ACTION_UP, to, 200);
	}
}
