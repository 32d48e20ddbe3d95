/*
 * Fragment pager adapter backed by two parallel lists, one of page titles and one of already
 * created fragments, both filled through add. The page count and the fragments come straight from
 * the lists, while the shown title is looked up in Con.ˋ using the stored title as the key.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import o.Con;

public final class TabPagerAdapter extends FragmentPagerAdapter{
    /**
     * titles and fragments share indexes. add appends to both, so position i in one matches
     * position i in the other. Both lists are public, so any direct edit must keep them the same
     * length.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final int getCount() {
        return fragments.size();
    }

    /**
     * Returns the stored instance rather than creating one. FragmentPagerAdapter calls this only
     * when the fragment manager has no fragment for that position yet.
     */
    public final Fragment getItem(int i) {
        return fragments.get(i);
    }

    /**
     * Adds a page at the end; call notifyDataSetChanged once the pages are in.
     */
    public final void add(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    public final CharSequence getPageTitle(int position) {
        return (CharSequence) Con.ˋ.get(titles.get(position));
    }

}
