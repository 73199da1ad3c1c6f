package group4;

import base.BasePresenter;

public abstract class GroupPresenter extends BasePresenter<Object, GroupSource> {


}
