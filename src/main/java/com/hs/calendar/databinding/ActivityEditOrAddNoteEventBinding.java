/*
 * Holds direct references to the views of the activity_edit_or_add_note_event layout. It gets them
 * by inflating the layout, or by taking an existing root, and looking up each required view by id.
 * inflate always inflates the layout without attaching it, then adds it to the parent itself when
 * asked to, so bind always works on the new root. bind looks up the title bar, the text field, the
 * back icon and four text views in turn, and throws on the first one that is missing.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityEditOrAddNoteEventBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout activityTitleBar;
    @NonNull
    public final TextView charCount;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView fontSizeControl;
    @NonNull
    public final LinearLayout root;
    /**
     * This is the same LinearLayout object as root, taken from the root view itself rather than
     * found by id.
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final TextView save;
    @NonNull
    public final TextView placeHolder;
    @NonNull
    public final ImageView titleBack;

    /**
     * The parameter order differs from the order the fields are declared in, so callers must pass
     * the arguments in this order.
     */
    public ActivityEditOrAddNoteEventBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout activityTitleBar2, @NonNull EditText editText2, @NonNull LinearLayout rootContainer2, @NonNull ImageView titleBack2, @NonNull TextView charCount2, @NonNull TextView fontSizeControl2, @NonNull TextView placeHolder2, @NonNull TextView save2) {
        this.root = rootView;
        this.activityTitleBar = activityTitleBar2;
        this.editText = editText2;
        this.rootContainer = rootContainer2;
        this.titleBack = titleBack2;
        this.charCount = charCount2;
        this.fontSizeControl = fontSizeControl2;
        this.placeHolder = placeHolder2;
        this.save = save2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityEditOrAddNoteEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditOrAddNoteEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still used for layout parameters while the view stays detached. parent
        // must not be null when attachToParent is true, because addView is then called on it.
        View root2 = inflater.inflate(R.layout.activity_edit_or_add_note_event, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ActivityEditOrAddNoteEventBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so the error names the missing one
        int id = R.id.activity_title_bar;
        RelativeLayout activityTitleBar2 = (RelativeLayout) rootView.findViewById(R.id.activity_title_bar);
        if (activityTitleBar2 != null) {
            id = R.id.et;
            EditText editText2 = (EditText) rootView.findViewById(R.id.et);
            if (editText2 != null) {
                // This is a cast of the root rather than a lookup, so it cannot hit the
                // missing-view path; a root that is not a LinearLayout fails here with a
                // ClassCastException.
                LinearLayout rootContainer2 = (LinearLayout) rootView;
                id = R.id.title_back;
                ImageView titleBack2 = (ImageView) rootView.findViewById(R.id.title_back);
                if (titleBack2 != null) {
                    id = R.id.tv_char_count;
                    TextView charCount2 = (TextView) rootView.findViewById(R.id.tv_char_count);
                    if (charCount2 != null) {
                        id = R.id.tv_font_size_control;
                        TextView fontSizeControl2 = (TextView) rootView.findViewById(R.id.tv_font_size_control);
                        if (fontSizeControl2 != null) {
                            id = R.id.tv_placeHolder;
                            TextView placeHolder2 = (TextView) rootView.findViewById(R.id.tv_placeHolder);
                            if (placeHolder2 != null) {
                                id = R.id.tv_save;
                                TextView save2 = (TextView) rootView.findViewById(R.id.tv_save);
                                if (save2 != null) {
                                    return new ActivityEditOrAddNoteEventBinding((LinearLayout) rootView, activityTitleBar2, editText2, rootContainer2, titleBack2, charCount2, fontSizeControl2, placeHolder2, save2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. For example, if tv_font_size_control is
        // missing, id still holds that resource, so the message names it with its full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
