/*
 * A childless TreeNode, since getChildren2 returns null. getTitle2 returns the constructor's title
 * argument, getSubtitle its key argument and getType2 its id. getKey2 returns whatever setTitle
 * last stored, or null before any call.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

public final class NavItem implements TreeNode {
	private String key;
	private int id;
	private String title;
	private String value;
	private Bundle bundle;
	
	
	public NavItem(String title, int id, String key, Bundle bundle) {
		super();
		this.key = title;
		this.id = id;		
		this.title = key;
		this.bundle = bundle;
	}

	@Override
	public String getTitle2() {
		return this.key;
	}

	@Override
	public List<TreeNode> getChildren2() {
		return null;
	}

	@Override
	public String getKey2() {
		return this.value;
	}

	@Override
	public void setTitle(String title) {
		this.value = title;
	}

	@Override
	public int getType2() {
		return this.id;
	}

	@Override
	public String getSubtitle() {
		return this.title;
	}

	@Override
	public Bundle getExtras() {
		return this.bundle;		
	}
}
