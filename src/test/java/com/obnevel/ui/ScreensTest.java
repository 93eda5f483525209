/*
 * Opens the static screens with Robolectric and checks their custom title bar, their texts and
 * their views.
 */
package com.obnevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The custom title shows the screen's image and 返回, which closes the screen. */
	private static void assertTitleAndBack(Activity screen, int image) {
		ImageView title = screen.findViewById(R.id.title_txtTitle);
		// The title image is checked by the drawable resource id Robolectric records for the
		// view's background.
		assertEquals(image, shadowOf(title.getBackground()).getCreatedFromResId());
		Button back = screen.findViewById(R.id.title_btnLeft);
		assertEquals("返回", back.getText().toString());
		assertEquals(View.VISIBLE, back.getVisibility());
		// Clicking 返回 must finish the screen.
		back.performClick();
		assertTrue(screen.isFinishing());
	}

	private static String text(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textView)).getText().toString();
	}

	@Test
	public void aboutUsOpensAndBackCloses() {
		AboutUsActivity screen = open(AboutUsActivity.class);
		assertTitleAndBack(screen, R.drawable.about_us);
	}

	@Test
	public void mustKnowAndUserHelpShowEachTheirOwnText() {
		MustKnowAty mustKnow = open(MustKnowAty.class);
		UserHelpAty userHelp = open(UserHelpAty.class);
		// Each screen reads its own string resource into the same textView id.
		assertEquals(mustKnow.getString(R.string.MustKnow_text), text(mustKnow));
		assertEquals(userHelp.getString(R.string.UseHelp_text), text(userHelp));
		assertTitleAndBack(mustKnow, R.drawable.must_know);
		assertTitleAndBack(userHelp, R.drawable.use_help);
	}

	@Test
	public void carForeMeOpensWithItsViews() {
		CarForeMe screen = open(CarForeMe.class);
		// Both fields must be set once the activity has finished setup.
		assertNotNull(screen.carID);
		assertNotNull(screen.Juli);
	}

	@Test
	public void moreListOpensWithAnEmptyList() {
		MoreListAcitivity screen = open(MoreListAcitivity.class);
		ListView list = screen.findViewById(R.id.list_more);
		// The list gets an adapter even when there is nothing to show.
		assertEquals(0, list.getAdapter().getCount());
	}
}
