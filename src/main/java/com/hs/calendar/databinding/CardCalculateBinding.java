/*
 * Binds the card_calculate layout and gives typed, non-null access to twenty-four of its views.
 * These are a name input, a look text, image, layout and text views named for sex, birthday and
 * time, and four frames that each pair with a text view and a divider. inflate produces the view
 * tree and always passes it to bind, and bind can also be used on a tree inflated elsewhere. bind
 * checks every id before it builds anything, so an instance exists only when the whole layout
 * matches. A layout lacking any id fails with an exception that names it.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class CardCalculateBinding implements ViewBinding {
    /**
     * Same object as the view handed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView lookView;

    @NonNull
    public final EditText nameInput;

    /**
     * The frames, the TextViews with the same keys and the dividers form matching sets: bz_jp,
     * wealth_fortune, year_fortune and zodiac_fortune each have one view of every kind.
     */
    @NonNull
    public final FrameLayout bzJpFrame;

    @NonNull
    public final FrameLayout wealthFortuneFrame;

    @NonNull
    public final FrameLayout yearFortuneFrame;

    @NonNull
    public final FrameLayout zodiacFortuneFrame;

    /**
     * Each ImageView lookup checks only that the id is present, not its visibility or content.
     */
    @NonNull
    public final ImageView birthdayImage;

    @NonNull
    public final ImageView sexManImage;

    @NonNull
    public final ImageView sexWomanImage;

    @NonNull
    public final ImageView timeImage;

    /**
     * These four must be LinearLayout or a subclass; changing one in the layout to another
     * container type makes its typed lookup throw ClassCastException.
     */
    @NonNull
    public final LinearLayout birthdayDayLayout;

    @NonNull
    public final LinearLayout calculateTimeLayout;

    @NonNull
    public final LinearLayout sexManLayout;

    @NonNull
    public final LinearLayout sexWomanLayout;

    @NonNull
    public final TextView birthdayDayView;

    @NonNull
    public final TextView bzJpView;

    @NonNull
    public final TextView calculateTimeView;

    @NonNull
    public final TextView wealthFortuneView;

    @NonNull
    public final TextView yearFortuneView;

    @NonNull
    public final TextView zodiacFortuneView;

    /**
     * Dividers are held as plain View, so any view type at these ids passes bind without a cast
     * failure.
     */
    @NonNull
    public final View bzJpDivider;

    @NonNull
    public final View wealthFortuneDivider;

    @NonNull
    public final View yearFortuneDivider;

    @NonNull
    public final View zodiacFortuneDivider;

    /**
     * Private, so the only way to get an instance is through bind after all twenty-four lookups
     * succeeded; each field is assigned once and is final.
     */
    private CardCalculateBinding(@NonNull LinearLayout rootLayout, @NonNull TextView lookView,
            @NonNull EditText nameInput, @NonNull FrameLayout bzJpFrame,
            @NonNull FrameLayout wealthFortuneFrame, @NonNull FrameLayout yearFortuneFrame,
            @NonNull FrameLayout zodiacFortuneFrame, @NonNull ImageView birthdayImage,
            @NonNull ImageView sexManImage, @NonNull ImageView sexWomanImage,
            @NonNull ImageView timeImage, @NonNull LinearLayout birthdayDayLayout,
            @NonNull LinearLayout calculateTimeLayout, @NonNull LinearLayout sexManLayout,
            @NonNull LinearLayout sexWomanLayout, @NonNull TextView birthdayDayView,
            @NonNull TextView bzJpView, @NonNull TextView calculateTimeView,
            @NonNull TextView wealthFortuneView, @NonNull TextView yearFortuneView,
            @NonNull TextView zodiacFortuneView, @NonNull View bzJpDivider,
            @NonNull View wealthFortuneDivider, @NonNull View yearFortuneDivider,
            @NonNull View zodiacFortuneDivider) {
        this.rootLayout = rootLayout;
        this.lookView = lookView;
        this.nameInput = nameInput;
        this.bzJpFrame = bzJpFrame;
        this.wealthFortuneFrame = wealthFortuneFrame;
        this.yearFortuneFrame = yearFortuneFrame;
        this.zodiacFortuneFrame = zodiacFortuneFrame;
        this.birthdayImage = birthdayImage;
        this.sexManImage = sexManImage;
        this.sexWomanImage = sexWomanImage;
        this.timeImage = timeImage;
        this.birthdayDayLayout = birthdayDayLayout;
        this.calculateTimeLayout = calculateTimeLayout;
        this.sexManLayout = sexManLayout;
        this.sexWomanLayout = sexWomanLayout;
        this.birthdayDayView = birthdayDayView;
        this.bzJpView = bzJpView;
        this.calculateTimeView = calculateTimeView;
        this.wealthFortuneView = wealthFortuneView;
        this.yearFortuneView = yearFortuneView;
        this.zodiacFortuneView = zodiacFortuneView;
        this.bzJpDivider = bzJpDivider;
        this.wealthFortuneDivider = wealthFortuneDivider;
        this.yearFortuneDivider = yearFortuneDivider;
        this.zodiacFortuneDivider = zodiacFortuneDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardCalculateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the root has no parent layout params until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardCalculateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater apply layout params matching the parent's type, while
        // false keeps the actual attach under attachToParent.
        View root = inflater.inflate(R.layout.card_calculate, parent, false);
        // With attachToParent true the parent argument must be non-null, since addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the addView above, so a layout lacking a required id throws while its
        // root is already added to the parent.
        return bind(root);
    }

    @NonNull
    public static CardCalculateBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Lookups run top to bottom and id is set before each, so the reported id is always the
        // earliest absent one in this order. With iv_sex_woman and tv_bz_jp both absent, the error
        // names iv_sex_woman.
        missingId: {
            id = R.id.calculate_look;
            TextView lookView = rootView.findViewById(id);
            if (lookView == null) {
                break missingId;
            }

            id = R.id.ed_input_name;
            // If a view exists at this id but is not an EditText, the typed assignment throws
            // ClassCastException instead of the missing-view error.
            EditText nameInput = rootView.findViewById(id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.fl_bz_jp;
            FrameLayout bzJpFrame = rootView.findViewById(id);
            if (bzJpFrame == null) {
                break missingId;
            }

            id = R.id.fl_wealth_fortune;
            FrameLayout wealthFortuneFrame = rootView.findViewById(id);
            if (wealthFortuneFrame == null) {
                break missingId;
            }

            id = R.id.fl_year_fortune;
            FrameLayout yearFortuneFrame = rootView.findViewById(id);
            if (yearFortuneFrame == null) {
                break missingId;
            }

            id = R.id.fl_zodiac_fortune;
            FrameLayout zodiacFortuneFrame = rootView.findViewById(id);
            if (zodiacFortuneFrame == null) {
                break missingId;
            }

            id = R.id.iv_birthday_view;
            ImageView birthdayImage = rootView.findViewById(id);
            if (birthdayImage == null) {
                break missingId;
            }

            id = R.id.iv_sex_man;
            ImageView sexManImage = rootView.findViewById(id);
            if (sexManImage == null) {
                break missingId;
            }

            id = R.id.iv_sex_woman;
            ImageView sexWomanImage = rootView.findViewById(id);
            if (sexWomanImage == null) {
                break missingId;
            }

            id = R.id.iv_time_view;
            ImageView timeImage = rootView.findViewById(id);
            if (timeImage == null) {
                break missingId;
            }

            id = R.id.ll_birthday_day;
            LinearLayout birthdayDayLayout = rootView.findViewById(id);
            if (birthdayDayLayout == null) {
                break missingId;
            }

            id = R.id.ll_calculate_time;
            LinearLayout calculateTimeLayout = rootView.findViewById(id);
            if (calculateTimeLayout == null) {
                break missingId;
            }

            id = R.id.ll_sex_man;
            LinearLayout sexManLayout = rootView.findViewById(id);
            if (sexManLayout == null) {
                break missingId;
            }

            id = R.id.ll_sex_woman;
            LinearLayout sexWomanLayout = rootView.findViewById(id);
            if (sexWomanLayout == null) {
                break missingId;
            }

            id = R.id.tv_birthday_day;
            TextView birthdayDayView = rootView.findViewById(id);
            if (birthdayDayView == null) {
                break missingId;
            }

            id = R.id.tv_bz_jp;
            TextView bzJpView = rootView.findViewById(id);
            if (bzJpView == null) {
                break missingId;
            }

            id = R.id.tv_calculate_time;
            TextView calculateTimeView = rootView.findViewById(id);
            if (calculateTimeView == null) {
                break missingId;
            }

            id = R.id.tv_wealth_fortune;
            TextView wealthFortuneView = rootView.findViewById(id);
            if (wealthFortuneView == null) {
                break missingId;
            }

            id = R.id.tv_year_fortune;
            TextView yearFortuneView = rootView.findViewById(id);
            if (yearFortuneView == null) {
                break missingId;
            }

            id = R.id.tv_zodiac_fortune;
            TextView zodiacFortuneView = rootView.findViewById(id);
            if (zodiacFortuneView == null) {
                break missingId;
            }

            // The vw_ ids close the sequence; since they are plain View, only absence, not type,
            // can stop bind here.
            id = R.id.vw_bz_jp;
            View bzJpDivider = rootView.findViewById(id);
            if (bzJpDivider == null) {
                break missingId;
            }

            id = R.id.vw_wealth_fortune;
            View wealthFortuneDivider = rootView.findViewById(id);
            if (wealthFortuneDivider == null) {
                break missingId;
            }

            id = R.id.vw_year_fortune;
            View yearFortuneDivider = rootView.findViewById(id);
            if (yearFortuneDivider == null) {
                break missingId;
            }

            id = R.id.vw_zodiac_fortune;
            View zodiacFortuneDivider = rootView.findViewById(id);
            if (zodiacFortuneDivider == null) {
                break missingId;
            }

            // Reached only when every lookup is non-null; the cast requires rootView itself to be
            // a LinearLayout.
            return new CardCalculateBinding((LinearLayout) rootView, lookView, nameInput,
                    bzJpFrame, wealthFortuneFrame, yearFortuneFrame, zodiacFortuneFrame,
                    birthdayImage, sexManImage, sexWomanImage, timeImage, birthdayDayLayout,
                    calculateTimeLayout, sexManLayout, sexWomanLayout, birthdayDayView, bzJpView,
                    calculateTimeView, wealthFortuneView, yearFortuneView, zodiacFortuneView,
                    bzJpDivider, wealthFortuneDivider, yearFortuneDivider, zodiacFortuneDivider);
        }
        // getResourceName converts the id held at the break into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is thrown rather than null returned, which keeps the @NonNull return type
        // and fields true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
