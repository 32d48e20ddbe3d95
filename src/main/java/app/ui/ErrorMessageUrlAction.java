/*
 * Shows the text after the last "errMsg=" of a link in an error dialog whose title is the
 * attention string.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.shop.s001042.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ErrorMessageUrlAction implements UrlAction
{
	@Override
	public final void handle(final FragmentActivity activity, BaseFragment f, WebView view, String url) throws UnsupportedEncodingException
	{
		final String err_str = "errMsg=";
		// For ...?errMsg=Bad%20card the message becomes "Bad card". A decoding failure propagates
		// to shouldOverrideUrlLoading, which then returns false.
		String msg = url.substring(url.lastIndexOf(err_str) + err_str.length());
		msg = URLDecoder.decode(msg, "UTF-8");
				
		ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(activity);
		builder.title = builder.activity.getString(R.string.attention);
		builder.message = msg;
		builder.listener = new ErrorDialogListener(this, activity);
		builder.showDialog();
	}
}
