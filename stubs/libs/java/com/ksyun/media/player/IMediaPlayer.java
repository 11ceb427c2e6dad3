// Stand-in for the KSY player's IMediaPlayer (com.ksyun.media.player, not served by any
// registry): the player as its listeners see it, and the listener interfaces.
package com.ksyun.media.player;

public interface IMediaPlayer {

    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_ERROR_UNKNOWN = 1;

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnLogEventListener {
        void onLogEvent(IMediaPlayer mp, String log);
    }
}
