// Stand-in for the KSY player's KSYHardwareDecodeWhiteList (com.ksyun.media.player, not served by
// any registry): the stand-in knows no hardware-decode white list, so it reports status 0 and no
// support, and callers keep software decoding.
package com.ksyun.media.player;

public class KSYHardwareDecodeWhiteList {

    private static final KSYHardwareDecodeWhiteList INSTANCE = new KSYHardwareDecodeWhiteList();

    public static KSYHardwareDecodeWhiteList getInstance() {
        return INSTANCE;
    }

    public int getCurrentStatus() {
        return 0;
    }

    public boolean supportHardwareDecodeH264() {
        return false;
    }

    public boolean supportHardwareDecodeH265() {
        return false;
    }
}
