/*
 * Plays three short WAV effects, jump, click and fall, each through its own Player built from a
 * bundled resource. The constructor creates and prefetches all three up front. Each play method
 * stops its player, creates it again only if it is still null, rewinds it and starts it, so a
 * sound cut off mid-way restarts from the beginning. The class registers itself as listener on
 * every player but ignores the events.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class SoundPlayer implements PlayerListener {

	private Player jumpPlayer, clickPlayer, fallPlayer;

	/**
	 * An exception at any step ends the setup and leaves the later players null; the play methods
	 * create those on first use.
	 */
	public SoundPlayer(StartMidlet midlet) {
		try {
			String contentType = "audio/x-wav";
			clickPlayer = Manager.createPlayer(getClass().getResourceAsStream(
					"/Sounds/click.wav"), contentType);
			jumpPlayer = Manager.createPlayer(getClass().getResourceAsStream(
					"/Sounds/jump.wav"), contentType);
			fallPlayer = Manager.createPlayer(getClass()
					.getResourceAsStream("/Sounds/falling.wav"), contentType);
			if (clickPlayer != null) {
				// A loop count of 1 plays each sound once per start.
				clickPlayer.setLoopCount(1);
				clickPlayer.addPlayerListener(this);
				// Realizing and prefetching here loads the media before the first start, so the
				// first play has less to do.
				clickPlayer.realize();
				clickPlayer.prefetch();
			}
			if (jumpPlayer != null) {
				jumpPlayer.setLoopCount(1);
				jumpPlayer.addPlayerListener(this);
				jumpPlayer.realize();
				jumpPlayer.prefetch();
			}
			if (fallPlayer != null) {
				fallPlayer.setLoopCount(1);
				fallPlayer.addPlayerListener(this);
				fallPlayer.realize();
				fallPlayer.prefetch();
			}

		} catch (Exception e) {
			System.out.println("MediaException in load sound on emulator==>"
					+ e);
		}
	}

	public final void playJump() {
		try {
			if (jumpPlayer != null) {
				// Stopping first means a repeated jump cuts off the sound still playing instead of
				// waiting for it.
				jumpPlayer.stop();
			}
			try {
				String contentType = "audio/x-wav";
				if (jumpPlayer == null) {
					jumpPlayer = Manager
							.createPlayer(
									getClass().getResourceAsStream(
											"/Sounds/jump.wav"), contentType);
				}
				if (jumpPlayer == null) {
					return;
				}
				jumpPlayer.setLoopCount(1);
				jumpPlayer.addPlayerListener(this);
				// On a player already prefetched these two calls have nothing left to do;
				// setMediaTime(0) then rewinds to the start.
				jumpPlayer.realize();
				jumpPlayer.prefetch();
				jumpPlayer.setMediaTime(0);
				jumpPlayer.start();
			} catch (Exception e) {
				System.out
						.println("MediaException in load sound on emulator==>"
								+ e);
			}
		} catch (Exception e) {
			System.out.println("play ex ==> in smash sound " + e);
		}
	}

	public final void playClick() {
		try {
			if (clickPlayer != null) {
				clickPlayer.stop();
			}
			try {
				String contentType = "audio/x-wav";
				if (clickPlayer == null) {
					clickPlayer = Manager.createPlayer(getClass()
							.getResourceAsStream("/Sounds/click.wav"),
							contentType);
				}
				if (clickPlayer == null) {
					return;
				}
				clickPlayer.setLoopCount(1);
				clickPlayer.addPlayerListener(this);
				clickPlayer.realize();
				clickPlayer.prefetch();
				clickPlayer.setMediaTime(0);
				clickPlayer.start();
			} catch (Exception e) {
				System.out
						.println("MediaException in load sound on emulator==>"
								+ e);
			}
		} catch (Exception e) {
			System.out.println("play ex ==> in smash sound " + e);
		}
	}

	public final void playFall() {
		try {
			if (fallPlayer != null) {
				fallPlayer.stop();
			}
			try {
				String contentType = "audio/x-wav";
				if (fallPlayer == null) {
					fallPlayer = Manager
							.createPlayer(
									getClass().getResourceAsStream(
											"/Sounds/falling.wav"),
									contentType);
				}
				if (fallPlayer == null) {
					return;
				}
				fallPlayer.setLoopCount(1);
				fallPlayer.addPlayerListener(this);
				fallPlayer.realize();
				fallPlayer.prefetch();
				fallPlayer.setMediaTime(0);
				fallPlayer.start();
			} catch (Exception e) {
				System.out
						.println("MediaException in load sound on emulator==>"
								+ e);
			}
		} catch (Exception e) {
			System.out.println("play ex ==> in smash sound " + e);
		}
	}

	/**
	 * Events from all three players arrive here and are dropped.
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {

	}

	public final void stopAll() {
		try {
			// A failure on one player, such as a null field, skips the stops after it.
			jumpPlayer.stop();
			clickPlayer.stop();
			fallPlayer.stop();
		} catch (Exception ex) {
			System.out.println("stop ex==> " + ex);
		}
	}

}
