/*
 * Wraps one SoundPool so note resources are loaded once and then replayed by the handle that load
 * returns; play only takes such a handle.
 */
package xor.project.pianosound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Loads the raw notes into a SoundPool on the music stream and plays them by the handle that
 * load returns.
 */
public class SoundManager {

	Context context;
	SoundPool soundPool;

	public SoundManager(Context context) {
		this.context = context;
		// Twelve keys, so up to twelve notes may sound at once.
		soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
	}

	public int load(int resId) {
		return soundPool.load(context, resId, 1);
	}

	public void play(int handle) {
		// Full volume on both channels, priority 1, no loop, normal rate.
		soundPool.play(handle, 1f, 1f, 1, 0, 1f);
	}

}
