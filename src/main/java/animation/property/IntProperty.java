package animation.property;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Property;

/**
 * A Property that handles int values. {@link #set(Object, Object)} delegates to the
 * type-specific {@link #setValue(Object, int)} that subclasses implement.
 *
 * <p>An IntProperty instance can be created programmatically (call
 * {@link #IntProperty(String name)} to create
 * a property that is not bound to a specific class).</p>
 *
 */
@TargetApi(14)
public abstract class IntProperty<T> extends Property<T, Integer> {

    /**
     * A constructor that takes the name of the property
     *
     * @param name The name of this property. Used mainly for debugging purposes.
     */
    public IntProperty(String name) {
        // Integer.class is the value type this Property reports, and it matches the boxed Integer
        // that set receives.
        super(Integer.class, name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for values of type
     * <code>int</code>.
     */
    public abstract void setValue(T object, int value);

    @SuppressLint("NewApi")
    @Override
    final public void set(T object, Integer value) {
        // Unboxing throws NullPointerException when value is null. Because set is final, every
        // write goes through setValue.
        setValue(object, value);
    }
}
