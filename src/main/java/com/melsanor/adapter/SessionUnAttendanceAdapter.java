/*
 * Lists SessionUnAttendanceBean entries as rows reading "index.title", each with a request view
 * labelled with the Attendance string. bindItem fills a row and gives its request view a click
 * listener that passes the bound position and bean to the callback set through
 * setOnItemClickListener. Rows are created and bound through the BaseRecyclerViewAdapter hooks.
 */
package com.melsanor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.SessionUnAttendanceBean;

public class SessionUnAttendanceAdapter extends BaseRecyclerViewAdapter<SessionUnAttendanceBean> {

	/**
	 * May be null; clicks are then ignored.
	 */
	private OnItemClickListener itemClickListener2;

	public SessionUnAttendanceAdapter(BaseActivity activity, RecyclerView recyclerView) {
		super(activity, recyclerView);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
		SessionUnAttendanceViewHolder holder = (SessionUnAttendanceViewHolder) viewHolder;
		SessionUnAttendanceBean bean = dataList.get(position);
		// A null bean leaves the holder's text and click listener as an earlier binding set them.
		if (bean != null) {
			holder.bodyView.setText(new StringBuilder()
					.append(bean.index).append(".")
					.append(bean.title));

			// A new listener is made on each bind, so it holds the position and bean of this
			// binding.
			ItemClickListener listener = new ItemClickListener(position, bean);
			holder.requestView.setOnClickListener(listener);
		}
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = layoutInflater.inflate(R.layout.adapter_session_un_attendance, parent, false);
		return new SessionUnAttendanceViewHolder(view);
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		itemClickListener2 = itemClickListener;
	}

	private class ItemClickListener implements View.OnClickListener {

		private final int position;
		private final SessionUnAttendanceBean bean;

		public ItemClickListener(int position, SessionUnAttendanceBean bean) {
			this.position = position;
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// The callback is looked up at click time, so one set after binding still receives
			// clicks.
			if (itemClickListener2 != null) {
				itemClickListener2.onItemClick(position, bean);
			}
		}
	}

	public static final class SessionUnAttendanceViewHolder extends RecyclerView.ViewHolder {

		public TextView bodyView;
		public TextView requestView;

		public SessionUnAttendanceViewHolder(@NonNull View itemView) {
			super(itemView);

			bodyView = itemView.findViewById(R.id.tv_body);
			requestView = itemView.findViewById(R.id.tv_request);
			// The label is set once when the holder is created, not on each bind.
			requestView.setText(LanguageResources.getString(R.string.Attendance));
		}
	}

	/**
	 * Interface definition for a callback to be invoked when an item in this
	 * RecyclerView has been clicked.
	 */
	public interface OnItemClickListener {

		/**
		 * Callback method to be invoked when an item in this RecyclerView has
		 * been clicked.
		 *
		 * @param position The position of the view in the adapter.
		 */
		void onItemClick(int position, SessionUnAttendanceBean bean);
	}
}
