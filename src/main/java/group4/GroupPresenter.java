/*
 * Base presenter holding the GroupSource that subclasses read group data from.
 */
package group4;

import mvp.BasePresenter;

public abstract class GroupPresenter extends BasePresenter<Object, GroupSource> {

    protected GroupSource source;

}
