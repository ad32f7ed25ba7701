/*
 * Receives the Bundle posted under an event name through BaseActivity.postEvent.
 */
package com.core.app.callback;

import android.os.Bundle;

public interface EventListener {
    void onEvent(Bundle bundle);
}
