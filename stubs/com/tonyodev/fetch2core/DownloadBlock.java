// Stand-in for Fetch2 (not served by any registry): download block type.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
