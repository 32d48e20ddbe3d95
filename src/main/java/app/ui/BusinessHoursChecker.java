/*
 * Tells whether a location is open right now, using the device's default calendar and clock. A
 * weekday flag equal to 1 on the geo model marks today as an open day. On such a day the model's
 * start and end times are joined to today's date, parsed, and compared with the current time.
 */
package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class BusinessHoursChecker {
    private O2OLBSGeoModel geoModel;

    public BusinessHoursChecker(O2OLBSGeoModel geoModel) {
        this.geoModel = geoModel;
    }

    public final boolean isOpenNow() {
        O2OLBSGeoModel model = geoModel;
        boolean isBusinessDay = false;
        // Each DAY_OF_WEEK value selects its own per-day flag, and any flag value other than 1
        // means closed.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                isBusinessDay = model.getMon() == 1;
                break;
            case Calendar.TUESDAY:
                isBusinessDay = model.getTue() == 1;
                break;
            case Calendar.WEDNESDAY:
                isBusinessDay = model.getWed() == 1;
                break;
            case Calendar.THURSDAY:
                isBusinessDay = model.getThu() == 1;
                break;
            case Calendar.FRIDAY:
                isBusinessDay = model.getFri() == 1;
                break;
            case Calendar.SATURDAY:
                isBusinessDay = model.getSat() == 1;
                break;
            case Calendar.SUNDAY:
                isBusinessDay = model.getSun() == 1;
                break;
        }
        if (isBusinessDay) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            try {
                // Calendar months are 0-based, hence the +1, so month index 2 is written as 3. The
                // stored time must fit HH:mm:ss after the date, or parse throws.
                Date dateStart = sdf.parse(calendar.get(Calendar.YEAR) + "/"
                        + (calendar.get(Calendar.MONTH) + 1) + "/"
                        + calendar.get(Calendar.DAY_OF_MONTH) + " "
                        + geoModel.getStartTime());
                Date dateEnd = sdf.parse(calendar.get(Calendar.YEAR) + "/"
                        + (calendar.get(Calendar.MONTH) + 1) + "/"
                        + calendar.get(Calendar.DAY_OF_MONTH) + " "
                        + geoModel.getEndTime());
                Date date = new Date(System.currentTimeMillis());
                long currentTimeLong = date.getTime();
                long startTimeLong = dateStart.getTime();
                long endTimeLong = dateEnd.getTime();
                // Both bounds are inclusive. Both times sit on today's date, so a range whose end
                // is earlier than its start matches no moment.
                boolean isInBusinessHour = currentTimeLong >= startTimeLong
                        && currentTimeLong <= endTimeLong;
                if (isInBusinessHour) {
                    UiHelper.noOp();
                    return true;
                }
            } catch (ParseException e) {
                // A parse failure is only logged, and the method falls through to report closed.
                e.printStackTrace();
            }
        }
        UiHelper.noOp();
        return false;
    }

}
