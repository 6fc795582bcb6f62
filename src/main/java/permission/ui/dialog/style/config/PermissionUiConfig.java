/*
 * Mutable holder of two drawables, three texts, a color int and an enabled flag, with no logic.
 */
package permission.ui.dialog.style.config;

import android.graphics.drawable.Drawable;

public class PermissionUiConfig {
    public Drawable icon;
    public Drawable image;
    public String title;
    public String content;
    public String negativeText;
    public int themeColor;
    public boolean enabled;
}
