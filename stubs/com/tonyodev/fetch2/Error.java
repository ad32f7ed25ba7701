// Stand-in for Fetch2 (not served by any registry): download error.
package com.tonyodev.fetch2;

public enum Error {
    NONE, REQUEST_NOT_SUCCESSFUL, FILE_NOT_FOUND, UNKNOWN
}
