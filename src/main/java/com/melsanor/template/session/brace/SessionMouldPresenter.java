/*
 * Fixes BasePresenter's view and model types for template lists and adds no members.
 */
package com.melsanor.template.session.brace;

import mvp.BasePresenter;

public abstract class SessionMouldPresenter extends BasePresenter<SessionMouldView, SessionMouldModel> {

}
