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
     * Auto-issued types are a subset of the special types: drawout, opencard and birthday.
     */
    public static boolean isAutoIssuedType(final String couponType) {
        return couponType.toLowerCase().equals("drawout") || couponType.toLowerCase()
                .equals("opencard") || couponType.toLowerCase()
                .equals("birthday");
    }


}
