/*
 * Fragment base whose whole content view is a WebView created in code. webViewReady marks whether
 * that view currently exists. Resume and pause are forwarded to the WebView. The WebView is
 * destroyed when a new one replaces it or when the fragment itself is destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public abstract class BaseWebFragment extends BaseRequestFragment {
    /**
     * WebView is created in {@link #onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)}.
     */
    public WebView webView;

    public boolean webViewReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated for the same fragment instance, the previous WebView is
        // destroyed before it is replaced.
        if (this.webView != null) {
            this.webView.destroy();
        }
        this.webView = new WebView(getActivity());
        this.webViewReady = true;
        return this.webView;
    }

    @Override
    public void onResume() {
        this.webView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Only the flag changes here; the WebView object is kept until onDestroy releases it.
        this.webViewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

}
