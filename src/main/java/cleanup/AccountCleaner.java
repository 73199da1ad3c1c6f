package cleanup;

import com.melsanor.util.GroupCache;
import com.melsanor.util.StringMapCache;
import com.melsanor.view.rth.RthDataManager;

import question.QuestionOtherCache;

/**
 * Drops the data cached for the signed-in account, so a newly signed-in account never sees the
 * previous one's groups, cards or answers.
 */
public class AccountCleaner {

    public static void clear() {
        GroupCache.clearCache();
        StringMapCache.clearCache();
        RthDataManager.clearCache();
        QuestionOtherCache.clear();
    }
}
