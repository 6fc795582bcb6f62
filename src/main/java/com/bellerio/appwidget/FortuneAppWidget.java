package com.bellerio.appwidget;

/**
 * Shown with the Mix widget's layout, whose fortune index and evaluation are today's fortune of the user.
 */
public class FortuneAppWidget extends MixAppWidget {
    @Override
    protected String getSourceFrom() {
        return "source_from_fortune_appwidget";
    }
}
