/*
 * Row models for an info-module list. Each nested subclass carries the fields one kind of row
 * needs and reports a fixed type id through getTypeId, so a consumer can switch on that id. The
 * fields are plain and set directly by whoever builds the model; nothing here validates them.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.php.PhpInfomoduleItemElement;
import com.torlanix.data.model.php.PhpInfomoduleShopElement;

import java.util.ArrayList;

public abstract class InfoModuleItem2 {


    /**
     * Returns a constant per subclass: Link 1, List 2, Activity 3, Empty 4, Item 5, Shop 6.
     */
    public abstract int getTypeId();

    public static final class LinkModule extends InfoModuleItem2 {

        public String title;
        public String subtitle;
        public PhpInfomoduleShopElement shopElement;
        public String imageUrl;
        public String linkUrl;
        public FragmentActivity activity;

        @Override
        public int getTypeId() {
            return 1;
        }
    }

    /**
     * Besides the shared title, subtitle, shop and image fields, this model carries a list of
     * codes, a count and the fragment it belongs to in template.
     */
    public static final class ListModule extends InfoModuleItem2 {

        public String title;
        public String subtitle;
        public PhpInfomoduleShopElement shopElement;
        public String imageUrl;
        public ArrayList<String> codes;
        public int count;
        public InfomoduleDetailFragment template;

        @Override
        public int getTypeId() {
            return 2;
        }
    }

    public static final class ActivityModule extends InfoModuleItem2 {

        public String title;
        public String subtitle;
        public PhpInfomoduleShopElement shopElement;
        public String imageUrl;
        public String linkUrl;
        public String buttonText;
        public FragmentActivity activity;

        @Override
        public int getTypeId() {
            return 3;
        }
    }

    /**
     * Has no fields; only its type id distinguishes it from the other rows.
     */
    public static final class EmptyModule extends InfoModuleItem2 {

        @Override
        public int getTypeId() {
            return 4;
        }
    }

    public static final class ItemModule extends InfoModuleItem2 {

        /**
         * Package-private, unlike the other modules' fields, so only code in app.ui can set or
         * read it.
         */
        PhpInfomoduleItemElement itemElement;

        @Override
        public int getTypeId() {
            return 5;
        }
    }

    public static final class ShopModule extends InfoModuleItem2 {

        public int position;
        public PhpInfomoduleShopElement shopElement;

        @Override
        public int getTypeId() {
            return 6;
        }
    }
}
