package widget;

/**
 * Told of the progress of a FlipAnimation on every frame.
 */
public interface FlipListener {

	/**
	 * @param percent interpolated time of the flip, 0 at the start and 1 at the end
	 */
	void onFlip(float percent);
}
