/*
 * Lets page JavaScript open the soft keyboard for the WebView it was created with.
 */
package app.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Translates JavaScript calls into native actions.
 */
public final class JsKeyboardBridge
{
	private WebView webView;
	
	JsKeyboardBridge(WebView webView)
	{
		this.webView = webView;
	}

	/**
	 * Only methods with this annotation can be called from page scripts.
	 */
	@JavascriptInterface
	public final void showKeyboard()
	{
		UiHelper.showKeyboard(webView.getContext(), webView);
	}
}
