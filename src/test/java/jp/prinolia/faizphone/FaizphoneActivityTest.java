/*
 * Checks that the start screen plays its start clip at once and hands over to Console later.
 * hostMedia lives here and is shared with ConsoleTest.
 */
package jp.prinolia.faizphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start screen; the README's start command runs it as the app's launch. */
@RunWith(RobolectricTestRunner.class)
public class FaizphoneActivityTest {

	/** The host's setup: Robolectric's MediaPlayer knows no media until it is told of some. */
	static void hostMedia() {
		// Every source reports a 1000 ms duration and no preparation delay, so players can be
		// prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void playsTheStartClipThenOpensConsole() {
		hostMedia();
		FaizphoneActivity start = Robolectric.buildActivity(FaizphoneActivity.class).setup().get();
		assertEquals(R.raw.start, shadowOf(start.mp).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(start.mp).getState());

		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());

		// Nothing has started at 1000 ms, but by 1500 ms Console has started and the start screen
		// is finishing, so the handover falls between the two.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(Console.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}
}
