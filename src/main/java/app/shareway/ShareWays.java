package app.shareway;

import java.util.ArrayList;
import java.util.List;

import app.share3.ShareActionFactory;

/**
 * Share ways through other apps (1 chat friend, 2 moments, 6 QQ friend, 7 QQ zone) that this build
 * can carry out, i.e. that have a share action.
 */
public class ShareWays {

    private static final int[] THIRD_PARTY = {1, 2, 6, 7};

    public static List<Integer> getThirdPartyShareWay() {
        List<Integer> ways = new ArrayList<>();
        for (int way : THIRD_PARTY) {
            if (ShareActionFactory.create(way) != null) {
                ways.add(way);
            }
        }
        return ways;
    }
}
