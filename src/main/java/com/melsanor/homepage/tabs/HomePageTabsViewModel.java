/*
 * Loads and holds the home page tabs, search placeholder, selected index and load state as
 * LiveData shared through the activity. When TeacherConfig.isEnterpriseUser is false, tabs and
 * placeholder are cleared with no request; otherwise HomePageTabLoader fetches them and the
 * placeholder is also saved to AppPreferences. refreshTabs reuses the loader created by loadTabs,
 * so for an enterprise user loadTabs has to run first.
 */
package com.melsanor.homepage.tabs;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.homepage2.HomePageTabLoader;

import com.google.common.base.Objects;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.homepage.tabs.model.HomePageTabModel;
import com.melsanor.util.AppPreferences;
import com.melsanor.util.LoadState;

import java.util.ArrayList;
import java.util.List;

public class HomePageTabsViewModel extends ViewModel {

    private HomePageTabLoader tabsRepository;

    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedTabIndex = new MutableLiveData<>();
    private final MutableLiveData<List<HomePageTabModel>> tabs = new MutableLiveData<>();
    private final MutableLiveData<String> searchPlaceholder = new MutableLiveData<>();
    private boolean compactMode;

    public MutableLiveData<LoadState> getLoadState() {
        return loadState;
    }

    public MutableLiveData<Integer> getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public MutableLiveData<List<HomePageTabModel>> getTabs() {
        return tabs;
    }

    public MutableLiveData<String> getSearchPlaceholder() {
        return searchPlaceholder;
    }

    /**
     * Null while tabs or index are unset or the index is past the end, as with index 0 and an
     * empty list; callers treat null as the home feed.
     */
    @Nullable
    public HomePageTabModel getSelectedTab(){
        List<HomePageTabModel> models = getTabs().getValue();
        Integer index = getSelectedTabIndex().getValue();
        if (models == null || index == null) {
            return null;
        }
        if (models.size() > index) {
            return models.get(index);
        }
        return null;
    }

    @NonNull
    public List<String> getTabNames() {
        List<String> names = new ArrayList<>();
        List<HomePageTabModel> models = getTabs().getValue();
        if (models != null) {
            for(HomePageTabModel model : models){
                names.add(model.name);
            }
        }
        return names;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void loadTabs() {
        final boolean isUmuUser = TeacherConfig.isEnterpriseUser();
        // Without enterprise access, SUCCESS is set straight away with an empty placeholder and
        // tab list, and the index stays unset.
        if (!isUmuUser) {
            loadState.setValue(LoadState.SUCCESS);
            searchPlaceholder.setValue("");
            tabs.setValue(new ArrayList<>());
            return;
        }

        loadState.setValue(LoadState.LOADING);
        // A new loader per call, kept for refreshTabs to reuse.
        tabsRepository = new HomePageTabLoader();
        tabsRepository.loadTabs()
                .subscribe(new NoOpConsumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        loadState.setValue(LoadState.SUCCESS);
                        String placeHolder = tabsRepository.headerModel.headerInfo.searchPlaceholder;
                        // Saved under a fixed preferences key as well as published.
                        AppPreferences.getInstance().put("homepageSearchPlaceholder", placeHolder);
                        searchPlaceholder.setValue(placeHolder);
                        tabs.setValue(tabsRepository.tabList);
                        // Only the first successful load selects tab 0; reloads keep the current
                        // index.
                        if(selectedTabIndex.getValue() == null){
                            selectedTabIndex.setValue(0);
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        loadState.setValue(LoadState.FAILURE);
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

    public void refreshTabs() {
        // Unlike loadTabs, this never touches the load state or selected index, and only sets
        // values that differ, so observers are not notified when nothing changed.
        final boolean hasTabs = TeacherConfig.isEnterpriseUser();
        if (!hasTabs) {
            if (!TextUtils.isEmpty(searchPlaceholder.getValue())) {
                searchPlaceholder.setValue("");
            }
            List<HomePageTabModel> currentTabs = tabs.getValue();
            if(currentTabs != null && !currentTabs.isEmpty()){
                tabs.setValue(new ArrayList<>());
            }
            return;
        }

        tabsRepository.loadTabs()
                .subscribe(new NoOpConsumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        final String placeHolder = tabsRepository.headerModel.headerInfo.searchPlaceholder;
                        // Objects.equal handles nulls; the tab lists are compared with
                        // List.equals, element by element.
                        if (!Objects.equal(placeHolder, searchPlaceholder.getValue())) {
                            AppPreferences.getInstance().put("homepageSearchPlaceholder", placeHolder);
                            searchPlaceholder.setValue(placeHolder);
                        }
                        List<HomePageTabModel> latestTabs = tabsRepository.tabList;
                        if (!Objects.equal(latestTabs, tabs.getValue())) {
                            tabs.setValue(latestTabs);
                        }
                    }
                });
    }
}
