/*
 * Adapter for a settings list built from PlayerControl items. Each item's getPageIndex value
 * selects the row layout: 0 checkbox, 1 section header, 2 two-line, 3 single-line, and any other
 * value a divider. Every holder extends BaseSettingViewHolder, so binding is one polymorphic bind
 * call, and a tap on a row runs the item's retry action if it has one. Checkbox rows replace that
 * click handling with a CheckedToggleListener. getPageCount supplies the icon's drawable resource
 * id, and isVisibleState supplies the checkbox state.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled by callers. View types, binding and clicks all read it by adapter position, so
     * changes need a notify call.
     */
    ArrayList<PlayerControl> items = new ArrayList<>();

    @Override
    public final int getItemViewType(int position) {
        // The view type is the item's getPageIndex value; for example, 2 picks the two-line layout
        // in onCreateViewHolder.
        return items.get(position).getPageIndex();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view =
                        inflater.inflate(R.layout.setting_item_checkbox_preference, parent, false);
                return new CheckBoxViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.setting_item_section, parent, false);
                return new SectionViewHolder(view);

            case 2:
                view =
                        inflater.inflate(R.layout.setting_item_function_two_line, parent, false);
                return new TwoLineViewHolder(view);

            case 3:
                view =
                        inflater.inflate(R.layout.setting_item_function_single_line, parent,
                                false);
                return new SingleLineViewHolder(view);

            // Unknown types such as 4 or -1 fall back to a divider, so no view type is rejected.
            default:
                view = inflater.inflate(R.layout.setting_item_divider, parent, false);
                return new DividerViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayerControl item = items.get(position);
        // The cast holds for every holder created above, since all of them extend
        // BaseSettingViewHolder.
        BaseSettingViewHolder settingViewHolder = (BaseSettingViewHolder) holder;
        settingViewHolder.bind(item);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    abstract class BaseSettingViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public BaseSettingViewHolder(View itemView) {
            super(itemView);
            // Each row starts with this holder as its click listener; a subclass may replace it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition can be -1 while a row is being removed or is not yet laid out, hence the
            // range checks before indexing.
            int pos = getPosition();
            if (items == null) {
                return;
            }

            if (pos < 0) {
                return;
            }

            if (pos >= items.size()) {
                return;
            }

            PlayerControl item = items.get(getPosition());

            // Rows without a retry action do nothing when tapped.
            Runnable action = item.getRetryAction();
            if (action != null) {
                action.run();
            }
        }

        public abstract void bind(PlayerControl item);
    }

    final class SingleLineViewHolder extends BaseSettingViewHolder {
        private ImageView icon;
        private TextView title;

        public SingleLineViewHolder(View itemView) {
            super(itemView);

            this.icon = (ImageView) itemView.findViewById(R.id.setting_item_imageview);
            this.title = (TextView) itemView.findViewById(R.id.setting_item_title_textview);
        }

        @Override
        public final void bind(PlayerControl item) {
            // getPageCount is used as a drawable resource id here and in the other icon rows.
            this.icon.setImageResource(item.getPageCount());
            this.title.setText(item.getTitle());
        }
    }

    final class TwoLineViewHolder extends BaseSettingViewHolder {
        private ImageView icon;
        private TextView summary;
        private TextView title;

        public TwoLineViewHolder(View itemView) {
            super(itemView);

            this.icon = (ImageView) itemView.findViewById(R.id.setting_item_imageview);
            this.title = (TextView)itemView.findViewById(R.id.setting_item_title_textview);
            this.summary = (TextView)itemView.findViewById(R.id.setting_item_summary_textview);
        }

        @Override
        public final void bind(PlayerControl item) {
            this.icon.setImageResource(item.getPageCount());
            this.title.setText(item.getTitle());
            this.summary.setText(item.getSubtitle());
        }
    }

    final class DividerViewHolder extends BaseSettingViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(PlayerControl item) {
            // Dividers carry no content, so nothing is bound.
            return;
        }
    }

    final class SectionViewHolder extends BaseSettingViewHolder {
        private TextView sectionTitle;

        public SectionViewHolder(View itemView) {
            super(itemView);

            this.sectionTitle = (TextView)itemView.findViewById(R.id.setting_item_divider_title);
        }

        @Override
        public final void bind(PlayerControl item) {
            this.sectionTitle.setText(item.getTitle());
        }
    }

    final class CheckBoxViewHolder extends BaseSettingViewHolder {
        CheckBox checkBox;
        private ImageView icon;
        private TextView title;
        private TextView summary;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);

            this.icon = (ImageView) itemView.findViewById(R.id.setting_item_imageview);
            this.title = (TextView) itemView.findViewById(R.id.setting_item_title_textview);
            this.summary = (TextView) itemView.findViewById(R.id.setting_item_summary_textview);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.setting_item_checkbox);
            // The checkbox itself ignores taps, so a tap anywhere on the row goes to the row
            // listener set below.
            this.checkBox.setClickable(false);

            // Replaces the base class listener on this row; what a tap does is left to
            // CheckedToggleListener.
            itemView.setOnClickListener(new CheckedToggleListener(this, SettingsAdapter.this));
        }

        @Override
        public final void bind(PlayerControl item) {
            this.icon.setImageResource(item.getPageCount());
            this.title.setText(item.getTitle());
            this.summary.setText(item.getSubtitle());
            // The checked state is read from isVisibleState on every bind, so a recycled row shows
            // its new item's state.
            this.checkBox.setChecked(item.isVisibleState());
        }
    }
}
