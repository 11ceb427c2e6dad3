// Stand-in for XRecyclerView's ProgressStyle (not served by any registry): the style numbers
// callers pass to setRefreshProgressStyle/setLoadingMoreProgressStyle. The stand-in draws every
// style with the platform ProgressBar.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallPulse = 0;
    public static final int BallClipRotate = 2;
    public static final int LineScale = 13;
    public static final int BallSpinFadeLoader = 22;
}
