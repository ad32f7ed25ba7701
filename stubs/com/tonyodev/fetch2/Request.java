// Stand-in for Fetch2 (not served by any registry): download request.
package com.tonyodev.fetch2;

public class Request {
    final String url;
    final String file;
    int groupId;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void setGroupId(int id) {
        groupId = id;
    }
}
