package jp.prinolia.faizphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
	Console console;

	@Before
	public void start() {
		FaizphoneActivityTest.hostMedia();
		console = Robolectric.buildActivity(Console.class).setup().get();
	}

	@Test
	public void menuOpensManualAndExitFinishes() {
		Menu menu = shadowOf(console).getOptionsMenu();
		assertEquals("Manual", menu.findItem(1).getTitle().toString());
		console.onOptionsItemSelected(menu.findItem(1));
		assertEquals(Manual.class.getName(),
				shadowOf(console).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Exit", menu.findItem(2).getTitle().toString());
		console.onOptionsItemSelected(menu.findItem(2));
		assertTrue(console.isFinishing());
	}
}
