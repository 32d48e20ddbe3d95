/*
 * Sidebar tree node with a fixed title and a fixed subtitle string, and no children, key or
 * extras. Its setTitle ignores the value passed in.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

public final class AddLineSidebarItem implements TreeNode {
	@Override
	public final String getTitle2() {
		return "加入本店LINE";
	}

	@Override
	public final List<NavItem> getChildren2() {
		return null;
	}

	@Override
	public final String getKey2() {
		return null;
	}

	@Override
	public final void setTitle(String title) {
	}

	/**
	 * The type slot holds a drawable resource id rather than a type code.
	 */
	@Override
	public final int getType2() {
		return com.torlanix.shop.s001042.R.drawable.sidebar_line;
	}

	@Override
	public final String getSubtitle() {
		return "sidebaraddLine";
	}

	@Override
	public final Bundle getExtras() {
		return null;
	}
}
