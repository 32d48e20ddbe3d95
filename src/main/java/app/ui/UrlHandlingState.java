package app.ui;

/**
 * Captures state within a WebClient that is used to decide how to handle a URL.
 */
public final class UrlHandlingState
{
	public String url;
	public boolean nativeLinksEnabled;
	public BaseFragment.PageState pageState;
	public BaseFragment.ShareContent shareContent;
}
