/*
 * Describes a view placed beside a highlighted target in the guide overlay: which side it anchors
 * to, how it aligns along that side and its pixel offsets. The constants give shape kinds, anchor
 * sides 1 to 5 and fit alignments in steps of 16.
 */
package com.hs.calendar.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ROUNDRECT = 0;
    int CIRCLE = 1;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
