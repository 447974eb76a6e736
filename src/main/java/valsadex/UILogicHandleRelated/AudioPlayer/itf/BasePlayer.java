/*
 * Gives the music player one way to drive an audio engine: load a path, then play, pause, seek and
 * read times while it runs, and stop or release it when done.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.itf;

/**
 * 音频播放器接口，MusicPlayerInstance 通过它控制当前播放器<br>
 * Times are in milliseconds.
 */
public interface BasePlayer
{
    /** Loads the file or URL; playback starts from the prepared listener. */
    void prepare(String path);

    void play();

    void pause();

    /** Stops and frees the player. */
    void stop();

    void release();

    /** Volume in percent, 0 to 100. */
    void setVolume(int volume);

    void seekTo(int pos);

    /** True while playing. */
    boolean getMusicStatus();

    int getDuration();

    int getCurrentPosition();
}
