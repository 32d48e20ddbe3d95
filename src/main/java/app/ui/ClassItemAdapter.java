/*
 * Builds each list row through an ItemViewFactory, created by reflection from the class given to
 * the constructor. The factory is kept in the row's tag, so a recycled row binds through its
 * existing factory.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class ClassItemAdapter<T> extends BaseListAdapter<T>
{
    private Class<?> itemClass;

    public ClassItemAdapter(Context context, Class<?> itemClass)
    {
        super(context);
        this.itemClass = itemClass;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewFactory factory;
        // A new row gets a fresh factory stored as its tag; itemClass must yield an
        // ItemViewFactory or the cast fails.
        if (convertView == null)
        {
            factory = (ItemViewFactory) InstanceFactory.newInstance(itemClass);
            convertView = factory.createView(context);
            convertView.setTag(factory);
        }
        else
        {
            factory = (ItemViewFactory) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so old content is overwritten each time.
        factory.bindView(context, imageLoader, getItem(position), selectedItem);
        return convertView;
    }
}
