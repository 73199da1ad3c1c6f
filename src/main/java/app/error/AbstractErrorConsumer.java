/*
 * Base type for error callbacks run as RxJava Actions; declares nothing itself.
 */
package app.error;

import io.reactivex.rxjava3.functions.Action;

public abstract class AbstractErrorConsumer implements Action {
}
