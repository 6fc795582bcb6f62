/*
 * A fluent builder that gathers a Configuration, a list of Components and a visibility listener,
 * then hands them to a new GuideController in build(). build() clears the builder's fields and
 * sets the built flag. After that, setters that check the flag throw BuildException. Most setters
 * also reject invalid input: view, animation and color ids must be positive, and alpha must be
 * between 0 and 255.
 */
package com.hs.calendar.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    /**
     * Set by build(); the guarded setters throw BuildException once it is true.
     */
    private boolean built;
    private Configuration configuration;
    private List<Component> components;
    private GuideController controller;
    private OnVisibilityChangedListener visibilityListener;

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();

    }

    public GuideBuilder setAnchorViewId(int anchorViewId) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (anchorViewId <= 0) {
            throw new BuildException("Illegal view id.");
        }
        configuration.anchorViewId = anchorViewId;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        // Accepts 0 to 255 inclusive; for example, 128 passes and 256 throws.
        if (alpha < 0 || alpha > 255) {
            throw new BuildException("Illegal alpha value, should between [0-255]");
        }
        configuration.alpha = alpha;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        if (built) {
            throw new BuildException("Already created, rebuild a new one.");
        }
        configuration.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setDismissOnTouch(boolean dismissOnTouch) {
        this.configuration.dismissOnTouch = dismissOnTouch;
        return this;
    }

    public GuideBuilder setCancelable(boolean cancelable) {
        if (built) {
            throw new BuildException("Already created, rebuild a new one.");
        }
        configuration.cancelable = cancelable;
        return this;
    }

    public GuideBuilder setCustomView(View customView) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (customView == null) {
            throw new BuildException("Illegal view.");
        }
        configuration.customView = customView;
        return this;
    }

    public GuideBuilder setEnterAnimRes(int enterAnimRes) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (enterAnimRes <= 0) {
            throw new BuildException("Illegal animation resource id.");
        }
        configuration.enterAnimRes = enterAnimRes;
        return this;
    }

    public GuideBuilder setExitAnimRes(int exitAnimRes) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (exitAnimRes <= 0) {
            throw new BuildException("Illegal animation resource id.");
        }
        configuration.exitAnimRes = exitAnimRes;
        return this;
    }

    public GuideBuilder setFullscreen(boolean fullscreen) {
        if (built) {
            throw new BuildException("Already created, rebuild a new one.");
        }
        configuration.fullscreen = fullscreen;
        return this;
    }

    public GuideBuilder setMaskColorRes(int maskColorRes) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (maskColorRes <= 0) {
            throw new BuildException("Illegal color resource id.");
        }
        this.configuration.maskColorRes = maskColorRes;
        return this;
    }

    public GuideBuilder setMargin(int margin) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (margin < 0) {
            this.configuration.margin = 0;
        }
        this.configuration.margin = margin;
        return this;
    }

    public GuideBuilder setGravity(int gravity) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        configuration.gravity = gravity;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        if (built) {
            throw new BuildException("Already created, rebuild a new one.");
        }
        // Components are kept in insertion order and passed to the controller in that order as an
        // array.
        this.components.add(component);
        return this;
    }

    public GuideBuilder setHighlightViewId(int highlightViewId) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (highlightViewId <= 0) {
            throw new BuildException("Illegal view id.");
        }
        configuration.highlightViewId = highlightViewId;
        return this;
    }

    public GuideBuilder setRadius(float radius) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        configuration.radius = radius;
        return this;
    }

    public GuideBuilder setPadding(int padding) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (padding < 0) {
            this.configuration.padding = 0;
        }
        this.configuration.padding = padding;
        return this;
    }

    public GuideBuilder setOffsetLeft(int offsetLeft) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (offsetLeft < 0) {
            this.configuration.offsetLeft = 0;
        }
        this.configuration.offsetLeft = offsetLeft;
        return this;
    }

    public GuideBuilder setOffsetTop(int offsetTop) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (offsetTop < 0) {
            this.configuration.offsetTop = 0;
        }
        this.configuration.offsetTop = offsetTop;
        return this;
    }

    public GuideBuilder setOffsetRight(int offsetRight) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (offsetRight < 0) {
            this.configuration.offsetRight = 0;
        }
        this.configuration.offsetRight = offsetRight;
        return this;
    }

    public GuideBuilder setTipText(String tipText) {
        configuration.tipText = tipText;
        return this;
    }

    public GuideBuilder setOffsetBottom(int offsetBottom) {
        if (built) {
            throw new BuildException("Already created. rebuild a new one.");
        }
        if (offsetBottom < 0) {
            this.configuration.offsetBottom = 0;
        }
        this.configuration.offsetBottom = offsetBottom;
        return this;
    }

    public GuideBuilder setVisibilityListener(OnVisibilityChangedListener listener) {
        if (built) {
            throw new BuildException("Already created, rebuild a new one.");
        }
        this.visibilityListener = listener;
        return this;
    }

    public GuideBuilder() {
        // Starts with an empty component list and a Configuration holding its constructor
        // defaults.
        components = new ArrayList<>();
        configuration = new Configuration();
    }

    /**
     * Each call creates a new controller. The components are copied into an array, while the
     * Configuration object itself is handed over. A second call finds the fields already null and
     * returns a controller with none of them set.
     */
    public GuideController build() {
        controller = new GuideController();
        if (components != null) {
            Component[] arr = new Component[components.size()];
            controller.setComponents(components.toArray(arr));
        }
        if (configuration != null) {
            controller.setConfiguration(configuration);
        }
        if (visibilityListener != null) {
            controller.setOnVisibilityChangedListener(visibilityListener);
        }
        // Dropping the references hands the configuration and listener over to the controller.
        components = null;
        configuration = null;
        visibilityListener = null;
        built = true;
        return controller;
    }

    /**
     * Does nothing before build(). Otherwise it clears the controller's visibility listener before
     * dismissing it.
     */
    public void dismiss() {
        if (controller != null) {
            controller.setOnVisibilityChangedListener(null);
            controller.dismiss();
        }
    }

}
