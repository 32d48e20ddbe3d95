/*
 * Holds a drawable resource id, a title and an optional Runnable, and exposes them through
 * PlayerControl: getRetryAction returns the Runnable, getPageCount returns the drawable id, and
 * getTitle returns the title. The remaining methods return fixed values (3, null, false) or do
 * nothing.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 由單一圖片與標題組成的項目，可帶一個 Runnable
 */
public final class DrawableTextItem implements PlayerControl  {

    private int drawableRes;
    private String title;
    private Runnable action;


    public DrawableTextItem(@DrawableRes int drawableRes, @NonNull String title, @Nullable Runnable action) {
        this.drawableRes = drawableRes;
        this.title = title;
        this.action = action;
    }

    @Override
    public Runnable getRetryAction() {
        return action;
    }

    @Override
    public int getPageCount() {
        return drawableRes;
    }

    /**
     * Empty, so the title passed to the constructor never changes.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override 
	public int getPageIndex() {
        return 3;
    }

    @Override 
	public String getSubtitle() {
        return null;
    }

    @Override 
	public boolean isVisibleState() {
        return false;
    }

    @Override 
	public void setLoading(boolean isLoading) {

    }

}
