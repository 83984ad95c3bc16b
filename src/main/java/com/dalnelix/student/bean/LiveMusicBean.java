/*
 * Holds a track title, play state and path as public fields set by the constructor.
 */
package com.dalnelix.student.bean;

public class LiveMusicBean {
    public String title;
    public boolean isPlaying;
    public String path;

    public LiveMusicBean(String title, boolean isPlaying, String path) {
        this.title = title;
        this.isPlaying = isPlaying;
        this.path = path;
    }

    @Override
    public String toString() {
        return "LiveMusicBean{" +
                "title='" + title + '\'' +
                ", isPlaying=" + isPlaying +
                ", path='" + path + '\'' +
                '}';
    }
}
