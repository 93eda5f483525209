/*
 * Exercises the helper classes under Robolectric. Downloads and image loading go through the
 * file-serving backend started over a temporary folder, and each test stops it in a finally block.
 * Callbacks posted to the main looper are only delivered once the test idles the looper, which is
 * why idle or Host.waitFor follows each asynchronous call.
 */
package com.obnevel.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.obnevel.Host;
import com.obnevel.ui.R;

import backend.TaxiBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void httpDownLoaderReadsAndSavesWhatTheServerSends() throws Exception {
		// Multi-byte UTF-8 text plus newlines, so the test checks both the decoding and how line
		// breaks are handled.
		byte[] note = "第一行\nsecond\n".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(folder.getRoot(), "note.txt").toPath(), note);
		TaxiBackend backend = Host.backend(folder.getRoot());
		try {
			HttpDownLoader loader = new HttpDownLoader();
			// download returns the lines joined with no line breaks, whereas the raw stream below
			// keeps every byte.
			assertEquals("第一行second", loader.download(Task.GetDataUrl + "note.txt"));
			assertArrayEquals(note, loader.getInputStreamFromUrl(Task.GetDataUrl + "note.txt").readAllBytes());

			// The test marks external storage as mounted before downloadFile writes under it.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			List<Integer> progress = new ArrayList<Integer>();
			// The handler runs on the main looper, so progress is recorded only when the looper is
			// idled; msg.arg1 carries the progress value.
			loader.downloadFile(Task.GetDataUrl + "note.txt", "notes", "note.txt", new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					progress.add(msg.arg1);
				}
			});
			idle();
			// The last progress value must be 100, and the file must end up at folder/name under
			// the external storage root.
			assertEquals(100, (int) progress.get(progress.size() - 1));
			assertArrayEquals(note, Files.readAllBytes(
					new File(Environment.getExternalStorageDirectory(), "notes/note.txt").toPath()));
		} finally {
			backend.stop();
		}
	}

	@Test
	public void asyncImageLoaderLoadsFromUrlFileAndResourceAndCaches() throws Exception {
		File icon = new File(folder.getRoot(), "icon.png");
		Files.copy(Paths.get("src/main/res/drawable/ic_launcher.png"), icon.toPath());
		TaxiBackend backend = Host.backend(folder.getRoot());
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> loaded = new ArrayList<String>();
		// Only successful loads are recorded, keyed by the source the callback reports.
		AsyncImageLoader.ImageCallback callback = (bitmap, source) -> {
			if (bitmap != null) {
				loaded.add(source);
			}
		};
		try {
			// The boolean picks the source: false with a URL fetches over HTTP, and true treats
			// the string as a local file path.
			new AsyncImageLoader(false, context).loadBitmap(Task.GetDataUrl + "icon.png", callback);
			new AsyncImageLoader(true, context).loadBitmap(icon.getPath(), callback);
			AsyncImageLoader resources = new AsyncImageLoader(false, context);
			// A resource that is not yet cached returns null at once and delivers the bitmap later
			// through the callback, reporting the id as its decimal string.
			assertNull(resources.loadBitmap(R.drawable.ic_launcher, callback));
			Host.waitFor(() -> loaded.size() == 3);
			assertTrue(loaded.contains(Task.GetDataUrl + "icon.png"));
			assertTrue(loaded.contains(icon.getPath()));
			assertTrue(loaded.contains(String.valueOf(R.drawable.ic_launcher)));

			// Once loaded, the same loader returns the bitmap straight away, and repeated calls
			// give the very same instance.
			Bitmap cached = resources.loadBitmap(R.drawable.ic_launcher, callback);
			assertNotNull(cached);
			assertSame(cached, resources.loadBitmap(R.drawable.ic_launcher, callback));
		} finally {
			backend.stop();
		}
	}

	@Test
	public void customTimerCountsDownAndRepeatsUntilStopped() throws Exception {
		List<Long> ticks = new ArrayList<Long>();
		boolean[] finished = new boolean[1];
		CustomTimer.TimerTrigger trigger = new CustomTimer.TimerTrigger() {
			@Override
			public void OnTrigger(long count) {
				ticks.add(count);
			}

			@Override
			public void OnFinish() {
				finished[0] = true;
			}
		};
		new CustomTimer(3000, 1000, trigger).StartTimer();
		// Advancing the looper's clock by 4 s passes the 3 s total, so OnFinish must have fired;
		// the first tick is the time remaining, which is at most 3000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(ticks.isEmpty());
		assertTrue(ticks.get(0) <= 3000);
		assertTrue(finished[0]);

		ticks.clear();
		CustomTimer repeater = new CustomTimer(20, trigger);
		repeater.StartTimer();
		// At least three ticks are required, and the last count must exceed the first, which shows
		// the repeater's count grows between ticks.
		Host.waitFor(() -> ticks.size() >= 3 && ticks.get(ticks.size() - 1) > ticks.get(0));
		repeater.StopTimer();
		// The sleep and idle deliver any tick posted just before the stop; after that, 100 ms more
		// must add none.
		Thread.sleep(50);
		idle();
		int stopped = ticks.size();
		Thread.sleep(100);
		idle();
		assertEquals(stopped, ticks.size());
	}

	@Test
	public void messageWindowShowsTipsAndDialogs() {
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		MessageWindow.ShowTip(context, "已发送");
		assertEquals("已发送", ShadowToast.getTextOfLatestToast());

		MessageWindow.Alert(context, "消息");
		assertEquals("消息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		MessageWindow.Alert(context, "标题", "内容");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("标题", shadowOf(alert).getTitle().toString());
		// The positive button of the titled alert dismisses it.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(alert.isShowing());
		TextView shown = new TextView(context);
		MessageWindow.Alert(context, shown);
		assertSame(shown, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());

		List<Integer> clicked = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = (dialog, which) -> clicked.add(which);
		// With one listener only a positive button is clicked; with two the second handles the
		// negative button. The prompt inflates the given layout, so its textView is present.
		MessageWindow.Confirm(context, "确认吗", listener);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MessageWindow.Confirm(context, "确认吗", listener, listener);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		MessageWindow.Prompt(context, "输入", R.layout.must_know, listener, listener);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The listener gets the button constant as which, giving positive, negative, positive in
		// click order.
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_POSITIVE), clicked);

		MessageWindow window = new MessageWindow();
		window.Progress(context, "下载", "请稍候");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The message's what value becomes the dialog's progress, here 40; ProgressEnd then
		// dismisses the dialog.
		window.getHandler().sendEmptyMessage(40);
		idle();
		assertEquals(40, progress.getProgress());
		window.ProgressEnd();
		idle();
		assertFalse(progress.isShowing());
	}
}
