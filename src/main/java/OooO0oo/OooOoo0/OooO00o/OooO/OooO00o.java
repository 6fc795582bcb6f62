package OooO0oo.OooOoo0.OooO00o.OooO;

/**
 * Video player callback with empty defaults; listeners override the events they need.
 */
public class OooO00o {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
