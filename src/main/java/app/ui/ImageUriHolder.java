package app.ui;

import android.net.Uri;

/**
 * A mutable holder. uri is null until someone assigns it.
 */
public final class ImageUriHolder {
    public Uri uri;

    public ImageUriHolder() {
    }
}
