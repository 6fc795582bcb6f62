package OooO0oo.OooOo0o.OooO00o.OooOO0O;

import OooO0oo.OooOo0o.OooO00o.OooOOO.OooO0o_2;

/**
 * The keep-alive library's activation manager: OooO0oO notes that the alive type ran.
 */
public class OooO0OO_2 {

    private static final OooO0OO_2 INSTANCE = new OooO0OO_2();

    public static OooO0OO_2 OooO00o() {
        return INSTANCE;
    }

    public void OooO0oO(String aliveType) {
        OooO0o_2.Oooo0OO("Alive", "activate:" + aliveType);
    }
}
