package com.bellerio.appwidget;

/**
 * Shown with the Mix widget's layout, whose fortune index and evaluation are today's fortune of the user.
 */
public class FortuneAppWidget extends MixAppWidget {
}
