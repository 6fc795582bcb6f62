package animation.property;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Property;

/**
 * A Property that handles float values. {@link #set(Object, Object)} delegates to the
 * type-specific {@link #setValue(Object, float)} that subclasses implement.
 *
 * <p>A FloatProperty instance can be created programmatically (call
 * {@link #FloatProperty(String name)} to create
 * a property that is not bound to a specific class).</p>
 *
 */
@TargetApi(14)
public abstract class FloatProperty<T> extends Property<T, Float> {

    /**
     * A constructor that takes the name of the property
     *
     * @param name The name of this property. Used mainly for debugging purposes.
     */
    public FloatProperty(String name) {
        // Float.class is the value type this Property reports, and it matches the boxed Float that
        // set receives.
        super(Float.class, name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for values of type
     * <code>float</code>.
     */
    public abstract void setValue(T object, float value);

    @SuppressLint("NewApi")
    @Override
    final public void set(T object, Float value) {
        // Unboxing throws NullPointerException when value is null. Because set is final, every
        // write goes through setValue.
        setValue(object, value);
    }
}
