package com.core.app.callback;

// SHELL: to be written by the browser work
public interface ResultCallback {
}
