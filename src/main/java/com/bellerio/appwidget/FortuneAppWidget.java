package com.bellerio.appwidget;

/**
 * Shown with the Mix widget's layout.
 */
public class FortuneAppWidget extends MixAppWidget {
}
