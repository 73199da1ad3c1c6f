package app.tree;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The keyword lists' groups are kept within the counts that their input list allows. */
@RunWith(RobolectricTestRunner.class)
public class KeywordGroupTest {
    @Test
    public void groupsPastTheMostAllowedAreCut() {
        List<KeywordGroup> groups = new ArrayList<>(Arrays.asList(new KeywordGroup(), new KeywordGroup(), new KeywordGroup()));
        assertEquals(2, KeywordGroup.normalize(groups, 1, 2, 0, 10).size());
    }
}
