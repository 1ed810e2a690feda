/*
 * A single-method callback returning a CharSequence, so styled text also fits.
 */
package android.support.v4.app;

/**
 * Supplies a label text: VerticalSlider shows it as its value label.
 */
public interface LabelFormatter {
    CharSequence getLabel();
}
