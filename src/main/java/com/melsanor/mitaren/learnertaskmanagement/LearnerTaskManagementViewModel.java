/*
 * Holds the completion stats shared by the host fragment and its list pages, which reach it
 * through the activity's ViewModelProvider.
 */
package com.melsanor.mitaren.learnertaskmanagement;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskManagement;

public class LearnerTaskManagementViewModel extends ViewModel {

    private final MutableLiveData<LearnerTaskManagement.Stats> statsLiveData = new MutableLiveData<>();

    public MutableLiveData<LearnerTaskManagement.Stats> getStats() {
        return statsLiveData;
    }
}
