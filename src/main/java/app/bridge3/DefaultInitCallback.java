/*
 * Page callback whose dismissal refreshes the AI score configuration; destroy does nothing.
 */
package app.bridge3;

import app.exercise.AiScoreConfigUpdater;

import app.daldanex.DaldaNexView;

public class DefaultInitCallback implements DaldaNexView {

    @Override
    public void onDestroy() {
    }


    @Override
    public void dismissPage() {
        AiScoreConfigUpdater.updateAiScoreConfig();
    }
}
