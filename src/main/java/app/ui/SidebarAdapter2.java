/*
 * Drives a RecyclerView sidebar. getItemViewType maps each TreeNode to a numeric view type by its
 * class. onCreateViewHolder inflates a matching row layout and holder, and onBindViewHolder fills
 * the row and marks the selected one. Every holder reads items through the shared liveItems view,
 * so a list swapped in by setItems reaches holders that already exist. Several holders decide
 * visibility from shared state at bind time: the auth cookie in the session preferences, the
 * stored online CRM code, and member preferences. Hidden rows are both GONE and zero height.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import java.util.AbstractList;
import java.util.List;
import java.util.Map;

public final class SidebarAdapter2 extends SideBarAdapter {

    private List<TreeNode> items;
    /**
     * -1 matches no position, so no row is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Gives holders the adapter's current list, so rows rebound after setItems read the new one.
     */
    private final List<TreeNode> liveItems = new AbstractList<TreeNode>() {
        @Override
        public TreeNode get(int index) {
            // Reads the items field at call time, not a copy, so it assumes setItems has already
            // supplied a list.
            return items.get(index);
        }

        @Override
        public int size() {
            return items != null ? items.size() : 0;
        }
    };

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(position);
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 8 have no branch and fall through to NormalViewHolder at the end. Types 3, 5
        // and 6 reuse the normal row layout with different holders.
        if (viewType == 0) { // type LINE
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_line_item, parent, false);
            return new LineViewHolder(view);
        } else if (viewType == 2) { // SECTION
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_section_header, parent, false);
            return new SectionHeaderViewHolder(view, liveItems);
        } else if (viewType == 3) { // NORMAL_CRM
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new CrmItemViewHolder(view, liveItems);
        } else if (viewType == 4) { // NORMAL_LOGIN
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_login_item, parent, false);
            return new LoginViewHolder(view, liveItems);
        } else if (viewType == 5) { // NORMAL_CUSTOMIZE_AUTH_HIDDEN
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new AuthHiddenViewHolder(view, liveItems);
        } else if (viewType == 6) { // EXPANDABLE
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new ExpandableItemViewHolder(view, liveItems);
        } else if (viewType == 7) { // GOTOMALL
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_gotomall_item, parent, false);
            return new GoToMallViewHolder(view, liveItems);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
        return new NormalViewHolder(view, liveItems);
    }

    @Override
    public final int getItemViewType(int position) {
        // Checks run top to bottom and the first matching class wins, so an item that is an
        // instance of more than one listed type takes the earlier code.
        TreeNode item = items.get(position);

        if (item instanceof NullSidebarItem) {
            return 0;
        } else if (item instanceof EmptyNavItem) {
            return 2;
        } else if (item instanceof SidebarItemWithArgs || item instanceof SideBarInfoItem) {
            return 1;
        } else if (item instanceof AddLineSidebarItem) {
            return 3;
        } else if (item instanceof SideBarLoginItem) {
            return 4;
        } else if (item instanceof SideBarItem ||
                item instanceof TitledSidebarItem) {
            return 5;
        } else if (item instanceof SidebarGroupItem) {
            return 6;
        } else if (item instanceof SideBarGoToMallItem) {
            return 7;
        }
        // Any class not listed gets 8, which the default branch of onCreateViewHolder handles.
        return 8;
    }

    @Override
    public final int getItemCount() {
        // A null list, before the first setItems, shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void setItems(List items) {
        // Keeps the caller's list itself. liveItems reads through this field, and the full refresh
        // rebinds every visible holder against the new list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void setSelectedPosition(int position) {
        // A full refresh rebinds both the old and the new selected row, since onBindViewHolder
        // sets the selected state on every row. Passing -1 clears the selection.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class NormalViewHolder extends SideBarAdapter.ItemViewHolder {

        /**
         * The adapter's liveItems view, not a snapshot.
         */
        private List<TreeNode> items;
        /**
         * Updated on each bind so it tracks the row this holder currently shows. The holder itself
         * is handed to its click listener.
         */
        int currentPosition = 0;
        boolean hasChild = false;

        private ImageView icon;
        private TextView title;
        private ImageView arrow;
        private TextView badge;

        public NormalViewHolder(View item, List<TreeNode> items) {
            super(item);
            this.items = items;
            icon = (ImageView) item.findViewById(R.id.sidebar_item_icon);
            title = (TextView) item.findViewById(R.id.sidebar_item_title);
            arrow = (ImageView) item.findViewById(R.id.sidebar_item_arrow);
            badge = (TextView) item.findViewById(R.id.sidebar_item_badge);

            title.setSingleLine();
            item.setOnClickListener(new SideBarSubItemClickListener(this));
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public void setHasChild(boolean hasChild) {
            this.hasChild = hasChild;
        }

        @Override
        public void bind(int position) {
            title.setText(items.get(position).getTitle2());
            icon.setImageResource(items.get(position).getType2());
            // A null child list and an empty one both hide the arrow and clear hasChild.
            if (items.get(position).getChildren2() != null && items.get(position).getChildren2().size() > 0) {
                arrow.setVisibility(View.VISIBLE);
                setHasChild(true);
            } else {
                arrow.setVisibility(View.GONE);
                setHasChild(false);
            }

            // Badge rule: a null key hides the badge, a numeric key shows only when above zero,
            // and any other text shows as it is. For example, "3" shows 3, "0" and "-2" hide the
            // badge, and "new" shows new.
            if(items.get(position).getKey2() != null){
                if(isNumber(position)){
                    if(Integer.valueOf(Integer.parseInt(items.get(position).getKey2())) > 0){
                        badge.setText(items.get(position).getKey2());
                        badge.setVisibility(View.VISIBLE);
                    }else {
                        badge.setVisibility(View.GONE);
                    }
                }else {
                    badge.setText(items.get(position).getKey2());
                    badge.setVisibility(View.VISIBLE);
                }
            }else {
                badge.setVisibility(View.GONE);
            }
            setCurrentPosition(position);
        }

        /**
         * Parses the same key again. A NumberFormatException is logged and reported as false, so
         * text with spaces such as " 3" counts as non-numeric and is shown as it is.
         */
        private boolean isNumber(int position) {
            Integer num = null;
            try {
                num = Integer.parseInt(items.get(position).getKey2());
            } catch (NumberFormatException e) {
                Log.e("NormalViewHolder", "isNumber failed" + e);
            }
            return num != null;
        }
    }

    public static final class LoginViewHolder extends SideBarAdapter.ItemViewHolder {

        private List<TreeNode> items;
        int currentPosition = 0;
        private View normalItem;
        private SideBarLoginBigView bigItem;

        private ImageView icon;
        private TextView title;

        public LoginViewHolder(View item, List<TreeNode> items) {
            super(item);
            // Both variants live in one layout, and bind toggles which one is visible. icon and
            // title are looked up inside the normal variant only.
            normalItem = item.findViewById(R.id.sidebar_login_normal_item);
            bigItem = (SideBarLoginBigView) item.findViewById(R.id.sidebar_login_big_item);
            this.items = items;
            icon = (ImageView) normalItem.findViewById(R.id.sidebar_item_icon);
            title = (TextView) normalItem.findViewById(R.id.sidebar_item_title);
            title.setSingleLine();
            item.setOnClickListener(new SideBarLoginGuardClickListener(this));
        }

        public final void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @Override
        public final void bind(int position) {
            // The reflective getField and get calls throw checked exceptions, so the whole body is
            // wrapped and any Throwable is rethrown unchanged through sneakyThrow.
            try {
                title.setText(items.get(position).getTitle2());
                icon.setImageResource(items.get(position).getType2());
                boolean isLogin;
                // Logged in means the auth cookie is present in the session preferences, the same
                // test the other holders use.
                if (UserSessionManager.getInstance(itemView.getContext()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
                    isLogin = true;
                } else {
                    isLogin = false;
                }

                if (isLogin) {
                    normalItem.setVisibility(View.GONE);
                    bigItem.setVisibility(View.VISIBLE);

                    SideBarLoginBigView loginBigView = bigItem;
                    // the enabled modules are read from Con's module map by reflection
                    if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember")
                            && !loginBigView.memberPrefs.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.LocationVip.value)
                            || ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("MemberModule")
                            && loginBigView.memberPrefs.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equals("")
                            || ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("MemberModule")
                            && loginBigView.memberPrefs.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.Normal.value)) {
                        // Reached when any of three cases holds, because && binds tighter than ||.
                        // First, LocationMember is present and the stored type is not LocationVip.
                        // Second, MemberModule is present and the stored type is empty or absent.
                        // Third, MemberModule is present and the type equals Normal, ignoring
                        // case.
                        loginBigView.badgeView.setVisibility(View.VISIBLE);
                    } else {
                        // Every other combination, including neither module being present, hides
                        // the badge.
                        loginBigView.badgeView.setVisibility(View.GONE);
                    }
                    // The welcome text is set only when a module is present and both type and name
                    // are stored. Otherwise the view keeps whatever text it already had. An unset
                    // gender is passed as -1.
                    if ((((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember")
                            || ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("MemberModule"))
                            && !loginBigView.memberPrefs.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equals("")
                            && !loginBigView.memberPrefs.prefs.getString(PrefKeys.KEY_FULL_NAME, "").equals("")) {
                        // The stored gender is a long, narrowed to int for getTitlePrefix. The
                        // prefix is joined directly to the full name with nothing between them.
                        loginBigView.welcomeText.setText(SideBarLoginBigView.getTitlePrefix((int) loginBigView.memberPrefs.prefs.getLong(PrefKeys.KEY_GENDER, -1L))
                                + loginBigView.memberPrefs.prefs.getString(PrefKeys.KEY_FULL_NAME, ""));
                    }
                    // The favourite badge comes from the key of the item SideBarIndexer reports as
                    // primary in the same list, not from this row.
                    SideBarIndexer sideBarIndexer = new SideBarIndexer(items);
                    int indexOfPrimaryItem = sideBarIndexer.indexOfPrimaryItem();
                    bigItem.setFavBadge(items.get(indexOfPrimaryItem).getKey2());
                } else {
                    normalItem.setVisibility(View.VISIBLE);
                    bigItem.setVisibility(View.GONE);
                }
                // Reached only when every step succeeds. On an exception, currentPosition keeps
                // its previous value.
                setCurrentPosition(position);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * T is inferred as RuntimeException at the call site, so the compiler accepts rethrowing a
         * checked exception without declaring it. The cast is erased, so the original exception
         * propagates unchanged. The throw at the call site is never reached; it only tells the
         * compiler that bind ends there.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class LineViewHolder extends SideBarAdapter.ItemViewHolder {
        private final int itemHeight;

        public LineViewHolder(View item) {
            super(item);
            // Captures the height the layout gives the row at inflation, so it can be restored
            // after a collapse. This relies on the layout params that inflating with a parent
            // attaches.
            itemHeight = item.getLayoutParams().height;
        }

        @Override
        public final void bind(int position) {
            boolean isLogin;
            if (UserSessionManager.getInstance(itemView.getContext()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
                isLogin = true;
            } else {
                isLogin = false;
            }

            // Logged-in users see no line: the row is both GONE and zero height, so it leaves no
            // gap. A logged-out bind restores the captured height, because a recycled holder may
            // arrive collapsed.
            if (isLogin) {
                itemView.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = 0;
                itemView.setLayoutParams(params);
            } else {
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = itemHeight;
                itemView.setLayoutParams(params);
            }
        }
    }

    public static final class CrmItemViewHolder extends SideBarAdapter.ItemViewHolder {
        private List<TreeNode> items;
        int currentPosition = 0;

        private ImageView icon;
        private TextView title;

        private final int itemHeight;

        public CrmItemViewHolder(View item, List<TreeNode> items) {
            super(item);
            this.items = items;
            icon = (ImageView) item.findViewById(R.id.sidebar_item_icon);
            title = (TextView) item.findViewById(R.id.sidebar_item_title);

            title.setSingleLine();
            // ItemClickListener5 reads currentPosition at click time and posts it on the EventBus.
            item.setOnClickListener(new ItemClickListener5(this));
            itemHeight = item.getLayoutParams().height;
        }

        public final void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @Override
        public final void bind(int position) {
            title.setText(items.get(position).getTitle2());
            icon.setImageResource(items.get(position).getType2());
            // The row shows only while an online CRM code is stored in this preferences file, and
            // mode 0 is MODE_PRIVATE. A missing code collapses the row to GONE and zero height. A
            // present code restores the captured height for recycled holders.
            String onlineCRMCode = itemView.getContext().getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.shop.onlineCRMCode", null);
            if (onlineCRMCode != null) {
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = itemHeight;
                itemView.setLayoutParams(params);
            } else {
                itemView.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = 0;
                itemView.setLayoutParams(params);
            }
            setCurrentPosition(position);
        }
    }

    public static final class AuthHiddenViewHolder extends NormalViewHolder {
        private final int itemHeight;

        public AuthHiddenViewHolder(View item, List<TreeNode> items) {
            super(item, items);
            itemHeight = item.getLayoutParams().height;
        }

        @Override
        public final void bind(int position) {
            // Binds text, icon, arrow and badge first. Then, like LineViewHolder, it collapses the
            // whole row while the auth cookie is present, so these items show only to logged-out
            // users.
            super.bind(position);
            boolean isLogin;
            if (UserSessionManager.getInstance(itemView.getContext()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
                isLogin = true;
            } else {
                isLogin = false;
            }

            if (isLogin) {
                itemView.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = 0;
                itemView.setLayoutParams(params);
            } else {
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = itemHeight;
                itemView.setLayoutParams(params);
            }
        }
    }

    public static final class SectionHeaderViewHolder extends SideBarAdapter.ItemViewHolder {

        private TextView title;
        private List<TreeNode> items;

        public SectionHeaderViewHolder(View item, List<TreeNode> items) {
            super(item);
            // The inflated root must itself be a TextView, or this cast fails.
            this.title = (TextView) item;
            this.items = items;
        }

        @Override
        public final void bind(int position) {
            title.setText(items.get(position).getTitle2());
        }
    }

    public static final class ExpandableItemViewHolder extends SideBarAdapter.ItemViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView badge;
        private ImageView arrow;
        private List<TreeNode> items;

        int currentPosition = 0;
        boolean hasChild = false;

        private final int itemHeight;

        public ExpandableItemViewHolder(View item, List<TreeNode> items) {
            super(item);

            this.items = items;
            icon = (ImageView) item.findViewById(R.id.sidebar_item_icon);
            title = (TextView) item.findViewById(R.id.sidebar_item_title);
            badge = (TextView) item.findViewById(R.id.sidebar_item_badge);
            arrow = (ImageView) item.findViewById(R.id.sidebar_item_arrow);

            title.setSingleLine();
            item.setOnClickListener(new SideBarItemClickListener2(this));
            itemHeight = item.getLayoutParams().height;
        }

        public final void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public final void setHasChild(boolean hasChild) {
            this.hasChild = hasChild;
        }

        /**
         * getChildren2 is not null-checked here, unlike in NormalViewHolder, so expandable items
         * must return a list. The child count picks the form: 0 collapses the row, 1 shows it
         * without an arrow and with hasChild false, and 2 or more show the arrow with hasChild
         * true.
         */
        @Override
        public final void bind(int position) {
            // no children: hide the item
            if (items.get(position).getChildren2().size() == 0) {
                itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = 0;
                itemView.setLayoutParams(params);
            } else if (items.get(position).getChildren2().size() == 1) {
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = itemHeight;
                itemView.setLayoutParams(params);
                title.setText(items.get(position).getTitle2());
                icon.setImageResource(items.get(position).getType2());
                arrow.setVisibility(View.GONE);
                setHasChild(false);
            } else {
                //Multi-Children, show arrow
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = itemHeight;
                itemView.setLayoutParams(params);

                title.setText(items.get(position).getTitle2());
                icon.setImageResource(items.get(position).getType2());
                arrow.setVisibility(View.VISIBLE);
                setHasChild(true);
            }

            // The badge is updated even for a collapsed row. A null key makes it INVISIBLE, which
            // keeps its space, whereas NormalViewHolder uses GONE.
            if (items.get(position).getKey2() != null) {
                badge.setText(items.get(position).getKey2());
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.INVISIBLE);
            }
            setCurrentPosition(position);
        }
    }

    public static final class GoToMallViewHolder extends SideBarAdapter.ItemViewHolder {
        private ImageView image;
        private List<TreeNode> items;

        int currentPosition;

        public final void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public GoToMallViewHolder(View item, List<TreeNode> items) {
            super(item);

            this.image = (ImageView) item.findViewById(R.id.gotomall_img);
            this.items = items;
            // SideBarItemClickListener receives this holder, whose currentPosition is refreshed on
            // each bind.
            item.setOnClickListener(new SideBarItemClickListener(this));
        }

        @Override
        public final void bind(int position) {
            setCurrentPosition(position);
            image.setImageResource(items.get(position).getType2());
        }
    }
}
