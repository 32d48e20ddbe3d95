/*
 * Lays out one property's SKU buttons in wrapping horizontal rows and keeps their selection in
 * step with other property layouts. addItem places each adapter-made button and starts a new row
 * when the running width would pass the screen width minus 20 dp. Layouts are chained through
 * setNextNotifer. notifyChanged clears selection, picks a button either from the last click or as
 * the first available one, tells the callback, then calls the next layout so later properties
 * re-pick against the new choice. Only the last layout in the chain checks stock through the
 * SkuHelper and disables sold-out buttons.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Display many SKU items of property.
 */
public class SkuSelectorLayout extends LinearLayout implements SkuHelper.ChangeNotifier {
    /**
     * Row limit in pixels: display width at construction minus 20 dp; it is not recalculated if
     * the display width later changes.
     */
    private int maxRowWidth;
    /**
     * Width already used in the current row; starting at maxRowWidth makes the first addItem call
     * create a row for any non-negative item width.
     */
    private int rowWidthLeft;
    /**
     * Null until the first addItem call creates a row.
     */
    private LinearLayout currentRow;

    private Context context;
    /**
     * Prop name of each button.
     */
    public String propName;
    /**
     * generate button for each item.
     */
    public SkuItemAdapter adapter;
    private ContextHolder contextHolder;
    /**
     * Callback when selection change.
     */
    private SkuHelper.SkuCallback callback;

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setAdapter(SkuItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * SKU Helper.
     */
    private SkuHelper skuHelper;

    /**
     * Constructor.
     * @param context context
     * @param attrs AttributeSet
     */
    public SkuSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextHolder = new ContextHolder(context);
        // Taken from the default display through the window manager; a 1080 px wide screen gives a
        // limit of 1080 px minus 20 dp converted to pixels.
        WindowManager wm = (WindowManager) contextHolder.context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        maxRowWidth = screenWidth - UiHelper.dpToPx(20.0F);
        rowWidthLeft = maxRowWidth;
        this.context = context;
    }

    /**
     * Constuctor.
     * @param context context
     */
    public SkuSelectorLayout(Context context) {
        super(context);
        this.contextHolder = new ContextHolder(context);

        WindowManager wm = (WindowManager) contextHolder.context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        maxRowWidth = screenWidth - UiHelper.dpToPx(20.0F);
        rowWidthLeft = maxRowWidth;
        this.context = context;
    }

    /**
     * Set SKU Helper.
     * @param skuHelper SKU Helper
     */
    public void setSalePageSKUHelper(SkuHelper skuHelper) {
        this.skuHelper = skuHelper;
    }

    private LinearLayout createRow() {
        LinearLayout rowView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        );
        rowView.setLayoutParams(params);
        rowView.setOrientation(HORIZONTAL);
        return rowView;
    }

    /**
     * Add item to layout.
     * @param inflater LayoutInflater
     * @param position index
     * @param propNameClickListener click listener of the item
     */
    public final void addItem(
            final LayoutInflater inflater,
            final int position,
            final PropNameClickListener propNameClickListener) {
        int padding = 15;
        // Each item counts as its adapter width plus 15 px. With a 1000 px limit and 200 px items
        // (215 each), four fit in a row: after 860 px, a fifth would reach 1075 and starts a new
        // row.
        int viewWidth = adapter.getItemWidth()+ padding;

        final View view = adapter.createView(inflater, position);

        view.setOnClickListener(propNameClickListener);

        boolean needCreateRow = false;
        if (rowWidthLeft + viewWidth > maxRowWidth) {
            needCreateRow = true;
        }

        if (needCreateRow) {
            rowWidthLeft = 0;
            currentRow = createRow();
            addView(currentRow);
        }
        rowWidthLeft += viewWidth;
        currentRow.addView(view);

        // The adapter is told only after the view has been placed in a row.
        adapter.onViewAdded(view);
    }

    /**
     * Clears the selected state on every child of every row, leaving enabled state unchanged.
     */
    private void clearSelection() {
        for (int i = 0, max = getChildCount(); i < max; i++) {
            final View row = getChildAt(i);
            if (row instanceof ViewGroup) {
                for (int a = 0, b = ((ViewGroup) row).getChildCount(); a < b; a++) {
                    ((ViewGroup) row).getChildAt(a).setSelected(false);
                }
            }
        }
    }

    /**
     * Next SkuSelectorLayout.
     */
    private SkuHelper.ChangeNotifier nextNotifer;

    @Override
    public void setNextNotifer(SkuHelper.ChangeNotifier notifer) {
        nextNotifer = notifer;
    }

    /**
     * Marks the next notifyChanged as caused by a click on this layout; notifyChanged resets it,
     * so it affects one call only.
     */
    private boolean clicked;

    public void setClicked(boolean isClicked) {
        clicked = isClicked;
    }

    @Override
    public final void notifyChanged() {

        clearSelection();
        boolean foundSelectable = false;

        // If view is clicked
        if (clicked) {
            clicked = false;
            // find SKU view for property set
            final String propNameClicked = propName;

            for (View skuView : adapter.getItems()) {
                // In the last layout, the button whose tag is the ending of the callback's message
                // is selected; in other layouts, the button whose tag equals propName is selected.
                if (nextNotifer == null) {
                    if (callback.getMessage().endsWith(skuView.getTag().toString())) {
                        skuView.setSelected(true);
                        break;
                    }
                } else {
                    if (skuView.getTag().toString().equals(propNameClicked)) {
                        skuView.setSelected(true);
                        break;
                    }
                }
            }
        } else {
            String skuViewPropName = null;

            // find first available SKU for property set
            for (View view : adapter.getItems()) {
                // Last layout: each button's tag is set as propName in turn, so the callback's
                // message gives that combination's SKU key. The key is looked up in skuIdMap (-1
                // if absent), and buttons with no available quantity are disabled. The first
                // button with stock is selected.
                if (nextNotifer == null) {
                    this.setPropName(view.getTag().toString());
                    String skuString = this.callback.getMessage();
                    SkuHelper skuHelperTmp = this.skuHelper;
                    UiHelper.noOp();

                    int skuId = skuHelperTmp.skuIdMap.get(skuString) != null
                            ? skuHelperTmp.skuIdMap.get(skuString).intValue() : -1;
                    int qty = skuHelperTmp.getAvailableQty(skuId);

                    if (qty <= 0) {
                        view.setSelected(false);
                        view.setEnabled(false);
                    } else {
                        view.setEnabled(true);
                        if (!foundSelectable) {
                            foundSelectable = true;
                            view.setSelected(true);
                            skuViewPropName = view.getTag().toString();
                        }
                    }

                } else {
                    // Other layouts do not check stock: they select the first button still enabled
                    // and take its tag as propName.
                    if (!foundSelectable && view.isEnabled()) {
                        foundSelectable = true;
                        view.setSelected(true);
                        view.setEnabled(true);
                        this.setPropName(view.getTag().toString());
                        break;
                    }
                }
            }
            // If no button has stock, propName keeps the tag of the last button the loop tried.
            if (nextNotifer == null && foundSelectable) {
                this.setPropName(skuViewPropName);
            }
        }

        // Runs before the next layout re-picks, so the callback sees this layout's choice while
        // later layouts are not yet updated.
        callback.onSkuChanged();

        // The chain ends at the layout whose next notifier is null.
        if (nextNotifer != null) {
            nextNotifer.notifyChanged();
        }
    }

    /**
     * Set callback for selection events.
     * @param callback SkuCallback
     */
    public void setCallback(SkuHelper.SkuCallback callback) {
        this.callback = callback;
    }
}
