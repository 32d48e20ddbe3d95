/*
 * Decides whether the current time falls inside a geo model's start and end dates. The dates are
 * copied as strings when the object is built and are parsed only when isWithinRange is called.
 */
package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DateRangeChecker {
	
	private String startDate;
	private String endDate;
	
	public DateRangeChecker(O2OLBSGeoModel geoModel){
		startDate = geoModel.getStartDate();
		endDate = geoModel.getEndDate();
	}
	
	public final boolean isWithinRange(){
		
		// Both stored strings must match this pattern exactly, down to the seconds, or parsing
		// fails.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try{
			Date sdfStart = sdf.parse(startDate);
			long startTime = sdfStart.getTime();
			
			Date sdfEnd = sdf.parse(endDate);
			long endTime = sdfEnd.getTime();
			long currentTime = System.currentTimeMillis();
			
			UiHelper.logDebug();
			
			// Both bounds are inclusive, so a current time equal to the end instant still counts
			// as inside.
			if( currentTime >= startTime  &&   currentTime <= endTime) {
				return true;
			}
			else {
				return false;
			}
	
		}catch(ParseException e){
			e.getMessage();
			UiHelper.logDebug();
			e.printStackTrace();
			UiHelper.logDebug();
			// A start or end string that cannot be parsed counts as out of range; no error is
			// thrown.
			return false;
		}
		
	}
}
