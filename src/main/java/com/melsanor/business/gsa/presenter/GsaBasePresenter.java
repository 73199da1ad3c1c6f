package com.melsanor.business.gsa.presenter;

import mvp.BasePresenter;
import mvp.BaseView;

/**
 * GSA的BasePresenter
 */
public abstract class GsaBasePresenter<V extends BaseView, M> extends BasePresenter<V, M> {

}
