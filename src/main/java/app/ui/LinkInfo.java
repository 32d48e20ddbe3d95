/*
 * Holds a link's title, description, URI and image URL, all set by the four-argument constructor.
 * The no-argument constructor leaves every field null.
 */
package app.ui;

import android.net.Uri;

public class LinkInfo {
    private String title;

    private String description;

    private Uri uri;

    private String imageUrl;

    /**
     * @param title       Title
     * @param description Description
     * @param uri         Link URI
     */
    public LinkInfo(String title, String description, Uri uri, String imageUrl) {
        super();
        this.title = title;
        this.description = description;
        this.uri = uri;
        this.imageUrl = imageUrl;
    }

    public LinkInfo() {
        super();
    }

}
