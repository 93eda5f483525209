/*
 * Drives MoreAppActivity against the file-serving backend, which is restarted over a fresh
 * temporary folder before each test. Each test first writes more.xml, icons and APKs into that
 * folder, then opens the screen and waits for the list's adapter. The row button's label moves
 * through 下载, 取消 and 完成, or reads 安装 when the APK already sits in 51taxi under external storage.
 */
package com.obnevel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevel.Host;

import backend.TaxiBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private TaxiBackend backend;
	private MoreAppActivity screen;
	private ListView list;

	@Before
	public void startBackend() throws Exception {
		backend = Host.backend(folder.getRoot());
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	private void serve(String name, byte[] bytes) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), bytes);
	}

	/** more.xml with an app for each pair of name and file. */
	private void serveApps(String... nameAndFile) throws Exception {
		// Names go into the XML unescaped, so a caller must escape an ampersand itself, as with
		// &amp; below.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Applications>");
		for (int i = 0; i < nameAndFile.length; i += 2) {
			String file = nameAndFile[i + 1];
			xml.append("<Application><Name>" + nameAndFile[i] + "</Name><ImagePath>" + file + ".png</ImagePath><DownLoadUrl>"
					+ file + ".apk</DownLoadUrl><Describle>应用</Describle></Application>");
			// Every app gets a copy of the launcher icon, so each row's image can load.
			serve(file + ".png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png")));
		}
		serve("more.xml", xml.append("</Applications>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void open() throws Exception {
		screen = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		list = screen.findViewById(R.id.list_more);
		Host.waitFor(() -> list.getAdapter() != null);
		// Once the list is filled, the dialog shown while loading must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private View row(int position) {
		// A fresh row view is built on each call, so it reflects the adapter's current state.
		return list.getAdapter().getView(position, null, list);
	}

	private Button button(int position) {
		return row(position).findViewById(R.id.imageview2_1);
	}

	private static File downloaded(String name) {
		return new File(Environment.getExternalStorageDirectory(), "51taxi/" + name);
	}

	@Test
	public void listsTheAppsOfMoreXmlAndBackCloses() throws Exception {
		serveApps("地图&amp;导航", "map", "天气", "weather");
		open();
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			ImageView icon = row(i).findViewById(R.id.imageview1_1);
			Host.waitFor(() -> icon.getDrawable() != null);
			assertEquals("下载", button(i).getText().toString());
		}
		// The escaped &amp; in more.xml is shown as a single ampersand.
		assertEquals("地图&导航", ((TextView) row(0).findViewById(R.id.text_ap)).getText().toString());
		assertEquals("天气", ((TextView) row(1).findViewById(R.id.text_ap)).getText().toString());
		screen.findViewById(R.id.back_more_app).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void downloadsAnAppInto51taxi() throws Exception {
		// A fixed seed makes the random content the same on every run, so the saved file can be
		// compared byte for byte.
		byte[] apk = new byte[10000];
		new Random(1).nextBytes(apk);
		serveApps("地图", "map");
		serve("map.apk", apk);
		open();
		button(0).performClick();
		// While the download runs the button reads 取消 and the progress bar is visible; it then
		// turns to 完成.
		Host.waitFor(() -> button(0).getText().toString().equals("取消"));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.down_progress).getVisibility());
		Host.waitFor(() -> button(0).getText().toString().equals("完成"));
		assertArrayEquals(apk, Files.readAllBytes(downloaded("map.apk").toPath()));
		// Clicking 完成 changes neither the label nor the downloaded file.
		button(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("完成", button(0).getText().toString());
		assertTrue(downloaded("map.apk").exists());
	}

	@Test
	public void cancelStopsTheDownloadAndDeletesTheFile() throws Exception {
		serveApps("地图", "map");
		// 400000 bytes make the download last long enough for the test to cancel it while it is
		// still running.
		serve("map.apk", new byte[400000]);
		open();
		button(0).performClick();
		ProgressBar progress = row(0).findViewById(R.id.down_progress);
		Host.waitFor(() -> progress.getProgress() > 0);
		assertEquals("取消", button(0).getText().toString());
		button(0).performClick();
		Host.waitFor(() -> button(0).getText().toString().equals("下载"));
		// The sleep gives the download thread time to stop before the test checks that the file is
		// gone.
		Thread.sleep(200);
		assertFalse(downloaded("map.apk").exists());
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void aDownloadedAppIsInstalled() throws Exception {
		serveApps("地图", "map");
		// downloaded("") is the 51taxi folder itself; an APK placed there before the screen opens
		// makes the row start at 安装.
		downloaded("").mkdirs();
		Files.write(downloaded("map.apk").toPath(), new byte[10]);
		open();
		assertEquals("安装", button(0).getText().toString());
		button(0).performClick();
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + downloaded("map.apk"), install.getData().toString());
	}

	@Test
	public void aBadOrMissingMoreXmlGivesAnEmptyList() throws Exception {
		// Text that is not XML, and then a missing more.xml answered with 404, must each give an
		// empty list; every open builds a new activity.
		serve("more.xml", "这不是 XML".getBytes(StandardCharsets.UTF_8));
		open();
		assertEquals(0, list.getAdapter().getCount());
		new File(folder.getRoot(), "more.xml").delete();
		open();
		assertEquals(0, list.getAdapter().getCount());
	}
}
