package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InfomoduleWebViewClient extends WebViewClient {

	private InfomoduleFragment fragment;

	InfomoduleWebViewClient(InfomoduleFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns true only when a resolved navigator handles the URL. Otherwise, including when there
	 * is no resolver, the WebView loads it itself.
	 */
	@Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		UrlResolver component = AppHelper.getComponent(this.fragment.getActivity());
		if (component == null) {
			return false;
		}
		Navigator navigator = component.resolveUrl(url);
		if (navigator != null) {
			navigator.navigate(fragment.getActivity());
			return true;
		}
		return false;
	}
}
