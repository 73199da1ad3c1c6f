package shareitems;

import java.util.List;

import app.shareway.ShareWays;

/**
 * The share channels common to the share panels: the third-party apps this build can share to.
 */
public class ShareItemProvider {

    public static List<Integer> getCommonItems() {
        return ShareWays.getThirdPartyShareWay();
    }
}
