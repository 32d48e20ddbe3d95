package app.ui;

import java.io.Serializable;

/**
 * A contact information with serializable.
 */
public final class SerializableContactInfo
        implements Serializable
{
    /**
     * Enable or not.
     */
    public boolean enabled;
    /**
     * Name.
     */
    public String name;
    /**
     * Title
     */
    public String title;
    /**
     * Description.
     */
    public String description;
    /**
     * Image URL.
     */
    public String imageUrl;
    /**
     * Link URL.
     */
    public String linkUrl;
}
