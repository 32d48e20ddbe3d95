package com.torlanix.event;

import java.util.HashMap;

/**
 * Posted when a category is picked in the category tree; the map holds the picked id under
 * "com.torlanix.categorytree.category_id".
 */
public class CategoryTreeEvent
{
	private HashMap<String, Integer> map;

	public CategoryTreeEvent(HashMap<String, Integer> map)
	{
		this.map = map;
	}

	public HashMap<String, Integer> getMap()
	{
		return map;
	}
}
