package common;

/**
 * The same player as widget.SoundPlayer, under the name the live view handler uses.
 */
public class SoundPlayer extends widget.SoundPlayer {
}
