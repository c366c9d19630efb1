package com.fennovo.activity;

/**
 * Holds the player that previews the alarm sounds; it is widget.SoundPlayer, so a new preview
 * stops the one still playing.
 */
class AlarmSoundPlayer {

	static class SoundPlayer extends widget.SoundPlayer {
	}
}
