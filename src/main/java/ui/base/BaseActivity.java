/*
 * Base FragmentActivity that sets up each screen in a fixed order during onCreate. It applies the
 * theme, sets up the status bar, inflates getLayoutId unless that returns -1, hands intent extras
 * to handleExtras, and finally calls initView. It also offers fragment replacement and posting
 * onto a main-looper Handler, which onDestroy clears and drops.
 */
package ui.base;

import com.hs.calendar.utils.StatusBarUtils;
import com.hs.calendar.utils.StatusBarUtilsKt;
import com.zendevan.theme.ThemeManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Activity of basic
 */
public abstract class BaseActivity extends FragmentActivity{

    /**
     * onDestroy sets this to null, so posts made after destruction are silently dropped.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程handler

    /**
     * commitAllowingStateLoss permits a commit after state is saved, at the cost of the
     * transaction possibly being lost on restore. Exceptions are printed and swallowed. When isAdd
     * is true, Back undoes the replacement.
     */
    public void replaceFragment(Fragment fragment, @IdRes int frameLayout, boolean isAdd) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(frameLayout, fragment);
            if (isAdd) {
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceFragment(Fragment fragment, @IdRes int frameLayout) {
        replaceFragment(fragment, frameLayout, false);
    }

    public void postToMain(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public void postToMainDelayed(Runnable runnable, long delayMills) {
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, delayMills);
        }
    }

    /**
     * set status bar
     */
    public void initStatusBar() {
        StatusBarUtilsKt.setTransparentStatusBar(getWindow());
        // The second argument is true only when the app theme is not dark.
        StatusBarUtils.setStatusBarDarkMode(getWindow(), !ThemeManager.getInstance().isDarkMode());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views use
        // it.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        initStatusBar();
        // A value of -1 means the subclass sets its own content. getLayoutId is called twice here,
        // so it should return the same value each time.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // handleExtras is reached only when the intent has extras, and its default body does
            // nothing.
            handleExtras(bundle);
        }
        initView();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void handleExtras(@NonNull Bundle bundle) {
    }

    public abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            // Removes every pending callback and message so none runs after the activity is
            // destroyed.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }
}
