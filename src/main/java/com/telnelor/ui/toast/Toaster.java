package com.telnelor.ui.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.galdetix.goldcoin.CoinToast;
import com.telnelor.ui.reflect.Reflection;

public class Toaster {

	/**
	 * Set only while queuing is off; holds the most recently built toast so the next build can
	 * cancel it.
	 */
	private static Toast lastToast;

	private static int textSize = 14;  //文字大小
	private static boolean allowQueue = true;  //是否允许排队显示

	private Toaster() {
		//no instance
	}

	/**
	 * Make a short toast with the given text.
	 */
	@CheckResult
	public static Toast showShortText(@NonNull Context context, @StringRes int resId) {
		// Checked before getString so a null context fails with a clear message rather than inside
		// the resource lookup.
		requireContext(context);
		return makeToast(context, context.getString(resId), Gravity.BOTTOM, null, Toast.LENGTH_SHORT);
	}

	/**
	 * Make a standard toast that just contains a text view.
	 *
	 * @param context    The context to use.  Usually your {@link Application} or {@link android.app.Activity} object.
	 * @param text       The text to show.  Can be formatted text.
	 */
	@CheckResult
	public static Toast makeShortText(@NonNull Context context, @NonNull CharSequence text) {
		// No context check here; makeToast does it before anything else.
		return makeToast(context, text, Gravity.BOTTOM, null, Toast.LENGTH_SHORT);
	}

	/**
	 * Make a standard toast that just contains a text view.
	 *
	 * @param context    The context to use.  Usually your {@link Application} or {@link android.app.Activity} object.
	 * @param text       The text to show.  Can be formatted text.
	 * @param duration   How long to display the message.  Either {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
	 */
	@CheckResult
	public static Toast makeTextWithDuration(@NonNull Context context, @NonNull CharSequence text, int duration) {
		return makeToast(context, text, Gravity.BOTTOM, null, duration);
	}

	/**
	 * Make a toast with the given text and duration.
	 */
	@CheckResult
	public static Toast showTextWithDuration(@NonNull Context context, @StringRes int resId, int duration) {
		requireContext(context);
		return makeToast(context, context.getString(resId), Gravity.BOTTOM, null, duration);
	}

	/**
	 * Make a short toast with the given text and icon.
	 */
	@CheckResult
	public static Toast makeShortWithIcon(@NonNull Context context, @NonNull CharSequence text, Drawable icon) {
		return makeToast(context, text, Gravity.BOTTOM, icon, Toast.LENGTH_SHORT);
	}

	/**
	 * Make a toast with the given text, icon and duration.
	 */
	@CheckResult
	public static Toast makeWithDurationAndIcon(@NonNull Context context, @NonNull CharSequence text, int duration, Drawable icon) {
		return makeToast(context, text, Gravity.BOTTOM, icon, duration);
	}

	/**
	 * Make a toast with the given text, icon and duration.
	 */
	@CheckResult
	public static Toast showWithDurationAndIcon(@NonNull Context context, @StringRes int resId, int duration, Drawable icon) {
		requireContext(context);
		return makeToast(context, context.getString(resId), Gravity.BOTTOM, icon, duration);
	}

	/**
	 * Make a long toast with the given text.
	 */
	@CheckResult
	public static Toast showLongText(@NonNull Context context, @StringRes int resId) {
		requireContext(context);
		return makeToast(context, context.getString(resId), Gravity.BOTTOM, null, Toast.LENGTH_LONG);
	}

	/**
	 * Make a standard toast that just contains a text view.
	 *
	 * @param context    The context to use.  Usually your {@link Application} or {@link android.app.Activity} object.
	 * @param text       The text to show.  Can be formatted text.
	 */
	@CheckResult
	public static Toast makeLongText(@NonNull Context context, @NonNull CharSequence text) {
		return makeToast(context, text, Gravity.BOTTOM, null, Toast.LENGTH_LONG);
	}

	/**
	 * Make a long toast with the given text and icon.
	 */
	@CheckResult
	public static Toast makeLongWithIcon(@NonNull Context context, @NonNull CharSequence text, Drawable icon) {
		return makeToast(context, text, Gravity.BOTTOM, icon, Toast.LENGTH_LONG);
	}

	/**
	 * Make a long toast with the given text, gravity and icon.
	 */
	@CheckResult
	public static Toast makeWithGravity(@NonNull Context context, @NonNull CharSequence text, Drawable icon, int gravity) {
		return makeToast(context, text, gravity, icon, Toast.LENGTH_LONG);
	}

