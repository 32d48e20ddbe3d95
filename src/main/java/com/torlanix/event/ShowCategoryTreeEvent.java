package com.torlanix.event;

/**
 * Asks the product page to open the category tree dialog.
 */
public class ShowCategoryTreeEvent
{
}
