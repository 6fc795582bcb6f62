/*
 * Lists four directions, two per axis, each naming the side it starts from and the side it ends
 * at.
 */
package com.telnelor.ui.util;

/**
 * Direction - 描述方向
 */
public enum UIDirection {

    LEFT_TO_RIGHT,
    TOP_TO_BOTTOM,
    RIGHT_TO_LEFT,
    BOTTOM_TO_TOP,
}
