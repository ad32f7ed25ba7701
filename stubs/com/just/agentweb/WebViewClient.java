// Stand-in for AgentWeb (not served by any registry) over the real android WebView: client base type.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
