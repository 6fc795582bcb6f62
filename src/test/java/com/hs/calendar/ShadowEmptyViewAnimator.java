package com.hs.calendar;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator shadow divides by the child count when it flips; a device's ViewAnimator flips an empty
 * flipper without harm (the calendar tab's operation row starts flipping with no entries). This keeps that.
 */
@Implements(ViewAnimator.class)
public class ShadowEmptyViewAnimator extends ShadowViewAnimator
{
    @Implementation
    @Override
    protected void showNext()
    {
        if (((ViewGroup) realView).getChildCount() > 0)
        {
            super.showNext();
        }
    }
}
