// Stand-in for LiteAV (com.tencent.liteav.audio.TXAudioEffectManager): background music without an audio
// engine; each started music id keeps a play position that runs with the clock while playing and follows
// pause/resume/seek/stop. The duration is read from the file's metadata (0 when it can't be read).
package com.tencent.liteav.audio;

import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TXAudioEffectManager {
    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    // id -> {position in ms at the mark, clock at the mark or -1 while paused}
    private final Map<Integer, long[]> mMusic = new ConcurrentHashMap<>();

    public void startPlayMusic(AudioMusicParam param) {
        mMusic.put(param.id, new long[]{0, SystemClock.elapsedRealtime()});
    }

    public void pausePlayMusic(int id) {
        long[] music = mMusic.get(id);
        if (music != null && music[1] >= 0) {
            music[0] = position(music);
            music[1] = -1;
        }
    }

    public void resumePlayMusic(int id) {
        long[] music = mMusic.get(id);
        if (music != null && music[1] < 0) music[1] = SystemClock.elapsedRealtime();
    }

    public void stopPlayMusic(int id) {
        mMusic.remove(id);
    }

    public void seekMusicToPosInMS(int id, int pts) {
        long[] music = mMusic.get(id);
        if (music == null) return;
        music[0] = pts;
        if (music[1] >= 0) music[1] = SystemClock.elapsedRealtime();
    }

    public long getMusicCurrentPosInMS(int id) {
        long[] music = mMusic.get(id);
        return music == null ? 0 : position(music);
    }

    public long getMusicDurationInMS(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static long position(long[] music) {
        return music[1] < 0 ? music[0] : music[0] + SystemClock.elapsedRealtime() - music[1];
    }
}
