package app.ui;

import android.net.Uri;

/**
 * A mutable holder. targetUri is null until someone assigns it.
 */
public final class ImageUriHolder {
    public Uri targetUri;

    public ImageUriHolder() {
    }
}
