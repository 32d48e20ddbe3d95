/*
 * Wraps the sidebar adapter and inserts header rows between its items. Sections are given by their
 * position in the wrapped list. setSections shifts each one by the number of earlier headers and
 * keys it by its final position in a SparseArray. Every adapter call first checks whether a
 * position is a header; if not, toWrappedPosition subtracts the headers at or before it and
 * forwards the call to the wrapped adapter. An observer registered on the wrapped adapter uses the
 * static accessors, and the enabled flag makes the list report zero rows when false.
 */
package com.torlanix.sidebar;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import java.util.Arrays;

import app.ui.SectionComparator;
import app.ui.SectionedAdapterObserver;

public final class SimpleSectionedListAdapter extends BaseAdapter {

    private ListAdapter wrappedAdapter;
    private LayoutInflater inflater;
    private int headerLayoutRes;
    /**
     * When false, getCount returns 0, hiding headers and items alike.
     */
    private boolean enabled = true;

    public SparseArray<Section> sections = new SparseArray<Section>();

    // Accessors used by the data set observer
    public static ListAdapter getWrappedAdapter(SimpleSectionedListAdapter adapter) {
        return adapter.wrappedAdapter;
    }

    public static boolean setEnabled(SimpleSectionedListAdapter adapter, boolean enabled) {
        adapter.enabled = enabled;
        return enabled;
    }

    public SimpleSectionedListAdapter(FragmentActivity activity, int headerLayoutRes, SidebarAdapter baseAdapter) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerLayoutRes = headerLayoutRes;
        this.wrappedAdapter = baseAdapter;
        // Registered once here so changes in the wrapped adapter reach this wrapper.
        this.wrappedAdapter.registerDataSetObserver(new SectionedAdapterObserver(this));
    }

    /**
     * set sections in adapter. position in section must be not more than adapter's count.
     * @param section Section
     */
    public final void setSections(Section[] section) {
        this.sections.clear();
        // Offsets below are assigned in the order this sort produces.
        Arrays.sort(section, new SectionComparator(this));

        int offset = 0;
        for (Section section1 : section) {
            // Each earlier header pushes later ones down one row: raw positions 0 and 3 become 0
            // and 4, giving header, three items, header.
            section1.position = section1.rawPosition + offset;
            this.sections.append(section1.position, section1);
            offset++;
        }

        notifyDataSetChanged();
    }

    private int toWrappedPosition(int sectionedPosition) {
        // Header positions have no wrapped item and yield -1; every caller checks for a header
        // before using the result.
        if (sections.get(sectionedPosition) != null) {
            return -1;
        }

        int offset = 0;
        // SparseArray iterates keys in ascending order. With headers at 0 and 4, position 5 passes
        // both and maps to 3, while position 2 stops at 4 and maps to 1.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).position > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public final int getCount() {
        return (enabled ? wrappedAdapter.getCount() + sections.size() : 0);
    }

    @Override
    public final Object getItem(int position) {
        return (sections.get(position) != null ? sections.get(position) :
                wrappedAdapter.getItem(toWrappedPosition(position)));
    }

    @Override
    public final long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, so the second header gets
        // MAX_VALUE - 1, apart from the wrapped ids.
        return (sections.get(position) != null ? Integer.MAX_VALUE - sections.indexOfKey(position) :
                wrappedAdapter.getItemId(toWrappedPosition(position)));
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers use the last view type, one past all of the wrapped adapter's types.
        return (sections.get(position) != null ? getViewTypeCount() - 1 :
                wrappedAdapter.getItemViewType(toWrappedPosition(position)));
    }

    @Override
    public final boolean isEnabled(int position) {
        return (sections.get(position) == null && wrappedAdapter.isEnabled(toWrappedPosition(position)));
    }

    @Override
    public final int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Headers are not clickable, so the list cannot treat every row as enabled.
        return false;
    }

    @Override
    public final boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        // Reports only the wrapped adapter's emptiness; headers and the enabled flag are not
        // counted.
        return wrappedAdapter.isEmpty();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (sections.get(position) != null) {
            // A recycled view here comes from the header view type, so the header layout's root
            // must be a TextView.
            TextView header = (TextView) convertView;
            if (header == null) {
                header = (TextView) inflater.inflate(headerLayoutRes, parent, false);
            }

            header.setText(sections.get(position).title);

            return header;
        }
        return wrappedAdapter.getView(toWrappedPosition(position), convertView, parent);
    }

    /**
     * rawPosition is the index in the wrapped list; position is filled in by setSections with
     * headers counted.
     */
    public static class Section {
        CharSequence title;
        public int position;
        public int rawPosition;

        public Section(int firstPosition, String sectionTitle) {
            this.rawPosition = firstPosition;
            this.title = sectionTitle;
        }
    }
}
