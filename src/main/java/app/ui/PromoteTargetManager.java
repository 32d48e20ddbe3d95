/*
 * Builds promotion target lists from a shop introduction and uses them to label sidebar categories
 * covered by a category promotion. buildPromoteTargets must run first; until it does,
 * applyDiscountLabels finds no targets. Each build replaces the target list, and currentTarget is
 * left holding the last target built.
 */
package app.ui;

import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.promote.PromoteTargetListHelper;
import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.ArrayList;

public final class PromoteTargetManager {

    /**
     * Starting with an empty list lets applyDiscountLabels loop safely before any build.
     */
    private ArrayList<PromoteTargetListHelper> promoteTargets = new ArrayList<>();
    private PromoteTargetListHelper currentTarget;

    public final void buildPromoteTargets(ShopIntroduction shopIntroduce) {

        // Assigning a new list drops every target from the previous build.
        promoteTargets = new ArrayList<>();

        // countPromotions runs on every pass and returns 0 when any link is null, so a missing
        // introduction or promotion list builds nothing.
        for (int i = 0; i < countPromotions(shopIntroduce); i++) {
            currentTarget = new PromoteTargetListHelper();
            currentTarget.listId =
                    shopIntroduce.ShopIntroduceEntity_2.PromotionList
                            .get(i).PromotionTargetType;
            currentTarget.loadTargets(shopIntroduce, i);

            promoteTargets.add(currentTarget);
        }
    }

    /**
     * Before buildPromoteTargets has run there are no targets, and the labels are left as they are.
     */
    public final void applyDiscountLabels(
            SideBarShopCategory category) {

        // A Category-type target whose map holds the category id as a string (id 12 as "12") sets
        // the fixed label and ends the search, and any other target sets description to null. So
        // the result is the label if at least one such target exists, and null otherwise.
        for (int i = 0; i < promoteTargets.size(); i++) {
            if (promoteTargets.get(i).listId
                    .equals(PromoteTargetType.Category.name())
                    && promoteTargets.get(i).targetMap
                    .containsKey(String
                            .valueOf(category.shopCategory.ShopCategory_Id))) {
                category.description = "折扣";
                break;
            } else {
                category.description = null;
            }
        }

        if (category.children != null
                && category.children.size() > 0) {
            // Children are labeled recursively, so one call updates a whole subtree; nodes that
            // are not SideBarShopCategory, and their subtrees, are skipped.
            for (TreeNode node : category.children) {
                if (node instanceof SideBarShopCategory) {
                    applyDiscountLabels(
                            (SideBarShopCategory) node);
                }
            }
        }
    }

    private static int countPromotions(ShopIntroduction shopIntroduce) {

        if (shopIntroduce == null) {
            return 0;
        } else if (shopIntroduce.ShopIntroduceEntity_2 == null) {
            return 0;
        } else if (shopIntroduce.ShopIntroduceEntity_2.PromotionList == null) {
            return 0;
        } else {
            return shopIntroduce.ShopIntroduceEntity_2.PromotionList.size();
        }
    }
}
