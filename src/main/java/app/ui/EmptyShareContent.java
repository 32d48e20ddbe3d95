/*
 * A PlayerControl that does nothing: both setters ignore their input, getTitle, getSubtitle and
 * getRetryAction return null, the page count is 0, the visible state is false, and the page index
 * is always 4.
 */
package app.ui;

public final class EmptyShareContent implements PlayerControl {

	@Override public final int getPageCount() {
		return 0;
	}

	@Override public final void setTitle(String title) {
	}

	@Override public final void setLoading(boolean loading) {
	}

	@Override public final String getTitle() {
		return null;
	}

	@Override public final String getSubtitle() {
		return null;
	}

	@Override public final boolean isVisibleState() {
		return false;
	}

	@Override public final Runnable getRetryAction() {
		return null;
	}

	@Override public final int getPageIndex() {
		return 4;
	}
}