	/**
	 * Make a short toast with the given text, gravity and icon.
	 */
	@CheckResult
	public static Toast makeShortWithGravity(@NonNull Context context, @NonNull CharSequence text, Drawable icon, int gravity) {
		return makeToast(context, text, gravity, icon, Toast.LENGTH_SHORT);
	}

	/**
	 * Make a short toast with the given text and icon.
	 */
	@CheckResult
	public static Toast showShortWithIcon(@NonNull Context context, @StringRes int resId, Drawable icon) {
		requireContext(context);
		return makeToast(context, context.getString(resId), Gravity.BOTTOM, icon, Toast.LENGTH_SHORT);
	}

	/**
	 * Make a long toast with the given text and icon.
	 */
	@CheckResult
	public static Toast showLongWithIcon(@NonNull Context context, @StringRes int resId, Drawable icon) {
		requireContext(context);
		return makeToast(context, context.getString(resId), Gravity.BOTTOM, icon, Toast.LENGTH_LONG);
	}

	/**
	 * Display a success toast with the given text and icon.
	 */
	@CheckResult
	public static Toast showSuccess(@NonNull Context context, @StringRes int resId, Drawable icon) {
		requireContext(context);
		return makeSuccessToast(context, context.getString(resId), icon);
	}

	/**
	 * Display a failure toast with the given text and icon.
	 */
	@CheckResult
	public static Toast showFailure(@NonNull Context context, @StringRes int resId, Drawable icon) {
		requireContext(context);
		return makeFailureToast(context, context.getString(resId), icon);
	}

	/**
	 * Make a success toast with the given text and icon.
	 */
	@CheckResult
	public static Toast makeSuccessToast(@NonNull Context context, String text, Drawable icon) {
		requireContext(context);
		// makeText only supplies the Toast object; its default view is replaced by setView below.
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		// Wrapped before the toast is shown, so its internal messages are already handled by
		// SafeHandler.
		hookHandler(toast);
		@SuppressLint("InflateParams")
		View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ui2345_toast_center_tip, null);
		ImageView tipIcon = (ImageView) toastView.findViewById(R.id.tip_icon);
		TextView tipContent =  (TextView) toastView.findViewById(R.id.tip_content);
		if (icon != null) {
			tipIcon.setImageDrawable(icon);
		} else {
			// A null icon falls back to the bundled success image, unlike makeToast, which hides
			// the icon.
			tipIcon.setImageResource(R.drawable.ui2345_icon_toast_success);
		}
		tipContent.setText(text);
		tipContent.setTextSize(textSize);

