/*
 * Robolectric tests that start the app through its launcher intent and check several things: the
 * key widths taken from the screen width, the note and highlight each tap gives and the later
 * reset, the settings menu item, and calc's integer scaling. Each test builds a fresh activity
 * with launch().
 */
package xor.project.pianosound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Index i in widths, notes and highlights below describes the key KEYS[i].
	 */
	static final int[] KEYS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9,
			R.id.button10, R.id.button11, R.id.button12};

	/** Starts the activity that the manifest names as launcher. */
	static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("xor.project.pianosound");
		assertNotNull(intent);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, so its views and start-up
		// layout are in place before any assertion.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static int background(Button key) {
		// Robolectric keeps the resource id a drawable was inflated from, so backgrounds are
		// compared by resource rather than by pixels.
		return shadowOf(key.getBackground()).getCreatedFromResId();
	}

	/**
	 * The qualifiers pin a 1080 dp wide mdpi screen, where one dp is one pixel, so the expected
	 * widths are exact.
	 */
	@Test
	@Config(qualifiers = "w1080dp-h600dp-mdpi")
	public void startSizesTheKeysFromTheDisplayWidth() {
		MainActivity activity = launch();
		assertNotNull(activity.findViewById(R.id.rl1));
		// 1080/12 = 90; the first key 90*0.85 = 76, the fifth, sixth and last 90*1.1 = 99.
		int[] widths = {76, 90, 90, 90, 99, 99, 90, 90, 90, 90, 90, 99};
		for (int i = 0; i < KEYS.length; i++) {
			Button key = activity.findViewById(KEYS[i]);
			assertEquals("key " + (i + 1), widths[i], key.getLayoutParams().width);
			assertEquals(R.drawable.transp, background(key));
		}
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void eachTapPlaysItsNoteAndHighlightsUntilTheReset() throws InterruptedException {
		MainActivity activity = launch();
		// The shadow keeps a record of played sounds, so each tap can be checked against the raw
		// resource it should start.
		ShadowSoundPool pool = shadowOf(activity.soundManager.soundPool);
		int[] notes = {R.raw.a, R.raw.asharp, R.raw.b, R.raw.c, R.raw.csharp, R.raw.d,
				R.raw.dsharp, R.raw.e, R.raw.f, R.raw.fsharp, R.raw.g, R.raw.gsharp};
		int[] highlights = {R.drawable.blancaesquerra, R.drawable.blancamig,
				R.drawable.blancadreta, R.drawable.blancaesquerra, R.drawable.blancamig,
				R.drawable.blancamig, R.drawable.blancadreta, R.drawable.blancaesquerra,
				R.drawable.blancamig, R.drawable.blancadreta, R.drawable.blancaesquerra,
				R.drawable.blancamig};
		for (int i = 0; i < KEYS.length; i++) {
			// Cleared before every tap so a hit can only come from this click.
			pool.clearPlayed();
			Button key = activity.findViewById(KEYS[i]);
			assertTrue("key " + (i + 1), key.performClick());
			assertTrue("key " + (i + 1), pool.wasResourcePlayed(notes[i]));
			assertEquals("key " + (i + 1), highlights[i], background(key));
		}
		// Each tap's task sleeps 500 ms on AsyncTask's serial executor, then resets every key on
		// the UI thread; a latch queued behind them opens once all have posted their reset.
		CountDownLatch tasksDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
		assertTrue(tasksDone.await(20, TimeUnit.SECONDS));
		// The tasks post their resets to the main looper, and under Robolectric they wait there
		// until this idle runs them.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : KEYS) {
			assertEquals(R.drawable.transp, background(activity.findViewById(id)));
		}
	}

	@Test
	public void optionsMenuHoldsTheSettingsItem() {
		MainActivity activity = launch();
		assertNotNull(activity.getActionBar());
		// Records the menu that the window hands the activity when it builds the action bar's menu.
		Window.Callback callback = activity.getWindow().getCallback();
		Menu[] created = new Menu[1];
		// The proxy forwards every call unchanged to the original callback and only keeps the menu
		// argument of onCreatePanelMenu, which comes after the feature id.
		activity.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(
				Window.Callback.class.getClassLoader(), new Class<?>[] {Window.Callback.class},
				(proxy, method, args) -> {
					if (method.getName().equals("onCreatePanelMenu")) {
						created[0] = (Menu) args[1];
					}
					return method.invoke(callback, args);
				}));
		// Requests a rebuild of the options menu; idling the main looper lets the rebuild run and
		// pass the menu through the proxy.
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		MenuItem item = created[0].findItem(R.id.action_settings);
		assertEquals(activity.getString(R.string.action_settings), item.getTitle().toString());
	}

	@Test
	public void calcScalesAgainstA1920Reference() {
		// 960 is half of 1920, so 500 scales to 250 with no remainder.
		assertEquals(250, MainActivity.calc(960, 500));
		// Fractions are dropped at each step: 1000*100/1920 = 52, not 52.08.
		assertEquals(52, MainActivity.calc(1000, 100));
	}

}
