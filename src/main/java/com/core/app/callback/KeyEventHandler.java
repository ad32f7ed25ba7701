/*
 * A KeyHandler under another name; it declares nothing of its own.
 */
package com.core.app.callback;

public interface KeyEventHandler extends KeyHandler {
}
