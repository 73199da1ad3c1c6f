package span;

import com.view.text.config.Orientation;
import com.view.text.config.Type;

/**
 * The tag/icon span builder (text.tag.ImageSpanBuilder) with the setter names and number types
 * the list and header views use; TextSpanHelper draws it.
 */
public class ImageSpanBuilder extends text.tag.ImageSpanBuilder {
    private int marginBottom;
    private int offsetY;

    public ImageSpanBuilder(Type type) {
        super(type);
    }

    public void setDrawableRes(int drawableRes) {
        setIconRes(drawableRes);
    }

    public void setImageResource(int drawableRes) {
        setIconRes(drawableRes);
    }

    public void setIconResource(int drawableRes) {
        setIconRes(drawableRes);
    }

    /**
     * A position after existing text puts the span at the end, position 0 at the start.
     */
    public void setPosition(int position) {
        setOrientation(position > 0 ? Orientation.RIGHT : Orientation.LEFT);
    }

    public void setWidth(float width) {
        setWidth(Math.round(width));
    }

    public void setHeight(float height) {
        setHeight(Math.round(height));
    }

    public void setImageWidth(int width) {
        setWidth(width);
    }

    public void setImageHeight(int height) {
        setHeight(height);
    }

    public void setBackgroundColor(int color) {
        setFillColor(color);
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setCornerRadius(int radius) {
        setCornerRadius((float) radius);
    }

    public void setTextSize(int textSize) {
        setTextSize((float) textSize);
    }

    public void setMarginLeft(int margin) {
        setMarginStart(margin);
    }

    public void setLeftMargin(int margin) {
        setMarginStart(margin);
    }

    public void setMarginRight(int margin) {
        setMarginEnd(margin);
    }

    public void setRightMargin(int margin) {
        setMarginEnd(margin);
    }

    /**
     * The same padding on all four sides.
     */
    public void setInnerPadding(int padding) {
        setLeftPadding(padding);
        setTopPadding(padding);
        setRightPadding(padding);
        setBottomPadding(padding);
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Vertical shift of the span from its aligned position, in pixels.
     */
    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
