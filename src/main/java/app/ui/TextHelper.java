package app.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Text helper.
 */
public final class TextHelper {

    /**
     * Texts.
     */
    public static final String dollarSign =
            TorlaNixApp.getAppResources().getString(R.string.dollar_sign);

    /**
     * Truncate at digit count.
     */
    public static String truncateAtDigitCount(final String input, final int numberOfDigits) {
        // input must not be null. Strings of numberOfDigits characters or fewer are kept whole.
        // Longer ones are cut right after their numberOfDigits-th digit, e.g. with six,
        // "ab12cd3456ef" becomes "ab12cd3456" plus the default suffix. With fewer digits than
        // numberOfDigits the cut falls at the end, so nothing changes.
        String inputString = input.toString();

        int digits = 0;
        int index = numberOfDigits;
        if (inputString.length() > index) {
            for (int i = 0; i < inputString.length(); i++) {
                String c = Character.toString(inputString.charAt(i));
                if (TextUtils.isDigitsOnly(c)) {
                    ++digits;
                }
                index = i + 1;
                if (digits == numberOfDigits) {
                    break;
                }
            }
        }

        return truncateWithSuffix(input, index, null);
    }

    /**
     * Truncate with suffix.
     */
    public static String truncateWithSuffix(final Object object, int length, final String suffix) {
        // null check
        if (null == object || 0 == length) {
            // Null input and zero length both give an empty string; a negative length makes
            // substring throw.
            return "";
        }

        String string = object.toString();

        // addition length check
        if (string.length() <= length) {
            return string;
        }

        // set default text if not specified
        String ellipses = suffix == null
                ? TorlaNixApp.getAppResources().getString(R.string.more_text)
                : suffix;

        // e.g. "Hello World" with length 5 and a null suffix gives "Hello" followed by the
        // more_text resource.
        return string.substring(0, length) + ellipses;
    }



    /**
     * To decimal.
     */
    public static String formatDecimal(final float value) {
        // Locale.US fixes '.' as the decimal and ',' as the grouping separator on every device,
        // e.g. 1234.5f gives "1,234.5".
        return ((DecimalFormat) NumberFormat.getInstance(Locale.US)).format(value);
    }

    /**
     * Is blank.
     */
    public static boolean isBlank(final String stringValue) {
        // Strings holding only whitespace count as blank.
        return stringValue == null || "".equals(stringValue.trim());
    }

    /**
     * Is equal.
     */
    public static boolean isEqual(final String strA, final String strB) {
        // strB must not be null; a null strA simply yields false.
        return strB.equals(strA);
    }

    /**
     * Is valid email check.
     */
    public static final boolean isValidEmail(final CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Is valid login id check.
     */
    public static final boolean isValidLoginId(final CharSequence string, final Context context) {
        if (string == null) {
            return false;
        } else {
            String regEx = context.getString(R.string.user_login_id_validate);
            return string.toString().matches(regEx);
        }
    }

    /**
     * Is valid national id check.
     */
    public static final boolean isValidNationalId(final CharSequence string) {
        if (string == null) {
            return false;
        } else {
            // matches() requires the whole string to fit: one letter followed by nine digits, e.g.
            // "A123456789".
            String regEx = "[a-zA-Z]{1}\\d{9}";
            return string.toString().matches(regEx);
        }
    }

    /**
     * Build html bullet list.
     */
    public static Spanned buildHtmlBulletList(final List<String> contentList) {
        String textWithBullets = "";
        for (int i = 0; i < contentList.size(); i++) {
            // Items are inserted as HTML without escaping; an empty list yields empty text.
            textWithBullets += "&#8226;" + "  ";
            textWithBullets += contentList.get(i);
            textWithBullets += "<br/>";
        }
        return Html.fromHtml(textWithBullets);
    }

    /**
     * Format one decimal.
     *
     * @param number
     * @return text.
     */
    public static String formatOneDecimal(double number) {
        // Keeps at most one fraction digit and no trailing zero: 3.14 gives "3.1", and 2.0 gives
        // "2".
        return new DecimalFormat("#.#").format(number);
    }

    /**
     * Format with pattern.
     *
     * @param number
     * @param pattern
     * @return formatted text.
     */
    public static String formatWithPattern(Object number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    /**
     * Default if blank.
     *
     * @param stringValue
     * @param stringDefault
     * @return string.
     */
    public static String defaultIfBlank(String stringValue, String stringDefault) {
        return (isBlank(stringValue)) ? stringDefault : stringValue;
    }

    /**
     * Empty if blank.
     *
     * @param stringValue
     * @return string.
     */
    public static String emptyIfBlank(String stringValue) {
        return defaultIfBlank(stringValue, "");
    }

    /**
     * Empty if zero in integer.
     *
     * @param numberValue
     * @param stringValue
     * @return string.
     */
    public static String emptyIfZero(Integer numberValue, String stringValue) {
        // numberValue is unboxed here, so it must not be null.
        if (numberValue == 0) {
            return "";
        } else {
            return stringValue;
        }
    }




}
