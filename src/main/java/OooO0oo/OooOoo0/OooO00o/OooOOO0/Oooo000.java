package OooO0oo.OooOoo0.OooO00o.OooOOO0;

/**
 * Video player orientation helper: OooOOOo is the delay (ms) before leaving full screen, Oooo00o turns the
 * helper on or off, OooOoo releases it.
 */
public class Oooo000 {

    private boolean enabled = true;

    public int OooOOOo() {
        return enabled ? 500 : 0;
    }

    public void Oooo00o(boolean enable) {
        enabled = enable;
    }

    public void OooOoo() {
        enabled = false;
    }
}
