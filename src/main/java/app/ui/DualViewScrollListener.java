/*
 * Moves a header view and a sticky view below it as a RecyclerView scrolls, then snaps them to
 * shown or hidden positions when scrolling stops. onScrolled always shifts the sticky view and
 * also shifts the header once the sticky view passes the header's bottom or the header is already
 * moved; it adds dy to scrollOffset. onScrollStateChanged cancels running animations. When idle,
 * it uses the translations, scrollOffset and the two heights to pick a snap animation or a short
 * list scroll.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class DualViewScrollListener extends RecyclerHideOnScrollListener
{
    /**
     * 上層view。
     */
    private View headerLayout;
    /**
     * 下層view。
     */
    private View stickyView;
    /**
     * 上層view的高度。
     */
    private int headerHeight;
    /**
     * 下層view的高度。
     */
    private int stickyHeight;
    /**
     * 下層推擠上層後的最大移動距離。
     */
    private int stickyMaxTranslation;
    /**
     * 上層隱藏後的移動距離。
     */
    private int headerMaxTranslation;

    /**
     * Recyclerview滑動的位移量。
     */
    private int scrollOffset = 0;

    /**
     * 
     * @param headerLayout 上層view。
     * @param headerHeight 上層view的高度。
     * @param stickyView 下層view。
     * @param stickyHeight 下層view的高度。
     */
    public DualViewScrollListener(RelativeLayout headerLayout, int headerHeight, LinearLayout stickyView,
            int stickyHeight)
    {
        super();

        this.headerLayout = headerLayout;
        this.headerHeight = headerHeight;
        this.stickyView = stickyView;
        this.stickyHeight = stickyHeight;
        
        // Both limits are negative: with headerHeight 100 and stickyHeight 50, the sticky view may
        // go to -150 and the header to -100.
        this.stickyMaxTranslation = - (stickyHeight + headerHeight);
        this.headerMaxTranslation = - (headerHeight);
    }
    
    @Override
    public int getHideDistance()
    {
        // The full height the two views can hide, for example 150 for heights 100 and 50.
        return headerHeight + stickyHeight;
    }

    /**
     * 監聽拖動事件，處理上下兩個view的動畫。
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // headerBottom is the sticky view's on-screen bottom and brandButtonBottom is the
        // header's, each computed as layout bottom plus translationY.
        float headerBottom = stickyView.getBottom() + stickyView.getTranslationY();
        float brandButtonBottom = headerLayout.getBottom() + headerLayout.getTranslationY();
        if (dy > 0)
        {
            // As long as the sticky view, moved up by dy, would still end at or below the header's
            // bottom, only the sticky view moves; past that point the header moves as well.
            if (headerBottom - dy >= brandButtonBottom)
            {
                clampTranslationY(stickyView, dy, stickyMaxTranslation);
            }
            else
            {
                clampTranslationY(stickyView, dy, stickyMaxTranslation);
                clampTranslationY(headerLayout, dy, headerMaxTranslation);
            }
        }
        else
        {
            // Scrolling back with the header still at 0 moves only the sticky view; if the header
            // is shifted, both move back.
            if (headerLayout.getTranslationY() == 0)
            {
                clampTranslationY(stickyView, dy, stickyMaxTranslation);
            }
            else
            {
                clampTranslationY(stickyView, dy, stickyMaxTranslation);
                clampTranslationY(headerLayout, dy, headerMaxTranslation);
            }
        }

        // Running total of dy, e.g. 30 then -10 gives 20; the idle snapping compares it with the
        // view heights.
        scrollOffset += dy;
    }

    /**
     * 監聽RecyclerView.SCROLL_STATE，處理scroll結束後，上下view對齊的Animation。
     * 
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        // 停止上、下兩個layout仍在執行的對齊動畫，避免與滑動時設定的位移互相覆蓋。
        stickyView.animate().cancel();
        // Cancelled on every state change, so a snap left over from an earlier stop does not fight
        // a new drag.
        headerLayout.animate().cancel();

        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            // 確認上、下兩個layout是否還有Animation，有的話取消掉。
            if (stickyView.getAnimation() != null)
            {
                stickyView.getAnimation().cancel();
            }
            if (headerLayout.getAnimation() != null)
            {
                headerLayout.getAnimation().cancel();
            }

            float headerBottom = stickyView.getBottom() + stickyView.getTranslationY();
            float brandButtonBottom = headerLayout.getBottom() + headerLayout.getTranslationY();

            // A header whose on-screen bottom is exactly 0 gets no snapping.
            if (brandButtonBottom == 0f)
            {
                return;
            }
            // 判斷上層view的translationY是否有變化。
            if (headerLayout.getTranslationY() == 0)
            {
                // 上層未位移：只對齊下層view。
                if (scrollOffset == 0 ? true : Math.abs((int) stickyView.getTranslationY()) <= stickyHeight / 2)
                {
                    // Reached when there was no net scroll or, with stickyHeight 50, the sticky
                    // view moved at most 25 (e.g. translation -20), so it slides back to 0.
                    stickyView.animate().translationY(0).setDuration(300).start();
                }
                else if (scrollOffset >= stickyHeight)
                {
                    // Reached when net scrolling is at least the sticky height, which hides the
                    // sticky view fully.
                    stickyView.animate().translationY(-stickyHeight).setDuration(300).start();
                }
                else if (!isAtBottom(recyclerView))
                {
                    // Otherwise the list itself scrolls by the sticky bottom minus the header
                    // bottom, skipped when isAtBottom reports the end of the list.
                    recyclerView.smoothScrollBy(0, (int) (headerBottom - brandButtonBottom));
                }
            }
            else
            {
                // 上層已位移：依位移量決定上下兩層view顯示或隱藏。
                if (Math.abs((int) headerLayout.getTranslationY()) <= this.headerHeight / 3)
                {
                    // The header moved at most a third of its height, e.g. up to 33 for
                    // headerHeight 100 (integer division), so it slides back to 0 while the sticky
                    // view goes to minus its own height.
                    headerLayout.animate().translationY(0).setDuration(300).start();
                    stickyView.animate().translationY(-stickyHeight).setDuration(300).start();
                }
                else if (scrollOffset >= headerHeight + stickyHeight)
                {
                    // At least the full hide distance was scrolled, e.g. 150: the header goes to
                    // -100 and the sticky view to -150.
                    headerLayout.animate().translationY(-headerHeight).setDuration(300).start();
                    stickyView.animate().translationY(-(headerHeight + stickyHeight)).setDuration(300).start();
                }
                else if (!isAtBottom(recyclerView))
                {
                    // Otherwise the list scrolls by stickyHeight plus the header's translation,
                    // e.g. 50 + (-60) = -10.
                    recyclerView.smoothScrollBy(0, (int) (stickyHeight + headerLayout.getTranslationY()));
                }
            }
        }
    }
}
