package OooO0oo.OooOoo0.OooO00o.OooOOO0;

/**
 * Video player setting: OooO0o0 is the render type (0, the default, draws on a TextureView).
 */
public class OooOO0_2 {

    private static int renderType = 0;

    public static int OooO0o0() {
        return renderType;
    }
}
