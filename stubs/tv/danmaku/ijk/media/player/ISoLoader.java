// Stand-in for the ijkplayer fork's tv.danmaku.ijk.media.player.ISoLoader (native-library loader type).
package tv.danmaku.ijk.media.player;

public interface ISoLoader {
}
