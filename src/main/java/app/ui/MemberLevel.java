package app.ui;

/**
 * Member status types of a shop VIP member, as the API's StatusTypeDef sends them. Callers compare
 * value with the stored status ignoring case.
 */
public enum MemberLevel {
    Normal("Normal"),
    LocationVip("LocationVip");

    public final String value;

    MemberLevel(String value) {
        this.value = value;
    }
}
