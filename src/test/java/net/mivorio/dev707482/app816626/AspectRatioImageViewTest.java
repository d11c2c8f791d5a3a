/*
 * Checks how AspectRatioImageView sizes itself from its image's ratio. A helper builds the view
 * with a sizeFrom attribute and, optionally, widthRatio and ratioAncestor attributes, around a
 * 100x50 bitmap. The tests cover deriving height from width, deriving width from height and
 * capping by an ancestor's width. A further test checks that the photo screen decodes a real asset
 * and fits it inside its frame.
 */
package net.mivorio.dev707482.app816626;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {

    /** A view with the given attributes, showing a 100x50 image. */
    private static AspectRatioImageView view(String sizeFrom, String widthRatio, String ancestor) {
        // A started activity supplies the context and resources that the view and its drawable
        // need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sizeFrom, sizeFrom);
        // The ratio and its ancestor are added together; passing null leaves both out.
        if (widthRatio != null) {
            attrs.addAttribute(R.attr.widthRatio, widthRatio).addAttribute(R.attr.ratioAncestor, ancestor);
        }
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs.build());
        // The 100x50 image gives the 2:1 width-to-height ratio behind the expected sizes of the
        // three measure tests.
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static void measure(View view, int width, int height) {
        // AT_MOST lets the view choose any size up to the bounds, so its own ratio logic decides
        // the result.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contentScreenFitsThePhotoToTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery156958_Content.class)
                .putExtra("index_position", 1);
        Activity content = Robolectric.buildActivity(Gallery156958_Content.class, intent).setup().get();
        AspectRatioImageView photo = content.findViewById(R.id.photo);
        View frame = (View) photo.getParent();
        // photo_green.jpg is 480x720: the screen's width or height bounds it, at the same ratio.
        assertEquals(480, photo.getDrawable().getIntrinsicWidth());
        // The pixel must be clearly green, over twice its red and blue, which shows position 1
        // mapped to photo_green.jpg.
        int pixel = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10);
        assertTrue(Color.green(pixel) > 2 * Color.red(pixel) && Color.green(pixel) > 2 * Color.blue(pixel));
        // A 2:3 width-to-height ratio means 2*height equals 3*width; for example, 400x600 gives
        // 1200 on both sides. The delta of 3 allows for rounding.
        assertEquals(2 * photo.getHeight(), 3 * photo.getWidth(), 3);
        // Fitting means one side fills the frame while the other stays within it.
        assertTrue(photo.getWidth() == frame.getWidth() || photo.getHeight() == frame.getHeight());
        assertTrue(photo.getWidth() <= frame.getWidth() && photo.getHeight() <= frame.getHeight());
    }

    @Test
    public void ancestorCapsTheSize() {
        // The ratio 0.5 is taken against the ancestor with id recycler. Half of its 300-pixel
        // width gives 150, and the 2:1 image makes the height 75, well under the 1000 bounds.
        AspectRatioImageView view = view("width|height", "0.5", "@id/recycler");
        FrameLayout ancestor = new FrameLayout(view.getContext());
        ancestor.setId(R.id.recycler);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(300, 1000));
        ancestor.addView(view);
        measure(view, 1000, 1000);
        assertEquals(150, view.getMeasuredWidth());
        assertEquals(75, view.getMeasuredHeight());
    }

    @Test
    public void widthOnlyDerivesTheHeight() {
        AspectRatioImageView view = view("width", null, null);
        // EXACTLY 300 fixes the width, and the 2:1 image gives 300/2 = 150 for the height, under
        // the 1000 cap.
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
    }

    @Test
    public void heightOnlyDerivesTheWidth() {
        AspectRatioImageView view = view("height", null, null);
        // EXACTLY 80 fixes the height, and the 2:1 image doubles it to a width of 160.
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        assertEquals(160, view.getMeasuredWidth());
        assertEquals(80, view.getMeasuredHeight());
    }
}
