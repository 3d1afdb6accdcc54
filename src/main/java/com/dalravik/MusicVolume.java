package com.dalravik;

import com.badlogic.gdx.audio.Music;
import com.game.core.Audio;

/**
 * Wraps one Music track. The stored volume stays within 0..maxVolume and is multiplied by
 * Audio.volume when applied.
 */
public final class MusicVolume {

	private Music music;
	private float volume;
	private float maxVolume;
	private float volumeStep = 0.01f;

	public MusicVolume(Music music, float volume, boolean loop) {
		this.music = music;
		this.maxVolume = volume;
		this.volume = this.maxVolume;

		music.setLooping(loop);
		try {
			music.setVolume(volume);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update the music volume & state based on game's audio settings
	 */
	public final void update() {
		if (Audio.musicEnabled) {
			applyVolume(volume);
			if (!music.isPlaying())
				music.play();
		} else {
			if (music.isPlaying())
				music.pause();
		}
	}

	public final void play() {
		update();
	}

	public final void resume() {
		update();
	}

	public final void pause() {
		music.pause();
	}

	public final boolean isPlaying() {
		return music.isPlaying();
	}

	public final void increase() {
		// Steps only while the track is playing and stops just short of 1. applyVolume still caps
		// the result at the constructor's volume.
		if (music.isPlaying() && volume + volumeStep < 1)
			applyVolume(volume += volumeStep);
	}

	public final void decrease() {
		if (music.isPlaying() && volume - volumeStep > 0)
			applyVolume(volume -= volumeStep);
	}

	private void applyVolume(float v) {
		// Clamp to 0..maxVolume, then scale by the setting. For example, maxVolume 0.8 with
		// Audio.volume 0.5 plays at 0.4.
		float vol = v < 0 ? 0 : v > maxVolume ? maxVolume : v;
		volume = vol;

		try {
			music.setVolume(Audio.volume * vol);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
