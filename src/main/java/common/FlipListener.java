package common;

/**
 * The same listener as widget.FlipListener, so the icon-state listeners written against this
 * name can be set on a widget.FlipAnimation.
 */
public interface FlipListener extends widget.FlipListener {
}
