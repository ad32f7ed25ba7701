/*
 * Serializable wrapper for a list of found media, so the whole list can be passed where
 * Serializable values are needed.
 */
package com.core.app.data.model;

import java.io.Serializable;
import java.util.List;

public class MediaList implements Serializable {
    private List<VideoInfo> videos;

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }
}
