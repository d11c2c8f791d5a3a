/*
 * Measures an ImageView so its content box follows the drawable's intrinsic aspect ratio, with the
 * available space optionally capped by a fraction of a chosen ancestor's size. The constructor
 * reads the styled attributes once into final fields. onMeasure takes the maximum content width
 * and height from the incoming specs minus padding, then narrows them by walking up to that
 * ancestor. It then sizes from width, height or both, according to the sizeFrom bits. With no mode
 * set, no drawable, or an unknown intrinsic size, measurement is left to ImageView unchanged.
 */
package net.mivorio.dev707482.app816626;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean useWidth;
    private final boolean useHeight;
    /**
     * Resource id of the ancestor whose size caps the available space; View.NO_ID, the default,
     * turns the cap off.
     */
    private final int parentViewId;
    /**
     * Fractions of the ancestor's width and height usable for content; both default to 1.0, and
     * when both are exactly 1.0 the ancestor search is skipped even if an id is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    @SuppressWarnings("UnusedDeclaration")
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // Bit 1 of sizeFrom enables width-driven sizing and bit 2 height-driven; a value of 3
        // enables both, and 0 leaves measurement to ImageView.
        useWidth = (a.getInt(R.styleable.AspectRatioImageView_sizeFrom, 0) & 1) == 1;
        useHeight = (a.getInt(R.styleable.AspectRatioImageView_sizeFrom, 0) & 2) == 2;
        parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioAncestor, View.NO_ID);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        a.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int hPad = getPaddingLeft() + getPaddingRight();
        final int vPad = getPaddingTop() + getPaddingBottom();
        // Content-box limits come from the spec sizes whatever the spec mode.
        double maxWidth = widthSize - hPad;
        double maxHeight = heightSize - vPad;
        if (parentViewId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            ViewParent parent = getParent();
            while (parent != null) {
                View parentView = (View) parent;
                if (parentView.getId() == parentViewId) {
                    double w, h;
                    ViewGroup.LayoutParams params = parentView.getLayoutParams();
                    if (params != null) {
                        // A positive layout size (a fixed dimension) wins over the measured size;
                        // MATCH_PARENT and WRAP_CONTENT are negative, so they fall back to
                        // whatever the ancestor last measured.
                        w = params.width > 0 ? params.width : parentView.getMeasuredWidth();
                        h = params.height > 0 ? params.height : parentView.getMeasuredHeight();
                        // For example an ancestor 1000 px wide with widthRatio 0.5 and 20 px
                        // horizontal padding gives w = 480; the limit only ever shrinks, and a
                        // non-positive result is ignored.
                        w = w * widthRatio - hPad;
                        h = h * heightRatio - vPad;
                        if (w > 0 && maxWidth > w) {
                            maxWidth = w;
                        }
                        if (h > 0 && maxHeight > h) {
                            maxHeight = h;
                        }
                    }
                    // Only the nearest ancestor with the id counts; if none matches, the
                    // spec-based limits stand.
                    break;
                }
                parent = parentView.getParent();
            }
        }

        Drawable d = getDrawable();
        if (d != null) {
            // Scale the drawable's intrinsic size to fit the available space.
            if(useWidth && useHeight) {
                double iw = d.getIntrinsicWidth();
                double ih = d.getIntrinsicHeight();
                if(iw > 0 && ih > 0) {
                    double scaleW = Math.abs(maxWidth / iw);
                    double scaleH = Math.abs(maxHeight / ih);
                    // Taking the smaller scale fits the whole drawable: limits 400 by 300 and a
                    // 200 by 100 drawable give scales 2 and 3, so the view becomes 400 by 200 plus
                    // padding, both EXACTLY.
                    double scalef = Math.min(scaleW, scaleH);
                    // Adding 0.5 before truncating rounds to the nearest pixel
                    super.onMeasure(
                            // width
                            MeasureSpec.makeMeasureSpec(((int)(scalef * iw + 0.5)) + hPad, MeasureSpec.EXACTLY),
                            // height
                            MeasureSpec.makeMeasureSpec(((int)(scalef * ih + 0.5)) + vPad, MeasureSpec.EXACTLY));
                    return;
                }
                // Otherwise, can't figure out intrinsic size so can't scale properly
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else if(useWidth) {
                // Keep the width spec; the height follows from the drawable's aspect ratio
                double w = d.getIntrinsicWidth();
                if(w > 0) {
                    // With a 300 px width limit and a 200 by 100 drawable the height becomes 150
                    // plus vertical padding, forced EXACTLY, while the width spec passes through
                    // as given.
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(
                                    (int) ((maxWidth * d.getIntrinsicHeight() / w) + 0.5) + vPad,
                                    MeasureSpec.EXACTLY));
                    return;
                }
                // Otherwise, can't figure out intrinsic size so can't scale properly
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else if(useHeight) {
                // Keep the height spec; the width follows from the drawable's aspect ratio
                double h = d.getIntrinsicHeight();
                if(h > 0) {
                    // Mirror of the width case: a 300 px height limit and a 200 by 100 drawable
                    // give a width of 600 plus horizontal padding.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(
                                    (int) ((maxHeight * d.getIntrinsicWidth() / h) + 0.5) + hPad,
                                    MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                    return;
                }
                // Otherwise, can't figure out intrinsic size so can't scale properly
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }

        // Defer measurement to super
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
