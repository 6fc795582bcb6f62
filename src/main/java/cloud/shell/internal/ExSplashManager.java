/*
 * Holds in one shared instance the last displayed flag passed to syncExSplashState; the slot id is
 * not stored.
 */
package cloud.shell.internal;

public class ExSplashManager {
    private static final ExSplashManager INSTANCE = new ExSplashManager();
    /**
     * Boxed, so it stays null until the first sync.
     */
    private Boolean exSplashDisplayed;

    public static ExSplashManager getInstance() {
        return INSTANCE;
    }

    public void syncExSplashState(Boolean displayed, String slotId) {
        exSplashDisplayed = displayed;
    }
}
