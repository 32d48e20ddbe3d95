package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s001042.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Status button of the coupon detail. Its background is a level list: 0 take, 1 use, 2 finish,
 * 3 disabled. For a taken coupon it shows whether the coupon can be used yet.
 */
public class CouponStatusButton extends Button {

    public CouponStatusButton(Context context) {
        super(context);
    }

    public CouponStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * From the coupon's use start date on, the button is the enabled "use coupon" button with the
     * given listener. Before it, the button is disabled and shows the whole days left, or "soon"
     * on the start day. A start date that does not parse counts as already started.
     */
    public final void setCouponRemainStatus(PhpCouponItem item, View.OnClickListener useListener) {
        String start = (item != null && item.coupon != null) ? item.coupon.use_start_date : null;
        Date startTime = parse(start, "yyyy-MM-dd HH:mm:ss");
        if (startTime == null) {
            // A date without a time starts at midnight
            startTime = parse(start, "yyyy-MM-dd");
        }
        if (startTime == null || System.currentTimeMillis() >= startTime.getTime()) {
            getBackground().setLevel(1);
            setText(R.string.btn_label_usecoupon);
            setEnabled(true);
            setOnClickListener(useListener);
            return;
        }
        // Whole days between today's date and the start date
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date today = parse(dayFormat.format(new Date()), "yyyy-MM-dd");
        Date startDay = parse(start, "yyyy-MM-dd");
        long leftDays = (today != null && startDay != null)
                ? (startDay.getTime() - today.getTime()) / (24L * 60L * 60L * 1000L) : 0L;
        getBackground().setLevel(3);
        if (leftDays > 0) {
            setText(getContext().getString(R.string.location_wizard_coupon_remain_day, (int) leftDays));
        } else {
            setText(getContext().getString(R.string.location_wizard_coupon_soon_use));
        }
        setEnabled(false);
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
