// Stand-in for Fetch2 (not served by any registry): download status.
package com.tonyodev.fetch2;

public enum Status {
    QUEUED, DOWNLOADING, COMPLETED, FAILED, REMOVED
}
