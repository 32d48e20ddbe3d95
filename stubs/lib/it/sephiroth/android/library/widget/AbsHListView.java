// Stand-in for HListView's AbsHListView (the library is not served): the project uses it only as a
// parameter type, so it is a bare horizontal-list base.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public AbsHListView(Context context) {
        super(context);
    }
}
