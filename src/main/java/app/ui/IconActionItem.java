/*
 * Fixed PlayerControl item holding an icon, a title, a subtitle and an optional Runnable. The
 * interface methods return these stored values or constants.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class IconActionItem implements PlayerControl {
   private int iconRes;
   private String title;
   private String subtitle;
   private Runnable action;

   public IconActionItem(@DrawableRes int iconRes, @NonNull String title, @NonNull String subtitle, @Nullable Runnable action) {
      this.iconRes = iconRes;
      this.title = title;
      this.subtitle = subtitle;
      this.action = action;
   }

   /**
    * Returns the drawable resource id given at construction, not a count.
    */
   @Override
   public final int getPageCount() {
      return this.iconRes;
   }

   @Override
   public final String getTitle() {
      return this.title;
   }

   @Override
   public final String getSubtitle() {
      return this.subtitle;
   }

   /**
    * Replaces the subtitle; the title stays as set at construction.
    */
   @Override
   public final void setTitle(String text) {
      this.subtitle = text;
   }

   @Override
   public final boolean isVisibleState() {
      return false;
   }

   @Override
   public final Runnable getRetryAction() {
      return this.action;
   }

   /**
    * Always 2, whatever the item holds; visibility is always false and setLoading ignores its
    * argument.
    */
   @Override
   public final int getPageIndex() {
      return 2;
   }

   @Override
   public final void setLoading(boolean loading) {
   }
}
