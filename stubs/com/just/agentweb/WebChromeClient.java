// Stand-in for AgentWeb (not served by any registry) over the real android WebView: chrome client base type.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
