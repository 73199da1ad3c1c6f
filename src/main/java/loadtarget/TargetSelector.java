package loadtarget;

import java.util.List;

import app.dorvidor.LoadWrapper;

/**
 * Picks the wrapper that can put a load layout around the given target (an activity or a view).
 */
public class TargetSelector {

    public static LoadWrapper select(Object target, List<LoadWrapper> wrappers) {
        for (LoadWrapper wrapper : wrappers) {
            if (wrapper.equals(target)) {
                return wrapper;
            }
        }
        throw new IllegalArgumentException("No LoadWrapper supports " + target);
    }
}
