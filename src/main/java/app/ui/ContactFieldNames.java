/*
 * Key names for up to three phone numbers and three email addresses, in primary, secondary,
 * tertiary order.
 */
package app.ui;

public final class ContactFieldNames {

    public static final String[] PHONE_KEYS = new String[] {
            "phone", "secondary_phone", "tertiary_phone"
    };
    public static final String[] EMAIL_KEYS = new String[] {
            "email", "secondary_email", "tertiary_email"
    };
}
