/*
 * Opens the consume-record screen from a ConsumeHolder row: at tap time it reads the context and
 * list that the holder kept from its last bind, puts the list into a Bundle and hands it to a
 * ContentFragmentNavigator that shows MemberConsumeRecordFragment with a zoom-in animation.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.shop.s001042.R;

import java.io.Serializable;
import java.util.List;

final class ConsumeClickListener implements View.OnClickListener {
	private MemberZoneViewHolder.ConsumeHolder holder;

	ConsumeClickListener(MemberZoneViewHolder.ConsumeHolder holder) {
		this.holder = holder;
	}

	@Override public final void onClick(View v) {
		Context context = this.holder.context;
		List<SerializableContactInfo> consumeList = this.holder.consumeList;
		Bundle bundle = new Bundle();
		// The cast needs the list instance to be Serializable, such as an ArrayList, or onClick
		// throws ClassCastException.
		bundle.putSerializable("memberzone.other.comsume.data", (Serializable) consumeList);

		ContentFragmentNavigator navigator = new ContentFragmentNavigator();
		navigator.fragmentClass = MemberConsumeRecordFragment.class;
		navigator.action = "com.torlanix.CONTENT_REDIRECT";
		navigator.enterAnim = R.anim.zoom_in;
		navigator.exitAnim = R.anim.none_anim;
		navigator.extras = bundle;
		navigator.navigate(context);
	}
}
