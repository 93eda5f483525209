/*
 * Checks that the application Robolectric creates from the manifest is TaxiApplication and that
 * its start-up rejects the map key with a toast, clears m_bKeyRight and still sets the shared
 * location data.
 */
package com.obnevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startRefusesTheMapKeyAndSetsTheLocation() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TaxiApplication);
		TaxiApplication app = TaxiApplication.getInstance();
		// The toast is raised during application start-up, before the test body runs.
		assertEquals("请在 DemoApplication.java文件输入正确的授权Key！", ShadowToast.getTextOfLatestToast());
		assertFalse(app.m_bKeyRight);
		assertNotNull(TaxiApplication.locData);
		app.onTerminate();
	}
}
