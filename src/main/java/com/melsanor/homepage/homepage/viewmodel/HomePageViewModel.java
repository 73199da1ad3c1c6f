/*
 * Holds the home page's load state, page style, footer state and section view models as LiveData
 * for a view to observe. The first getLoadState call starts loading: it creates a
 * HomePageCacheModel, shows any cached sections read off the main thread, then fetches the first
 * page, whose result InitialLoadCallback applies. Paging, content blocking, entry and task reloads
 * and recommend replacement each change the model and then call updateSections, which rebuilds the
 * whole view model list from model.sections. The compact flag is read at each request and rebuild,
 * so changing it only affects later ones.
 */
package com.melsanor.homepage.homepage.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.homepage.empty.EmptyViewModel;
import app.homepage.recommend.RecommendSectionViewModel;

import com.library.util.OS;
import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.homepage.homepage.component.footer.FooterState;
import com.melsanor.homepage.homepage.model.HomePageCacheModel;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;
import com.melsanor.util.LoadState;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

public class HomePageViewModel extends ViewModel {

    final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    final MutableLiveData<HomePageStyle> style = new MutableLiveData<>();
    private final MutableLiveData<List<SectionViewModel<? extends HomePageSectionModel>>> sections = new MutableLiveData<>();
    final MutableLiveData<FooterState> footerState = new MutableLiveData<>();

    /**
     * True after a rebuild that found no more pages and no recommend section, which is when an
     * EmptyViewModel was appended; InitialLoadCallback and loadMore read it to choose the footer
     * state.
     */
    boolean noRecommend;

    /**
     * Created by the first loadData call and kept afterwards; the update and paging methods
     * dereference it, so loadData has to run before them.
     */
    HomePageCacheModel model;
    private boolean compactLayout;

    public MutableLiveData<FooterState> getFooterState() {
        return footerState;
    }

    public MutableLiveData<LoadState> getLoadState() {
        // A null value means no load has started, so the first caller triggers a cache-first load;
        // later calls just return the same LiveData.
        if (null == loadState.getValue()) {
            loadData(true);
        }
        return loadState;
    }

    public MutableLiveData<List<SectionViewModel<? extends HomePageSectionModel>>> getSections() {
        return sections;
    }

    /**
     * The first call creates the model and, with fromCache, reads the cache on a background thread
     * before fetching the first page without the default error handling. Any later call refetches
     * the first page with the default error handling.
     */
    public void loadData(boolean fromCache) {
        loadState.setValue(LoadState.LOADING);

        if (null == model) {
            model = new HomePageCacheModel();
            if (fromCache) {
                OS.async(() -> {
                    List<HomePageSectionModel> sections = model.readCache();
                    if (null != sections && !sections.isEmpty()) {
                        OS.runOnUiThread(() -> {
                            model.sections = sections;
                            updateSections();

                            loadState.setValue(LoadState.SUCCESS);
                            footerState.setValue(FooterState.HIDE);

                            // Fetch after showing cached content; handleError false means a
                            // failure only sets FAILURE without the superclass's handling.
                            loadSections(false);
                        });
                    }
                    else {
                        // Started from the background thread, but observeOn in loadSections still
                        // delivers success and error on the main thread.
                        loadSections(false);
                    }
                });
            }
        } else {
            loadSections(true);
        }
    }

    /**
     * Requests the first page (full layout unless compact) and passes success to
     * InitialLoadCallback. On failure the state becomes FAILURE; with handleError false the
     * handler returns true without calling the superclass, otherwise it returns the superclass's
     * result.
     */
    private void loadSections(boolean handleError) {
        model.loadFirstPage(!compactLayout)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new InitialLoadCallback(this), new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        loadState.setValue(LoadState.FAILURE);
                        if (!handleError) {
                            return true;
                        }
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    /**
     * Drops empty sections, builds one view model per remaining section via its module type, and
     * on the last page with no recommend section appends an EmptyViewModel. For example, two
     * non-empty sections on the last page, neither recommend, give three entries. A null list
     * changes nothing.
     */
    final void updateSections() {
        List<HomePageSectionModel> sections = model.sections;
        if (null == sections) {
            return;
        }

        // Removing from a copy keeps the loop over model.sections from being changed while it
        // iterates.
        List<HomePageSectionModel> validations = new ArrayList<>(sections);
        for (HomePageSectionModel section : sections) {
            if (section.isEmpty()) {
                validations.remove(section);
            }
        }

        List<SectionViewModel<? extends HomePageSectionModel>> viewModels = new ArrayList<>();
        for (HomePageSectionModel valid : validations) {
            viewModels.add(valid.getModuleType().getSectionViewModel(valid, compactLayout));
        }

        boolean noRecommend = false;
        // While more pages remain, no placeholder is added even without a recommend section.
        if (!model.hasMorePages()) {
            noRecommend = true;

            for (HomePageSectionModel section : validations) {
                if (section.getModuleType().isRecommend) {
                    noRecommend = false;
                    break;
                }
            }
        }

        if (noRecommend) {
            viewModels.add(new EmptyViewModel());
        }

        this.noRecommend = noRecommend;
        this.sections.setValue(viewModels);
    }

    /**
     * Passes the block type and id to the model's blockContent, then rebuilds the list from the
     * resulting sections.
     */
    public void updateBlock(final UGCBlockType type, final String blockId) {
        model.blockContent(type, blockId);
        updateSections();
    }

    /**
     * Acts only when the model reports its entry dirty; a null Flowable means nothing to load, and
     * each emission rebuilds the list.
     */
    public void loadPrevious() {
        if (model.isEntryDirty()) {
            Flowable observable = model.loadEntry();
            if (observable != null) {
                observable.subscribe(new NoOpConsumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        updateSections();
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
            }
        }
    }

    /**
     * Same pattern as loadPrevious, for the model's task part.
     */
    public void loadNext() {
        if (model.isTaskDirty()) {
            Flowable observable = model.loadTask();
            if (observable != null) {
                observable.subscribe(new NoOpConsumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        updateSections();
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
            }
        }
    }

    /**
     * A null Flowable from replaceRecommend returns with no change; otherwise each emission
     * rebuilds the list.
     */
    public void loadSection(RecommendSectionViewModel viewModel) {
        Flowable observable = model.replaceRecommend(viewModel.section);
        if (null == observable) {
            return;
        }

        observable.subscribe(new NoOpConsumer<Object>() {
            @Override
            public void accept(Object o) {
                updateSections();
            }
        }, new FailureConsumer() {
            @Override
            public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                return super.onInterceptHandleException(errorInfo);
            }
        });
    }

    /**
     * After the next page arrives the footer becomes NORMAL if more pages remain, else HIDE when
     * the empty placeholder was just added and NO_MORE otherwise. Failure returns the footer to
     * NORMAL rather than leaving it LOADING.
     */
    public void loadMore() {
        footerState.setValue(FooterState.LOADING);

        model.loadNextPage()
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<Object>() {
                    @Override
                    public void accept(Object aLong) {
                        updateSections();
                        footerState.setValue(model.hasMorePages() ? FooterState.NORMAL : (noRecommend ? FooterState.HIDE : FooterState.NO_MORE));
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        footerState.setValue(FooterState.NORMAL);
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

}
