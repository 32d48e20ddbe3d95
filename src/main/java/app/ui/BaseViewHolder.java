/*
 * Base RecyclerView holder that keeps the Context it was created with and an optional
 * ScrollRecyclerView. Subclasses override bindData, which does nothing here. createHolder returns
 * this same holder rather than building a new one.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {


	protected ScrollRecyclerView recyclerView;
	protected Context context;

	public BaseViewHolder(Context context, View itemView) {

		super(itemView);
		this.context = context;

	}

	public BaseViewHolder createHolder(ViewGroup parent, int viewType, Object manager) {

		UiHelper.noOp();

		return this;
	}

	public void bindData(Object object, int position) {
	}
	public void setRecyclerView(ScrollRecyclerView recyclerView){

		this.recyclerView = recyclerView;

	}

}
