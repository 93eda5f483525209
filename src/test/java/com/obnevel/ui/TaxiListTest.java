/*
 * Tests TaxiListAcitivity against the file-serving backend, which reads taxis.txt and returns the
 * taxis sorted by distance from the position sent, and against a server whose only answer is an
 * error. TaxiListAdapter's row clicks are also checked without any network.
 */
package com.obnevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.Host;
import com.obnevel.core.TaxiListAdapter;
import com.obnevel.entity.TaxiEntity;

import backend.TaxiBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaxiListTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String row(ListView list, int position, int view) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
	}

	@Test
	public void listsTheTaxisNearThePassengerNearestFirst() throws Exception {
		// Each line holds plate, longitude, latitude and state; the lines are in no particular
		// order of distance.
		Files.write(new File(folder.getRoot(), "taxis.txt").toPath(),
				("鄂A33333 114.3200 30.5000 1\n鄂A11111 114.3010 30.5000 1\n鄂A22222 114.3000 30.5100 0\n")
						.getBytes(StandardCharsets.UTF_8));
		TaxiBackend backend = Host.backend(folder.getRoot());
		// The static location is set before the screen opens, so the request carries this
		// position.
		TaxiApplication.locData.latitude = 30.5;
		TaxiApplication.locData.longitude = 114.3;
		try {
			TaxiListAcitivity screen = Robolectric.buildActivity(TaxiListAcitivity.class).setup().get();
			ListView list = screen.findViewById(R.id.list_more);
			Host.waitFor(() -> list.getAdapter() != null);

			assertEquals(3, list.getAdapter().getCount());
			// From 30.5, 114.3, 0.001° of longitude is about 111195 × 0.001 × cos 30.5° ≈ 96 m,
			// 0.01° of latitude is ≈ 1112 m, and 0.002° of longitude would be ≈ 192 m while 0.02°
			// is ≈ 1916 m, which gives the order 11111, 22222, 33333.
			assertEquals("鄂A11111", row(list, 0, R.id.lefttip));
			assertEquals("96", row(list, 0, R.id.righttext));
			assertEquals("鄂A22222", row(list, 1, R.id.lefttip));
			assertEquals("1112", row(list, 1, R.id.righttext));
			assertEquals("鄂A33333", row(list, 2, R.id.lefttip));
			assertEquals("1916", row(list, 2, R.id.righttext));

			screen.findViewById(R.id.title_btnLeft).performClick();
			assertTrue(screen.isFinishing());
		} finally {
			backend.stop();
		}
	}

	@Test
	public void anErrorAnswerLeavesTheListEmpty() throws Exception {
		Host.Answering backend = new Host.Answering("{\"IsError\":true,\"Message\":\"服务器忙\"}");
		try {
			TaxiListAcitivity screen = Robolectric.buildActivity(TaxiListAcitivity.class).setup().get();
			// After the request is seen, the sleep and idle give the error callback time to run
			// before the list is checked.
			Host.waitFor(() -> backend.path != null);
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			// The screen posts to SendMessage with fields beginning "1,"; on an error answer no
			// adapter is ever set.
			assertTrue(backend.path.startsWith("/Request/SendMessage/1,"));
			assertNull(((ListView) screen.findViewById(R.id.list_more)).getAdapter());
		} finally {
			backend.stop();
		}
	}

	@Test
	public void rowClicksGoToTheAdaptersListener() {
		TaxiEntity taxi = new TaxiEntity();
		List<String> clicks = new ArrayList<String>();
		// The adapter needs only a context, the items and a listener; each click must hand the
		// listener the same entity that was passed in.
		TaxiListAdapter adapter = new TaxiListAdapter(Robolectric.buildActivity(MoreListAcitivity.class).setup().get(),
				List.of(taxi), new TaxiListAdapter.IOnItemClick() {
					@Override
					public void OnLeftClick(TaxiEntity en) {
						clicks.add("left " + (en == taxi));
					}

					@Override
					public void OnRightClick(TaxiEntity en) {
						clicks.add("right " + (en == taxi));
					}
				});
		// A null parent is enough to build the row here.
		View row = adapter.getView(0, null, null);
		row.findViewById(R.id.left).performClick();
		row.findViewById(R.id.right).performClick();
		assertEquals(List.of("left true", "right true"), clicks);
	}
}
