/*
 * Raw comparator that sorts SimpleSectionedListAdapter sections by rawPosition in ascending order.
 */
package app.ui;

import com.torlanix.sidebar.SimpleSectionedListAdapter;

import java.util.Comparator;

/**
 * Orders Sections by their raw position
 */
public final class SectionComparator implements Comparator
{

	private SimpleSectionedListAdapter adapter;
	
	public SectionComparator(SimpleSectionedListAdapter adapter){
		this.adapter = adapter;
	}
	
	/**
	 * Both arguments must be Section objects or the cast throws. Comparing instead of subtracting
	 * keeps the sign right for any int values; for example, positions 3 and 7 give -1.
	 */
	@Override
	public final int compare(Object o1, Object o2) {
		
		int result = 0;
		
		SimpleSectionedListAdapter.Section s1 = (SimpleSectionedListAdapter.Section) o1;
		SimpleSectionedListAdapter.Section s2 = (SimpleSectionedListAdapter.Section) o2;

		if (s1.rawPosition == s2.rawPosition) {
			result = 0;
		} else if (s1.rawPosition < s2.rawPosition) {
			result = -1;
		} else {
			result = 1;
		}
		
		return result;
	}
}
