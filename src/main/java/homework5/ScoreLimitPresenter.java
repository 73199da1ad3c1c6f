/*
 * Binds the presenter base type to the score-limit view and model, and leaves the behavior to
 * subclasses.
 */
package homework5;

import mvp.BasePresenter;

public abstract class ScoreLimitPresenter extends BasePresenter<ScoreLimitView, ScoreLimitModel> {
}
