// Stand-in for the KSY player's KSYMediaPlayer (com.ksyun.media.player, not served by any
// registry): the decode modes callers name.
package com.ksyun.media.player;

public class KSYMediaPlayer {

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_HARDWARE, KSY_DECODE_MODE_AUTO
    }
}
