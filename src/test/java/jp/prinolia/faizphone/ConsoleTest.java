/*
 * Drives the Console activity under Robolectric by clicking its views, then reads back the shadows
 * of console.sp and console.mp, the Display text and the fields command, hensin, singlemode and
 * burstmode. Each test gets a fresh Console from start. The helpers build on each other: type
 * turns characters into key clicks, and enter types a code and then presses Enter. Within a test,
 * codes run one after another, so each check depends on the state the earlier codes left behind.
 */
package jp.prinolia.faizphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
	Console console;

	@Before
	public void start() {
		FaizphoneActivityTest.hostMedia();
		// hostMedia comes first so the media info provider is already registered when setup runs
		// the activity's lifecycle.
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

	/** Clicks the keys of each character of keys, as one, two, ..., astrisk and igeta do. */
	void type(String keys) {
		// The order matches "0123456789*#", so a character's index in that string is its button's
		// index here: '*' is 10, which gives astriskb. Any other character gives -1 and throws
		// ArrayIndexOutOfBoundsException.
		int[] ids = {R.id.zerob, R.id.oneb, R.id.twob, R.id.threeb, R.id.fourb, R.id.fiveb,
				R.id.sixb, R.id.sevenb, R.id.eightb, R.id.nineb, R.id.astriskb, R.id.igetab};
		for (char key : keys.toCharArray()) {
			click(ids["0123456789*#".indexOf(key)]);
		}
	}

	void click(int id) {
		console.findViewById(id).performClick();
	}

	/** Types code and presses Enter, with the sounds played before forgotten. */
	void enter(String code) {
		type(code);
		shadowOf(console.sp).clearPlayed();
		click(R.id.enterb);
	}

	boolean played(int raw) {
		return shadowOf(console.sp).wasResourcePlayed(raw);
	}

	@Test
	public void keysAppendWithACyclingToneAndFiveSetsTheTransformImage() {
		// The tones run in a cycle of four: the fifth key, 0, wraps back to faizphone_sf.
		int[] tones = {R.raw.faizphone_sf, R.raw.faizphone_sf2, R.raw.faizphone_sf3,
				R.raw.faizphone_sf4, R.raw.faizphone_sf};
		String keys = "1*#50";
		for (int i = 0; i < keys.length(); i++) {
			// Played sounds are cleared before each key, so played sees only that key's tone.
			shadowOf(console.sp).clearPlayed();
			type(keys.substring(i, i + 1));
			assertTrue(played(tones[i]));
		}
		assertEquals(keys, console.Display.getText().toString());
		// This is checked after the last key, so the background that 5 set must survive the 0
		// typed after it.
		assertEquals(R.drawable.hensin555, shadowOf(console.faiz.getBackground()).getCreatedFromResId());
	}

	@Test
	public void enterActsOnCodes() {
		// Before any transform, 42 plays the error sound; Display is emptied after every Enter.
		enter("42");
		assertTrue(played(R.raw.errorr));
		enter("3821");
		assertTrue(played(R.raw.call3812));
		enter("7");
		assertTrue(played(R.raw.connectioning));
		enter("103");
		assertTrue(played(R.raw.singlemode) && console.singlemode);
		enter("106");
		assertTrue(played(R.raw.burstmode) && console.burstmode);
		assertEquals("", console.Display.getText().toString());

		enter("555");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(console.mp).getState());
		console.mp.pause();
		// A second 555 while the clip is paused leaves it paused rather than starting it again.
		enter("555");
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(console.mp).getState());
		// Once the transform is on, 42 answers with exceedcharge2 instead of the error sound.
		enter("42");
		assertTrue(played(R.raw.exceedcharge2));
		assertFalse(played(R.raw.errorr));

		// One code ends in a non-digit and the other exceeds the int maximum of 2147483647. Both
		// play faizphone_sf5 and empty the input, and neither touches the modes or the transform
		// set above.
		for (String bad : new String[] {"12*", "3000000000"}) {
			enter(bad);
			assertTrue(played(R.raw.faizphone_sf5));
			assertEquals("", console.command);
			assertEquals("", console.Display.getText().toString());
			assertTrue(console.hensin && console.singlemode && console.burstmode);
		}
	}

	@Test
	public void clearWipesInputAndModesThenEndsTheTransform() {
		// The first Clear, with input typed, wipes the input and both modes but keeps the
		// transform. The second Clear, with nothing left to wipe, plays relece and ends the
		// transform.
		enter("103");
		enter("106");
		enter("555");
		type("12");
		click(R.id.clearb);
		assertEquals("", console.command);
		assertEquals("", console.Display.getText().toString());
		assertFalse(console.singlemode || console.burstmode);
		assertTrue(console.hensin);
		assertFalse(played(R.raw.relece));

		click(R.id.clearb);
		assertTrue(played(R.raw.relece));
		assertFalse(console.hensin);
	}

	/** Clicks button for shots that play shot, then once more for the empty sound. */
	void shootUntilEmpty(int button, int shot, int shots) {
		for (int i = 0; i < shots; i++) {
			click(button);
		}
		// Exactly shots playbacks are expected, so the counts passed in fix the number of shots
		// per mode: 19 single shots and 5 burst shots.
		assertEquals(shots, shadowOf(console.sp).getResourcePlaybacks(shot).size());
		assertFalse(played(R.raw.empty));
		click(button);
		assertTrue(played(R.raw.empty));
	}

	@Test
	public void shotsSpendEnergyUntilEmptyAndCode279Refills() {
		enter("103");
		shootUntilEmpty(R.id.onb, R.raw.singleshot, 19);
		// 279 comes after the single shots run dry, so the burst shots are counted after the
		// charge; the Clear between them drops single mode before 106 is entered.
		enter("279");
		assertTrue(played(R.raw.charge));
		click(R.id.clearb);
		enter("106");
		shootUntilEmpty(R.id.offb, R.raw.burstshot, 5);
	}

	/** The dialog on show holds number; clicking button answers it. */
	void answer(int button, String number) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(number, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idling the main looper lets work posted by the button click run before the caller checks
		// for a started activity.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void onAndOffOfferToDialTheTypedNumber() {
		// With no number typed, on only plays faizphone_sf5 and opens no dialog.
		click(R.id.onb);
		assertTrue(played(R.raw.faizphone_sf5));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		type("0123");
		click(R.id.onb);
		answer(DialogInterface.BUTTON_POSITIVE, "0123");
		Intent call = shadowOf(console).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0123", call.getDataString());

		// The number is still held after dialing, so off offers the same 0123; declining starts
		// nothing.
		click(R.id.offb);
		answer(DialogInterface.BUTTON_NEGATIVE, "0123");
		assertNull(shadowOf(console).getNextStartedActivity());
	}
}
