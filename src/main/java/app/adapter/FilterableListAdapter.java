package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支持filter
 */
public abstract class FilterableListAdapter<T> extends BaseAdapter implements Filterable {

    public interface FilterListener {
        void onFilterResults(int totalResultCount);
    }

	/**
	 * Subclasses should implement this to provide XML layout id for a list item.
	 *
	 * @return XML layout id.
	 */
	public abstract int getItemLayoutId();

	/**
	 * Subclasses should implement this to expose available data to the UI. This method will be called from {@link #getView}.
	 * <p/>
	 * This method receives item View and an Object representing the data to be displayed in that list item. The method should bind data to the
	 * appropriate Views in the list item.
	 *
	 * @param itemView View which is expected to display data.
	 * @param item     Object which represent list item data.
	 */
	public abstract void bindView(View itemView, T item);

	/**
	 * Subclasses should implement this method to return text to use for filtering for given item.
	 *
	 * @param item item whose filter text we need to extract.
	 * @return filter text
	 */
	public abstract String getFilterText(T item);

	/**
	 * The modes are bit flags. CONTAINS takes priority and skips the other two checks.
	 */
	public static final int FILTER_MODE_CONTAINS = 1;

	public static final int FILTER_MODE_STARTS_WITH = 2;

	public static final int FILTER_MODE_WORD_STARTS_WITH = 4;

	private List<T> displayedItems;

	private List<T> originalItems;

	private final Object dataLock = new Object();

	private LayoutInflater inflater;

	private int maxResults;

	//true when result is found having match on its first word
	private boolean prefixMatched;

	private ListFilter filter;

	private int filterMode = FILTER_MODE_STARTS_WITH;

	private FilterListener filterListener;


	/**
	 * A maxResults of -1, or any value of 0 or less, means there is no cap on results.
	 */
	public FilterableListAdapter(Context context, List<T> items) {
		this(context, items, -1);
	}

	/**
	 * Both lists start as the same reference until the first filtering replaces displayedItems.
	 */
	public FilterableListAdapter(Context context, List<T> items, int maxResults) {
		originalItems = items;
		displayedItems = items;
		this.maxResults = maxResults;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The array is copied into a modifiable list.
	 */
	public FilterableListAdapter(Context context, T[] items) {
		this(context, new ArrayList<T>(Arrays.asList(items)));
	}

	@Override
	public int getCount() {
		return displayedItems.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ListFilter(filterListener);
		}
		return filter;
	}

	@Override
	public T getItem(int position) {
		return displayedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view;
		FilterViewHolder holder;
		if (convertView == null) {
			holder = new FilterViewHolder();
			view = inflater.inflate(getItemLayoutId(), null);
			holder.itemView = view;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FilterViewHolder) convertView.getTag();
		}
		bindView(holder.itemView, getItem(position));
		return view;
	}

    private static class FilterViewHolder {
        View itemView;
    }

	/**
	 * List filter class which implements filtering.
	 */
	private class ListFilter extends Filter {

		private FilterableListAdapter.FilterListener listener;


		public ListFilter(FilterableListAdapter.FilterListener filterListener) {
			this.listener = filterListener;
		}

		/**
		 * This runs on a worker thread, while publishResults runs on the UI thread.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			if (originalItems == null) {
				synchronized (dataLock) {
					originalItems = new ArrayList<T>(displayedItems);
				}
			}
			// An empty constraint restores a copy of every original item.
			if (prefix == null || prefix.length() == 0) {
				synchronized (dataLock) {
					ArrayList<T> list = new ArrayList<T>(originalItems);
					results.values = list;
					results.count = list.size();
					return results;
				}
			}

			String prefixString = prefix.toString().toLowerCase();

			int count = originalItems.size();
			// 结果列表保存的是匹配项
			ArrayList<T> newItems = new ArrayList<T>(count);
			for (int i = 0; i < count; i++) {
				T item = originalItems.get(i);
				String filterValue = getFilterText(item);
				String valueText = filterValue.toLowerCase();

				if ((filterMode & FILTER_MODE_CONTAINS) != 0) {
					if (valueText.contains(prefixString))  {
						newItems.add(item);
					}
				} else {

					// An exact full-text match is excluded here, though word-start matching below
					// can still add it.
					if (((filterMode & FILTER_MODE_STARTS_WITH) != 0)
							&& valueText.startsWith(prefixString)
							&& !(valueText.equals(prefixString))) {

						newItems.add(item);
						prefixMatched = true;

					}

					// Word matching runs only when the whole text did not already match, so an
					// item is not added twice. Words are split on commas, dots and whitespace.
					if (!prefixMatched && ((filterMode & FILTER_MODE_WORD_STARTS_WITH) != 0)) {
						String[] words = valueText.split("[,.\\s]+");
						for (String word : words) {
							if (word.startsWith(prefixString)) {
								newItems.add(item);
								break;
							}
						}

					}

					if (prefixMatched) {
						prefixMatched = false;
					}
            }

				// This stops once maxResults items are collected; for example, maxResults 5 stops
				// after the 5th match.
				if ((maxResults > 0) && (newItems.size() > (maxResults - 1))) {
					break;
				}
			}

			results.values = newItems;
			results.count = newItems.size();

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults filterResults) {
			displayedItems = (List<T>) filterResults.values;
			int count = filterResults.count;

			// When there are no results, the listener is not called and the views are invalidated
			// instead.
			if (count > 0) {
				if (listener != null) {
					listener.onFilterResults(count);
				}
				FilterableListAdapter.this.notifyDataSetChanged();
			} else {
				FilterableListAdapter.this.notifyDataSetInvalidated();
			}
		}

	}

	public void setFilterListener(FilterListener filterListener) {
		this.filterListener = filterListener;
		if (filter != null) {
			filter.listener = filterListener;
		}
	}
}
