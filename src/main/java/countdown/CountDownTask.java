package countdown;

import app.status.CommonStatusHub;
import observable.CountDownCallback;

/**
 * The record page's status hub: the common statuses plus a countdown request carried by the edit
 * state, which the countdown panel runs before a recording starts.
 */
public class CountDownTask extends CommonStatusHub {

    public CountDownTask(CountDownCallback<CommonStatusHub> callback) {
        super(callback);
        editState = new CountDownEditState(this, callback);
    }

    /**
     * Starts (running == false) or resets (running == true) the countdown of the given type:
     * 1 training with subtitles, 2 lecture.
     */
    public interface CountDownExecutor {
        void startCountDown(boolean running, int type);
    }

    public static class CountDownEditState extends EditStateStatus implements CountDownExecutor {

        private boolean reset;
        private int countDownType;

        public CountDownEditState(CommonStatusHub data, CountDownCallback<CommonStatusHub> callback) {
            super(data, callback);
        }

        public boolean isReset() {
            return reset;
        }

        public int getCountDownType() {
            return countDownType;
        }

        @Override
        public void startCountDown(boolean running, int type) {
            this.reset = running;
            this.countDownType = type;
            notifyKeyChanged("count_down_key");
        }
    }
}
