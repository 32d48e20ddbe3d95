/*
 * Handles a tap on the sidebar's back row. It builds the previous navigation level in a fresh
 * header inserted at index 0, restores that level's scroll position, and slides the old header,
 * now at index 1, off by the view's width. The owner's animating flag is checked first and set
 * before any work, so further taps do nothing until something clears it.
 */
package app.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class BackClickListener implements View.OnClickListener{
    private SideBarView owner;

    BackClickListener(final SideBarView owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        if (!owner.animating) {
            owner.animating = true;
            SideBarView sideBar = owner;
            // createHeader also repoints sideBar.recyclerView and sideBar.backView at the new
            // header's views, so every later step in this method acts on the new header.
            sideBar.addView(sideBar.createHeader(), 0);
            NavigationStack stack = sideBar.stack;
            // Reads the top position without popping it. getParentItems below walks all but the
            // top entry, so it must run while that entry is still on the stack.
            sideBar.currentPosition = stack.positions.get(stack.positions.size() - 1);
            LinearLayoutManager layoutManager = (LinearLayoutManager) sideBar.recyclerView.getLayoutManager();
            // Pops the offset paired with the level being returned to and scrolls the new list
            // there.
            layoutManager.scrollToPositionWithOffset(sideBar.currentPosition, stack.offsets.pop());
            final List items = new ArrayList<>();
            items.addAll(stack.getParentItems());
            stack.positions.pop();
            boolean showBackView = stack.positions.size() > 0;
            if (showBackView) {
                // After the pop, getCurrentTitle names the item that opened the level now shown.
                sideBar.backView.setText(stack.getCurrentTitle());
                sideBar.backView.setVisibility(View.VISIBLE);
            } else {
                sideBar.backView.setVisibility(View.GONE);
            }

            sideBar.adapter = sideBar.createAdapter();
            if (sideBar.adapter != null) {
                sideBar.adapter.setItems(items);
                sideBar.recyclerView.setAdapter(sideBar.adapter);
            }
            sideBar.adapter.setCurrentPosition(sideBar.currentPosition);
            sideBar.getChildAt(0).animate().setDuration(SideBarView.ANIMATION_DURATION).setInterpolator(sideBar.interpolator).start();
            // Child 1 is the old header. It moves right by the full view width, and
            // BackAnimationEndListener receives the end of that slide.
            sideBar.getChildAt(1).animate().setDuration(SideBarView.ANIMATION_DURATION).setInterpolator(sideBar.interpolator).translationX(sideBar.getWidth()).setListener(new BackAnimationEndListener(owner)).start();
        }
    }
}
