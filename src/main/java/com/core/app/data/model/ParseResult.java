/*
 * Response body of both server calls, filled by Gson: status and items.
 */
package com.core.app.data.model;

import java.util.List;

public class ParseResult {
    public int status;
    public List<VideoInfo> mediaItems;
}
