/*
 * Robolectric tests for MainActivity that drive its play/pause image and check the dancing
 * animation, the song player and the options menu. Each test launches the activity through the
 * package's launcher intent after registering fake media info for the raw song, so the shadow
 * player can load it. Tests read the player through the static MainActivity.player field, which
 * the activity replaces on some taps.
 */
package com.telnelix.dancingroot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.Window;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	/**
	 * MediaInfo(3000, 0) gives a 3000 ms song with no preparation delay; it is registered before
	 * launch because the launched activity already holds a player.
	 */
	@Before
	public void launch() {
		// The device's part: the song's media info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.telnelix.dancingroot/" + R.raw.song),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		Context app = RuntimeEnvironment.getApplication();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms the launcher entry resolves to MainActivity.
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
	}

	/**
	 * Returns the drawable resource id the background was created from, so checks compare resource
	 * ids.
	 */
	private int shown(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Taps the toggle, then returns the animation on imageView1; the cast throws if that
	 * background is not an AnimationDrawable.
	 */
	private AnimationDrawable dance() {
		activity.findViewById(R.id.imageView2).performClick();
		return (AnimationDrawable) activity.findViewById(R.id.imageView1).getBackground();
	}

	@Test
	public void launchShowsPlayWithSongLoaded() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(R.drawable.play, shown(R.id.imageView2));
		assertEquals(R.drawable.grootfront, shown(R.id.imageView1));
		assertFalse(MainActivity.player.isPlaying());
	}

	@Test
	public void tapDancesAndPlaysTheSong() {
		AnimationDrawable frames = dance();
		assertEquals(22, frames.getNumberOfFrames());
		assertTrue(frames.isRunning());
		assertTrue(MainActivity.player.isPlaying());
		assertTrue(MainActivity.player.isLooping());
		assertEquals(R.drawable.pause, shown(R.id.imageView2));
	}

	@Test
	public void secondTapStopsAndThirdPlaysOnNewPlayer() {
		dance();
		MediaPlayer first = MainActivity.player;
		assertFalse(dance().isRunning());
		assertFalse(first.isPlaying());
		assertEquals(R.drawable.play, shown(R.id.imageView2));
		// The third tap must build a fresh player, since the stopped one is not reused.
		assertTrue(dance().isRunning());
		assertNotSame(first, MainActivity.player);
		assertTrue(MainActivity.player.isPlaying());
	}

	@Test
	public void recreateWhilePlayingReleasesThePlayer() {
		dance();
		MediaPlayer player = MainActivity.player;
		activity.recreate();
		// Runs the queued lifecycle callbacks of the recreate; END means the old player was
		// released.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void menuHoldsSettings() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
