package vm;

/**
 * Geometry settings of a slider page indicator: the gap between two sliders and the width of the
 * checked (current page) slider, both in pixels. {@link indicator.IndicatorHelper} places the
 * checked slider from them.
 */
public class IndicatorOptions {
    private float sliderGap;
    private float checkedSliderWidth;

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    public void setCheckedSliderWidth(float checkedSliderWidth) {
        this.checkedSliderWidth = checkedSliderWidth;
    }
}
