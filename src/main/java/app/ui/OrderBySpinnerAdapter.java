/*
 * Spinner adapter for sort options, showing a label and an icon at the same index of two parallel
 * arrays. getView draws the closed spinner with its arrow shown. getDropDownView draws the open
 * list rows, left-aligned, with the arrow hidden but still taking space. Both inflate the same row
 * layout and reuse convertView when one is given.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

public final class OrderBySpinnerAdapter extends ArrayAdapter<Object>
{

    private Context context;
    private LayoutInflater inflater;
    private int[] icons;
    private String[] labels;
    private int layoutRes;

    /**
     * The row layout is fixed to orderby_spinner_item. icons must be at least as long as labels,
     * since each position indexes both arrays.
     */
    public OrderBySpinnerAdapter(FragmentActivity activity, int layout, String[] labels, int[] icons)
    {
        super(activity, R.layout.orderby_spinner_item, labels);
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = R.layout.orderby_spinner_item;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if (convertView != null)
        {
            view = convertView;
        } else
        {
            view = inflater.inflate(layoutRes, parent, false);
        }
        TextView txtLabel = (TextView) view.findViewById(R.id.orderby_spinner_txt);
        String label = labels[position];
        txtLabel.setText(label);

        ImageView iconView = (ImageView) view.findViewById(R.id.orderby_spinner_icon);
        int icon = icons[position];
        iconView.setImageResource(icon);

        ImageView arrowView = (ImageView) view.findViewById(R.id.orderby_spinner_arrow);
        // The arrow is set on every call, because the same layout appears with the arrow hidden in
        // the drop-down.
        arrowView.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public final int getCount()
    {
        // The count follows labels only, so an icons array shorter than labels makes
        // icons[position] throw ArrayIndexOutOfBoundsException.
        return labels.length;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if (convertView != null)
        {
            view = convertView;
        } else
        {
            view = inflater.inflate(layoutRes, parent, false);
        }
        // The cast requires the row layout's root to be a LinearLayout; gravity is set again on
        // every call, including on reused views.
        LinearLayout linearLayout = (LinearLayout) view;
        linearLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        TextView txtLabel = (TextView) view.findViewById(R.id.orderby_spinner_txt);
        String label = labels[position];
        txtLabel.setText(label);

        ImageView iconView = (ImageView) view.findViewById(R.id.orderby_spinner_icon);
        int icon = icons[position];
        iconView.setImageResource(icon);

        ImageView arrowView = (ImageView) view.findViewById(R.id.orderby_spinner_arrow);
        // INVISIBLE rather than GONE keeps the arrow's space, so labels in the open list line up
        // with the closed spinner.
        arrowView.setVisibility(View.INVISIBLE);
        return view;
    }
}
