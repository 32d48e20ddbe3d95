/*
 * List entry for a section header, holding its title and a Navigator, always drawn with the
 * section_hdr view.
 */
package app.ui;

import com.torlanix.shop.s001042.R;

public final class SectionHeaderItem implements ViewTypeProvider {
	public String title;
	public Navigator item;
	
	public SectionHeaderItem(String title, Navigator item){
		this.title = title;
		this.item = item;
	}

	@Override
	public final int getViewId(){
		return R.id.section_hdr;
	}
}
