/*
 * Turns a tap on a recommendation row into an InfoModuleDetailEvent carrying the bound item's type
 * and content id, and posts it on the default EventBus; the listener does no navigation itself.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.newsidebarevent.InfoModuleDetailEvent;

final class InfoModuleClickListener implements
        android.view.View.OnClickListener {
    private RecommendationAdapter.RecommendationViewHolder viewHolder;
    private InfoModuleItem3 item;

    InfoModuleClickListener(RecommendationAdapter.RecommendationViewHolder viewHolder, InfoModuleItem3 item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    public final void onClick(View view) {
        InfoModuleDetailEvent event = new InfoModuleDetailEvent(item.getType(), item.getPubContentId());
        EventBus.getDefault().post(event);
    }
}
