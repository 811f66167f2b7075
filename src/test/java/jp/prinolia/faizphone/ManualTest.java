/*
 * Checks that Manual loads the bundled manual.html asset into Mview and that the asset is packaged
 * with a Manual heading.
 */
package jp.prinolia.faizphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualTest {

	@Test
	public void loadsTheBundledManual() throws Exception {
		Manual manual = Robolectric.buildActivity(Manual.class).setup().get();
		assertEquals("file:///android_asset/manual.html", shadowOf(manual.Mview).getLastLoadedUrl());
		// The file is read through the activity's AssetManager and decoded as UTF-8, so a missing
		// asset fails with an IOException rather than a false assertion.
		try (InputStream page = manual.getAssets().open("manual.html")) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>Manual</h1>"));
		}
	}
}
