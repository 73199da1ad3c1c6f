/*
 * Abstract base for requests that holds a non-null Pair2 data source for subclasses.
 */
package app.request;

import androidx.annotation.NonNull;

import app.tracking.Pair2;

public abstract class BaseRequest<T> {
	@NonNull
	protected final Pair2<T> dataSource;

	protected BaseRequest(@NonNull Pair2<T> dataSource) {
		this.dataSource = dataSource;
	}
}
