/*
 * Marks the app's Glide module so Glide's annotation processor generates the app API.
 */
package com.hs.calendar.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {

}