		toast.setView(toastView);
		// Always centred with no offset, and always short; there is no gravity or duration
		// parameter.
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The previous toast is cancelled when this one is built, not when it is shown, so
		// building a toast and never showing it still cancels the earlier one.
		if (!allowQueue) {
			if (lastToast != null) {
				lastToast.cancel();
			}
			lastToast = toast;
		}
		return toast;
	}

	/**
	 * Make a failure toast with the given text and icon.
	 */
	@CheckResult
	public static Toast makeFailureToast(@NonNull Context context, String text, Drawable icon) {
		requireContext(context);
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		hookHandler(toast);
		@SuppressLint("InflateParams")
		View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ui2345_toast_center_tip, null);
		ImageView tipIcon = (ImageView) toastView.findViewById(R.id.tip_icon);
		TextView tipContent =  (TextView) toastView.findViewById(R.id.tip_content);
		if (icon != null) {
			tipIcon.setImageDrawable(icon);
		} else {
			// A null icon falls back to the bundled failure image.
			tipIcon.setImageResource(R.drawable.ui2345_icon_toast_fail);
		}
		tipContent.setText(text);
		tipContent.setTextSize(textSize);

		toast.setView(toastView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		if (!allowQueue) {
			if (lastToast != null) {
				lastToast.cancel();
			}
			lastToast = toast;
		}
		return toast;
	}

	/**
	 * Make a standard toast with icon that just contains a text view.
	 *
	 * @param context  The context to use.  Usually your {@link Application} or {@link android.app.Activity} object.
	 * @param text     The text to show.  Can be formatted text.
	 * @param icon     Icon, hidden when null.
	 * @param duration How long to display the message.  Either {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
	 */
	@SuppressLint("ShowToast")
	@CheckResult
	public static Toast makeToast(@NonNull Context context, @NonNull CharSequence text, int gravity, Drawable icon, int duration) {
		requireContext(context);
		Toast toast = Toast.makeText(context, "", duration);
		hookHandler(toast);
		View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ui2345_toast_normal, null);
		ImageView tipIcon = (ImageView) toastView.findViewById(R.id.tip_icon);
		TextView tipContent = (TextView) toastView.findViewById(R.id.tip_content);
		if (icon != null) {
			tipIcon.setImageDrawable(icon);
		} else {
			// A null icon is GONE, so it takes no space and the text is laid out alone.
			tipIcon.setVisibility(View.GONE);
		}
		tipContent.setText(text);
		tipContent.setTextSize(textSize);

		toast.setView(toastView);
		// Only an exact Gravity.BOTTOM gets the 60dp lift, e.g. 180 px at density 3.0; BOTTOM
		// combined with other flags, or any other gravity, gets a zero offset.
		toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? dpToPx(context, 60) : 0);
		if (!allowQueue) {
			if (lastToast != null) {
				lastToast.cancel();
			}
			lastToast = toast;
		}
		return toast;
	}

	/**
	 * Create a cancelable loading dialog
	 */
	@CheckResult
	public static Dialog showLoading(@NonNull Context context) {
		// Builds the dialog without showing it; BACK can cancel it.
		return  createLoadingDialog(context,true);
	}

	/**
	 * Create a loading dialog
	 *
	 * @param isCancelable whether can be canceled on BACK button
	 */
	@CheckResult
	public static Dialog createLoadingDialog(@NonNull Context context, boolean isCancelable) {
		requireContext(context);
		// LoadingDialog already blocks outside-tap dismissal; only BACK behaviour is set here.
		Dialog dialog = new LoadingDialog(context);
		dialog.setCancelable(isCancelable);
		dialog.setCanceledOnTouchOutside(false);
		@SuppressLint("InflateParams")
		View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ui2345_toast_center_loading, null);
		TextView text = (TextView) dialogView.findViewById(R.id.tip_content);
		dialog.setContentView(dialogView);
		text.setText(context.getString(R.string.ui2345_loading_str));
		return dialog;
	}

	/**
	 * Shared null check for every entry point; throws NullPointerException with a message.
	 */
	private static void requireContext(Context context) {
		if (context == null) {
			throw new NullPointerException("the context is null!");
		}
	}

	public static void showCoin(@NonNull Activity activity,@NonNull int coin){
		// An Activity is a Context, so the same null check applies.
		requireContext(activity);
		CoinToast.show(activity,coin);
	}

	/**
	 * Config the Toaster
	 */
	public static class Config {

		/**
		 * Builder values stay local until apply(); create() starts with queuing on.
		 */
		private int textSize = Toaster.textSize;
		private boolean allowQueue = true;

		private Config() {
		}

		/**
		 * The Toaster config to build with.
		 *
		 * @return The Toaster config
		 */
		@CheckResult
		public static Config create() {
			return new Config();
		}


		/**
		 * Reset the default setting
		 */
		public static void resetDefaults() {
			// Writes the static fields directly, so no Config instance is needed and any earlier
			// apply() is undone.
			Toaster.textSize = 14;
			Toaster.allowQueue = true;
		}


		/**
		 * If set to false, a new toast cancels the previous one.
		 */
		@CheckResult
		public Config setAllowQueue(boolean allowQueue) {
			// Has no effect until apply() is called.
			this.allowQueue = allowQueue;
			return this;
		}

		/**
		 * Used to setup the Toaster
		 * Must be called after {@link #create()}
		 */
		public void apply() {
			// Global state: every toast built afterwards, from any caller, follows this setting.
			Toaster.allowQueue = allowQueue;
			Toaster.textSize = textSize;
		}

		@CheckResult public Config setTextSize(int size) {
			this.textSize = size;
			return this;
		}
	}

	public static int dpToPx(Context context, double dp) {
		// Adding 0.5 before truncating rounds positive results to nearest, e.g. 60dp at density
		// 2.625 gives 157.5 + 0.5, so 158 px.
		return (int) (dp * getDensity(context) + 0.5);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Wraps the toast's internal mHandler so exceptions thrown while handling its messages are swallowed.
	 */
	public static void hookHandler(Toast toast) {
		// Reaches private fields by reflection; if they are missing or inaccessible the Throwable
		// is caught and the toast keeps its original handler.
		try {
			Object tn = Reflection.wrap(toast).field("mTN").get();
			Object handler = Reflection.wrap(tn).field("mHandler").get();
			// The new handler delegates to the old one; hooking the same toast twice nests one
			// SafeHandler inside another.
			Reflection.wrap(tn).set("mHandler", new SafeHandler((Handler) handler));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
