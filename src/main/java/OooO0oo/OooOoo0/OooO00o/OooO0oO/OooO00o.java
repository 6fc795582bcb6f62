package OooO0oo.OooOoo0.OooO00o.OooO0oO;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Video player option builder: OooO00o sets the player up with the url (o000oOoO) and title (OoooOOo). The
 * other options (play tag, position, callback, switches) are accepted; the player here does not use them.
 */
public class OooO00o {

    private String url;
    private String title;

    public OooO00o o000oOoO(String url) {
        this.url = url;
        return this;
    }

    public OooO00o OoooOOo(String title) {
        this.title = title;
        return this;
    }

    public OooO00o OooOooo(String playTag) {
        return this;
    }

    public OooO00o OooOooO(int playPosition) {
        return this;
    }

    public OooO00o OoooOOO(OooO0oo.OooOoo0.OooO00o.OooO.OooO00o callback) {
        return this;
    }

    public OooO00o OooOOoo(boolean value) {
        return this;
    }

    public OooO00o Oooo000(boolean value) {
        return this;
    }

    public OooO00o OooO0oO(boolean value) {
        return this;
    }

    public OooO00o Oooo00O(boolean value) {
        return this;
    }

    public OooO00o OooOo0O(boolean value) {
        return this;
    }

    public OooO00o Oooo0o(boolean value) {
        return this;
    }

    public OooO00o OooOoO0(boolean value) {
        return this;
    }

    public void OooO00o(GSYBaseVideoPlayer player) {
        player.setUp(url, false, title);
    }
}
