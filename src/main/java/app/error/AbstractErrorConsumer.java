package app.error;

import rw.Action;

/**
 * Marker base type for error actions; it adds nothing to Action.
 */
public abstract class AbstractErrorConsumer implements Action {
}
