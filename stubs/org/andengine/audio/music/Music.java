// Stand-in for AndEngine's Music (stubs/): keeps its playing state; no sound comes out.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/**
	 * Ignored here; AndEngine's Music seeks its MediaPlayer.
	 */
	public void seekTo(final int pMilliseconds) {
	}

	public void release() {
		mPlaying = false;
	}
}
