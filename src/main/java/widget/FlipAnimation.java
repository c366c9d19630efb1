package widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view once about its vertical axis through (centerX, centerY): 0 to 90 degrees in the
 * first half and -90 back to 0 in the second half, so the view shows its front again at the end.
 * The FlipListener set on it hears the progress every frame, which lets it swap the icon while
 * the view stands edge-on.
 */
public class FlipAnimation extends Animation {

	private final float centerX;
	private final float centerY;
	private final boolean reverse;
	private final Camera camera = new Camera();
	private FlipListener flipListener;

	/**
	 * @param reverse true turns the view to the left, false to the right
	 */
	public FlipAnimation(float centerX, float centerY, boolean reverse) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
	}

	public void setFlipListener(FlipListener flipListener) {
		this.flipListener = flipListener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (flipListener != null) {
			flipListener.onFlip(interpolatedTime);
		}
		float degrees = interpolatedTime < 0.5f ? interpolatedTime * 180f : interpolatedTime * 180f - 180f;
		if (reverse) {
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
