/*
 * Row holders for a member-zone list that all share one bind signature taking a
 * SerializableContactInfo, a context and the consume list. The same info fields feed different
 * views in each holder: imageUrl is the amount in RecordHolder, the text after the title in
 * ConsumeHolder and the points in PointItemHolder. Only ConsumeHolder keeps the context and list
 * from bind, and ConsumeClickListener later reads them from the holder.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import java.util.List;

abstract class MemberZoneViewHolder extends RecyclerView.ViewHolder {

	public abstract void bind(SerializableContactInfo info, Context context, List<SerializableContactInfo> consumeList);

	public MemberZoneViewHolder(View itemView) {
		super(itemView);
	}

	static final class RecordHolder extends MemberZoneViewHolder {

		private TextView lastUpdateView, priceView;

		public RecordHolder(View itemView) {
			super(itemView);

			priceView = (TextView) itemView.findViewById(R.id.memberzone_record_price);
			lastUpdateView = (TextView) itemView.findViewById(R.id.memberzone_record_lastupdate);
		}

		@Override
		public final void bind(SerializableContactInfo info, Context context,
							   List<SerializableContactInfo> consumeList) {
			// imageUrl carries the amount here, and AppendedText puts the 元 suffix after it.
			AppendedText priceText = new AppendedText("元", new TextSource(new PlainText(info.imageUrl), 30));
			priceView.setText(priceText.build());
			lastUpdateView.setText(info.linkUrl);
		}
	}

	static final class ConsumeHolder extends MemberZoneViewHolder {

		private MemberZoneConsumeView consumeView;
		private MemberZoneConsumeView consumeIconView;
		private RelativeLayout consumeLayout;
		Context context;
		/**
		 * Both are overwritten on each bind, so for a recycled holder they belong to the row that
		 * was bound last, which is the one ConsumeClickListener sees on a tap.
		 */
		List<SerializableContactInfo> consumeList;

		public ConsumeHolder(View itemView) {
			super(itemView);
			consumeView = (MemberZoneConsumeView) itemView
					.findViewById(R.id.memberzone_custom_consume);
			consumeIconView = (MemberZoneConsumeView) itemView
					.findViewById(R.id.memberzone_custom_consume);
			consumeLayout = (RelativeLayout) itemView
					.findViewById(R.id.custom_concume_relativelayout);
		}

		@Override public final void bind(SerializableContactInfo data, Context context,
				List<SerializableContactInfo> consumeList) {
			this.context = context;
			this.consumeList = consumeList;
			this.consumeView.setShopConsume(data.title + data.imageUrl);
			// Clearing the listener first stops a recycled holder from keeping a click that was
			// wired for an earlier row.
			this.consumeLayout.setOnClickListener(null);
			// description must not be null here. Only the two type values set an icon, and any other
			// value leaves the icon as it was.
			if (data.description.equals("online_TYPE")) {
				this.consumeView.setIcon(R.drawable.icon_buydetail_online);
			} else if (data.description.equals("store_TYPE")) {
				this.consumeView.setIcon(R.drawable.icon_buydetail_shop);
				// Only enabled store rows with at least one consume entry become clickable; every
				// other row stays unclickable after the reset above.
				if (data.enabled && this.consumeList.size() > 0) {
					this.consumeLayout.setOnClickListener(new ConsumeClickListener(this));
				}
			}
		}
	}

	static final class PointItemHolder extends MemberZoneViewHolder {
		private TextView titleView, pointView;

		public PointItemHolder(View itemView) {
			super(itemView);

			titleView = (TextView) itemView.findViewById(R.id.member_custom_list_item_title);
			pointView = (TextView) itemView.findViewById(R.id.member_custom_list_item_point);
		}

		@Override
		public final void bind(SerializableContactInfo linkInfo, Context context,
							   List<SerializableContactInfo> consumeList) {
			titleView.setText(linkInfo.title);
			pointView.setText(linkInfo.imageUrl);
		}
	}
}
