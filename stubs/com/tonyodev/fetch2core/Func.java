// Stand-in for Fetch2 (not served by any registry): result callback.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
