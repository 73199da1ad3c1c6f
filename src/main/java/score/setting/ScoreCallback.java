/*
 * Abstract BasePresenter over an Object view and model that adds no members.
 */
package score.setting;

import mvp.BasePresenter;

public abstract class ScoreCallback extends BasePresenter<Object, Object> {

}
