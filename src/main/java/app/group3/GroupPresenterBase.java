/*
 * Fixes the base presenter's type arguments to Object and GroupContract.
 */
package app.group3;

import mvp.BasePresenter;

public abstract class GroupPresenterBase extends BasePresenter<Object, GroupContract>
{
}
