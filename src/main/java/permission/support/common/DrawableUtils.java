package permission.support.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Builds rounded backgrounds with press feedback and converts between dp and px using the
 * context's display density.
 */
public class DrawableUtils {
    
    /**
     * 根据颜色、圆角、是否需要边框，生成带按下效果的 Drawable。
     *
     * @param context 上下文
     * @param baseColor 按钮的基础颜色 (例如，主题色)
     * @param cornerRadiusDp 圆角大小 (px)，不大于 0 时使用 18dp
     * @param hasStroke 是否需要边框
     * @return 配置好的 StateListDrawable
     */
    public static Drawable createRoundedBackground(Context context, int baseColor, int cornerRadiusDp, boolean hasStroke) {
        if (context == null) return null;

        // --- 1. 尺寸和颜色的计算 ---
        
        // 未指定圆角时默认 18dp
        int cornerRadiusPx = cornerRadiusDp > 0 ? cornerRadiusDp : dpToPx(context, 18); 
        // 边框宽度
        int strokeWidth = dpToPx(context, 1);

        // 正常状态的边框色
        int normalStrokeColor = Color.parseColor("#FFD9D9D9");

        // 按下状态的颜色：覆盖在基础色上的 10% 透明度黑色
        int pressedColor = Color.parseColor("#1A000000");
        
        // ------------------------------------------
        // 2. 创建正常状态的 Drawable (GradientDrawable)
        // ------------------------------------------
        GradientDrawable normalDrawable = new GradientDrawable();
        // A positive cornerRadiusDp is used as pixels unchanged; only the 18dp fallback goes
        // through dpToPx. At density 2.75 that fallback is 49.5 + 0.5 = 50px.
        normalDrawable.setCornerRadius(cornerRadiusPx);
        normalDrawable.setColor(baseColor);
        if (hasStroke) {
            // 正常状态的边框为浅灰色
            normalDrawable.setStroke(strokeWidth, normalStrokeColor); 
        }

        // ------------------------------------------
        // 3. 创建按下状态的 Drawable (LayerDrawable)
        // ------------------------------------------
        // 创建一个用于反馈的背景层，覆盖在 normalDrawable 之上
        GradientDrawable pressedOverlay = new GradientDrawable();
        // The overlay is the second layer, so it is drawn over the base colour and darkens it with
        // the translucent black. Its stroke lies over the grey border, darkening that too.
        pressedOverlay.setCornerRadius(cornerRadiusPx);
        pressedOverlay.setColor(pressedColor);
        if (hasStroke) {
             pressedOverlay.setStroke(strokeWidth, pressedColor);
        }
        
        // 使用 LayerDrawable 将 normalDrawable 和 pressedOverlay 叠加
        LayerDrawable pressedLayerDrawable = new LayerDrawable(new Drawable[] {
                normalDrawable, 
                pressedOverlay
        });

        // ------------------------------------------
        // 4. 创建最终的 StateListDrawable
        // ------------------------------------------
        StateListDrawable stateListDrawable = new StateListDrawable();

        // [Pressed State] 优先级最高，按下时使用 LayerDrawable
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedLayerDrawable);

        // [Default State] 正常状态时使用普通的 GradientDrawable
        stateListDrawable.addState(new int[] {}, normalDrawable);

        // Entries match in insertion order and the empty state set matches any state. The pressed
        // entry must therefore stay ahead of the default one, or it would never be chosen.
        return stateListDrawable;
    }

    // ------------------------------------------
    // 5. 工具方法：dp 转换为 px
    // ------------------------------------------
    public static int dpToPx(@NonNull Context context, float dp) {
        if (context == null) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest. 1dp at density 2.75 is
        // 2.75 + 0.5, giving 3px.
        return (int) (dp * scale + 0.5f);
    }
    
    // ------------------------------------------
    // 6. 工具方法：px 转换为 dp
    // ------------------------------------------
    public static int pxToDp(@NonNull Context context, float px) {
        if (context == null) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 50px at density 2.75 is about 18.18 + 0.5, giving 18dp.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 安全地为 ImageView 设置背景资源。
     *
     * @param imageView 要设置背景的 ImageView
     * @param backgroundResId 背景资源的ID
     */
    public static void setImageViewBackground(ImageView imageView, int backgroundResId) {
        // Id 0 is never a valid resource, so it is skipped rather than passed to
        // setBackgroundResource.
        if (imageView == null || backgroundResId == 0) {
            // 避免空指针和无效的资源ID
            return;
        }

        // An id that does not resolve to a drawable throws at runtime. It is caught and printed,
        // and the previous background stays.
        try {
            imageView.setBackgroundResource(backgroundResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全地为 TextView 设置背景资源。
     *
     * @param textView 要设置背景的 TextView
     * @param backgroundResId 背景资源的ID (例如 R.drawable.button_bg)
     */
    public static void setTextViewBackground(TextView textView, int backgroundResId) {
        if (textView == null || backgroundResId == 0) {
            // 避免空指针和无效的资源ID
            return;
        }

        try {
            textView.setBackgroundResource(backgroundResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
