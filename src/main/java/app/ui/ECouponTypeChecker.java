package app.ui;

public final class ECouponTypeChecker {

    public ECouponTypeChecker linkedChecker;

    public ECouponTypeChecker() {
    }

    /**
     * The exact negation of isSpecialType over the same five types. The check ignores case, and a
     * null type throws.
     */
    public final boolean isRegularType(final String couponType) {
        return !couponType.toLowerCase().equals(
                "drawout") && !couponType.toLowerCase().equals("opencard")
                && !couponType.toLowerCase().equals("birthday") && !couponType.toLowerCase().equals("code")
                && !couponType.toLowerCase().equals("firstdownload");
    }

    public static boolean isSpecialType(final String couponType) {
        return couponType.toLowerCase().equals("drawout") || couponType.toLowerCase()
                .equals("opencard") || couponType.toLowerCase()
                .equals("birthday") || couponType.toLowerCase().equals("firstdownload") || couponType.toLowerCase().equals("code");
    }

    /**
     * The coupon that a member picks (draws out) in the e-coupon area. Case is ignored; a null
     * type throws.
     */
    public static boolean isDrawOut(final String couponType) {
        return couponType.toLowerCase().equals("drawout");
    }

    /**
     * Types whose remaining count reads as plain "left" text: all but the ones a member picks
     * (drawout, firstdownload), whose count reads as "still to pick".
     */
    public static boolean isLeftCountType(final String couponType) {
        return !isDrawOut(couponType) && !couponType.toLowerCase().equals("firstdownload");
    }

    /**
     * Auto-issued types are a subset of the special types: drawout, opencard and birthday.
     */
    public static boolean isAutoIssuedType(final String couponType) {
        return couponType.toLowerCase().equals("drawout") || couponType.toLowerCase()
                .equals("opencard") || couponType.toLowerCase()
                .equals("birthday");
    }


}
