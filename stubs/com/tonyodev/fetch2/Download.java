// Stand-in for Fetch2 (not served by any registry): persisted download record.
package com.tonyodev.fetch2;

import android.net.Uri;
import java.io.File;
import java.io.Serializable;

public class Download implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int id;
    private final String url;
    private final int group;
    private final long created = System.currentTimeMillis();
    private String file;
    private volatile Status status = Status.QUEUED;
    private Error error = Error.NONE;
    private long downloaded;
    private long total = -1;

    Download(String url, String file, int group) {
        this.url = url;
        this.file = new File(file).getAbsolutePath();
        this.group = group;
        id = (url + this.file).hashCode();
    }

    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getFile() { return file; }
    public Uri getFileUri() { return Uri.fromFile(new File(file)); }
    public int getGroup() { return group; }
    public Status getStatus() { return status; }
    public long getCreated() { return created; }
    public Error getError() { return error; }

    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : status == Status.COMPLETED ? 100 : -1;
    }

    void setFile(String file) { this.file = file; }

    void setState(Status status, Error error) {
        this.status = status;
        this.error = error;
    }

    void setProgress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}
