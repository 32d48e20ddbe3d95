/*
 * Sidebar group node whose coupon-related children are fixed at construction. An e-coupon entry is
 * added when UiHelper.isZero(1042) is true or a feature map read by reflection contains ECoupon. A
 * coupon list entry is added when that map contains LBS. The other getters derive from the child
 * count. With one child, the group shows that child's title, icon and fragment directly. With more
 * than one, it becomes a promotion and discount group. With none, it has an empty title and icon
 * 0. Any throwable during construction is rethrown unchanged.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SidebarGroupItem implements TreeNode {
    private ArrayList<TreeNode> children;
    private String title;
    /**
     * Set only when the e-coupon child is added; with a single child it tells which of the two
     * entries that child is.
     */
    private boolean ecouponShown;

    public SidebarGroupItem() {
        this.children = new ArrayList<>();

        // Enabled features are read reflectively from the map held by app.ui.Con
        try {
            boolean showEcoupon = false;
            // When isZero(1042) holds, the e-coupon entry is shown without consulting the feature
            // map.
            if (UiHelper.isZero(1042)) {
                showEcoupon = true;
            } else {
                Map<String, Object> features = (Map<String, Object>) PayloadLoader.findClass("o.Con")
                        .getField("\u02ce").get(null);
                if (features.containsKey("ECoupon")) {
                    showEcoupon = true;
                }
            }

            if (showEcoupon) {
                this.ecouponShown = true;
                // Each child gets its own new empty Bundle as extras.
                this.children.add(new SidebarItemWithArgs(
                        TorlaNixApp.getInstance().getString(R.string.sidebar_ecoupon),
                        R.drawable.sidebar_ecoupon,
                        EcouponFragment.class.getName(), new Bundle()));
            }

            // The map is read again here because the earlier read happens only on the else branch.
            Map<String, Object> features = (Map<String, Object>) PayloadLoader.findClass("o.Con")
                    .getField("\u02ce").get(null);
            if (features.containsKey("LBS")) {
                this.children.add(new SidebarItemWithArgs(
                        TorlaNixApp.getInstance().getString(R.string.sidebar_coupon_list),
                        R.drawable.sidebar_coupon,
                        CouponPagerFragment.class.getName(), new Bundle()));
            }
        } catch (Throwable e) {
            // Reflection and cast failures, such as a missing class or field, propagate as they
            // are rather than wrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final List<TreeNode> getChildren2() {
        return this.children;
    }

    @Override
    public final Bundle getExtras() {
        // Only a single-child group returns extras, with loadHomeBtn set to true; any other count
        // returns null.
        if ((this.children != null) && (this.children.size() == 1)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", true);
            return bundle;
        }
        return null;
    }

    @Override
    public final String getKey2() {
        // Returns what setTitle stored, which is separate from the displayed title computed by
        // getTitle2.
        return this.title;
    }

    @Override
    public final String getSubtitle() {
        // With one child this is that child's fragment class name, chosen by ecouponShown; every
        // other count gives null from both branches.
        return (this.children != null) && (this.children.size() == 1) ?
                (this.ecouponShown ? EcouponFragment.class.getName() : CouponPagerFragment.class.getName()) :
                (this.children != null) && (this.children.size() > 1) ? null : null;
    }

    @Override
    public final int getType2() {
        // Example: with only LBS enabled there is one child and ecouponShown is false, giving
        // icon_side_coupon; with both features enabled there are two children, giving
        // sidebar_promote.
        return (this.children != null) && (this.children.size() == 1) ?
                (this.ecouponShown ? R.drawable.icon_side_ecoupon : R.drawable.icon_side_coupon) :
                (this.children != null) && (this.children.size() > 1) ? R.drawable.sidebar_promote : 0;
    }

    @Override
    public final String getTitle2() {
        // With zero children the title is an empty string rather than null.
        return (this.children != null) && (this.children.size() == 1) ?
                TorlaNixApp.getInstance().getString(this.ecouponShown ? R.string.sidebar_ecoupon : R.string.sidebar_coupon_list) :
                (this.children != null) && (this.children.size() > 1) ?
                        TorlaNixApp.getInstance().getString(R.string.sidebar_promotiondiscount) : "";
    }

    @Override
    public final void setTitle(String title) {
        // Sets only the key returned by getKey2; the displayed title is unaffected.
        this.title = title;
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(e) and
        // satisfy the compiler; it never returns normally.
        throw (T) thrown;
    }
}
