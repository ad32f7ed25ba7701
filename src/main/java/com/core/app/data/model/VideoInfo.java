/*
 * One found media item: its title, its URL and whether it is a video. It has no equals, so list
 * lookups match only the same object.
 */
package com.core.app.data.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public String title;
    public String url;
    public boolean video;

    public VideoInfo(String title, String url, boolean video) {
        this.title = title;
        this.url = url;
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }
}
