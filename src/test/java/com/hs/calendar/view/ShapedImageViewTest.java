package com.hs.calendar.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rounded picture of the native ad card, as its binder shapes it on each bind. */
@RunWith(RobolectricTestRunner.class)
public class ShapedImageViewTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aShapeSetTwiceBeforeLayoutIsStillBuilt() throws Exception
    {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        screen.setContentView(root);
        ShapedImageView picture = new ShapedImageView(screen);
        root.addView(picture, new FrameLayout.LayoutParams(100, 60));
        TestSupport.idle(50);

        picture.updateShape(ShapedImageView.SHAPE_ROUND_RECT, 8f);
        picture.updateShape(ShapedImageView.SHAPE_ROUND_RECT, 8f);
        TestSupport.idle(50);
        root.removeView(picture);
        // Detached, its mask is rebuilt from the shape on the next draw.
        picture.draw(new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)));
    }
}
