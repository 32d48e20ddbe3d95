/*
 * Shows the shop category tree in a dialog whose height follows its content. show needs categories
 * to be loaded first; if there are none, it only asks the manager to fetch them and returns.
 * Otherwise it builds the dialog, attaches an adapter and expand/collapse listeners that call
 * resizeWindow, sizes the window and selects the category it was created for. The last dialog
 * shown is kept in a static holder so that dismiss can close it without an instance.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.torlanix.shop.s001042.R;

public final class MallCategoryController {
    /**
     * Shared by every instance, so dismiss closes only the most recently shown dialog.
     */
    private static DialogHolder dialogHolder = new DialogHolder();
    final Context context;
    private final int categoryId;

    public MallCategoryController(Context context, int categoryId) {
        this.context = context;
        this.categoryId = categoryId;
    }

    public final void show() {
        // With no categories cached, the call only starts loading and no dialog appears.
        if (ShopCategoryManager.getInstance().categories.size() == 0) {
            ShopCategoryManager.getInstance().requestCategories();
            return;
        }
        AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        // show comes before window.setContentView so that the custom layout replaces the content
        // AlertDialog installs when it is first shown.
        dialog.show();
        dialogHolder.dialog = dialog;

        View view = LayoutInflater.from(context)
                .inflate(R.layout.category_tree_layout, null);

        Window window = dialog.getWindow();
        window.setContentView(view);
        ExpandableListView expandableListView = (ExpandableListView) window
                .findViewById(R.id.category_tree_expandable_list);

        CategoryTreeAdapter sidebarState = new CategoryTreeAdapter(context, categoryId);
        // The adapter's inflater and list reference are set directly before the adapter is
        // attached to the list.
        sidebarState.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sidebarState.expandableListView = expandableListView;
        sidebarState.notifyDataSetChanged();
        expandableListView.setAdapter(sidebarState);
        expandableListView
                .setOnGroupExpandListener(new CategoryGroupExpandListener(this,
                        expandableListView, sidebarState, view, window));
        expandableListView
                .setOnGroupCollapseListener(new ExpandableGroupCollapseListener(
                        this, expandableListView, sidebarState, view, window));
        // -1 sizes the window with every group collapsed.
        resizeWindow(context, expandableListView, sidebarState, view, window,
                -1);

        selectInitialItem(expandableListView, sidebarState, categoryId);

        window.findViewById(R.id.category_tree_title_home_layout)
                .setOnClickListener(new BackButtonClickListener(this));
    }

    /**
     * The height is the summed row heights plus the content view's own measured height, both
     * measured without bounds. Example: at density 2.0, a 900 px total is 450 dp, so the height
     * becomes 800 px; a 600 px total (300 dp) is used as it is.
     */
    final void resizeWindow(Context context,
            ExpandableListView expandableListView, CategoryTreeAdapter sidebarState,
            View view, Window window, int group) {
        int listH = measureListHeight(expandableListView, sidebarState, group);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int totalH = listH + view.getMeasuredHeight();

        // The dialog is capped at 400dp high.
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        if (totalH / context.getResources().getDisplayMetrics().density > 400.0F) {
            windowLayoutParams.height = (int) (400.0F * context
                    .getResources().getDisplayMetrics().density);
        } else {
            windowLayoutParams.height = totalH;
        }
        window.setAttributes(windowLayoutParams);
        int height = windowLayoutParams.height;
    }

    /**
     * Sums the measured heights of every group row and, unless group is -1, of every child row in
     * that one group, so at most one expanded group is counted. Example: 5 groups of 48 px, with
     * group 2 holding 3 children of 40 px, gives 240 + 120 = 360 px.
     */
    private static int measureListHeight(
            ExpandableListView expandableListView, CategoryTreeAdapter sidebarState,
            int group) {
        int listH = 0;
        for (int i = 0; i < sidebarState.getGroupCount(); i++) {
            View groupView = sidebarState.getGroupView(i, false, null,
                    expandableListView);
            // Group rows get WRAP_CONTENT params before they are measured; child rows are measured
            // with whatever params the adapter gives them.
            groupView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            groupView.measure(MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            listH += groupView.getMeasuredHeight();
        }
        if (group == -1) {
            return listH;
        }
        for (int i = 0; i < sidebarState.getChildrenCount(group); i++) {
            View childView = sidebarState.getChildView(group, i, false, null,
                    expandableListView);
            childView.measure(MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            listH += childView.getMeasuredHeight();
        }
        return listH;
    }

    private static void selectInitialItem(
            ExpandableListView expandableListView, CategoryTreeAdapter sidebarState,
            int categoryId) {
        int[] index = ShopCategoryManager.getInstance().findCategoryIndex(
                categoryId);
        int groupId = index[0];
        int childId = index[1];

        UiHelper.noOp();
        // findCategoryIndex returns {group, child}. A child of -1 means the category is itself a
        // group, so the list only scrolls to that group.
        if (childId == -1) {
            expandableListView.setSelection(groupId);
            return;
        }
        expandableListView.setSelectedChild(groupId, childId, true);
        // The group is expanded and recorded in the adapter only when it has children; expanding
        // fires the expand listener, which resizes the window to include them.
        if (sidebarState.getChildrenCount(groupId) > 0) {
            sidebarState.expandableListView
                    .expandGroup(groupId);
            sidebarState.selectedGroupIndex = groupId;
        }
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    public static void dismiss() {
        if (dialogHolder.dialog != null) {
            dialogHolder.dialog.dismiss();
        }
    }

    public static final class DialogHolder {
        DialogInterface dialog;
    }
}
