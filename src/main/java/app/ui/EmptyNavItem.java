/*
 * A leaf TreeNode that carries only a title: getTitle2 returns the key given to the constructor,
 * while children, key, subtitle and extras are null, type is 0 and setTitle ignores its argument.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

public final class EmptyNavItem implements TreeNode {
	private String key;	
	
	
	public EmptyNavItem(String key) {
		super();
		this.key = key;				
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
		return null;
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public int getType2() {
		return 0;
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public Bundle getExtras() {
		return null;		
	}
}
