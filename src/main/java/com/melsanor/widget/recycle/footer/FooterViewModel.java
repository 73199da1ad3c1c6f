package com.melsanor.widget.recycle.footer;

import com.melsanor.widget.recycle.SimpleListPageViewModel;

import app.paging.PageCursor;

/**
 * The "load more" row at the end of a paged list (view type -1, kept in pageNo like the other
 * rows). {@link #loadMore()} asks the list's view model for the next page once; repeated calls
 * while a page is loading, after the last page or while hidden do nothing.
 */
public class FooterViewModel extends PageCursor {
    public static final int VIEW_TYPE = -1;

    public enum State { LOAD_MORE, LOADING, NO_MORE, HIDE }

    interface StateListener {
        void onStateChanged(State state);
    }

    private final SimpleListPageViewModel<?, ?, ?> loader;
    private State state = State.LOAD_MORE;
    private StateListener listener;

    public FooterViewModel(SimpleListPageViewModel<?, ?, ?> loader) {
        this.loader = loader;
        this.pageNo = VIEW_TYPE;
    }

    public State getState() {
        return state;
    }

    public void loadMore() {
        if (state != State.LOAD_MORE) {
            return;
        }
        setState(State.LOADING);
        loader.loadMore();
    }

    public void showLoadMore() {
        setState(State.LOAD_MORE);
    }

    public void showNoMore() {
        setState(State.NO_MORE);
    }

    public void hide() {
        setState(State.HIDE);
    }

    void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    private void setState(State state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
