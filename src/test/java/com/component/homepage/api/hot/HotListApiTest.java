/*
 * Feeds HotSessionApi and HotGroupApi raw JSON replies through setResult and inspects the items
 * list each one fills. Session replies group items under categories, while the parsed list is
 * flat, each item carrying its category and a type that defaults to 0. An empty or unreadable
 * session reply keeps the previous list, while a group reply without a list leaves items null.
 */
package com.component.homepage.api.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.component.homepage.fragment.bean.module.HotSessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Hot screens: how the hot-list replies are read into the items the lists show. */
@RunWith(RobolectricTestRunner.class)
public class HotListApiTest {

    @Test
    public void sessionsGroupedByCategoryAreFlattenedAndKeepTheirCategory() {
        HotSessionApi api = new HotSessionApi();
        api.setResult("{\"list\":["
                + "{\"session_category\":\"1\",\"content_list\":[{\"id\":\"s1\",\"title\":\"Intro\"},{\"id\":\"s2\",\"title\":\"Video\",\"type\":1}]},"
                + "{\"session_category\":\"3\",\"content_list\":[]},"
                + "{\"session_category\":\"2\",\"content_list\":[{\"id\":\"s3\",\"title\":\"Quiz\"}]}]}");
        // Three items: two from category 1, none from the empty category 3 and one from category
        // 2, in reply order.
        assertEquals(3, api.items.size());
        assertEquals("s1", api.items.get(0).id);
        assertEquals("1", api.items.get(1).sessionCategory);
        assertEquals(1, api.items.get(1).type);
        // s3 has no type field in the reply, so it reads as 0.
        assertEquals(0, api.items.get(2).type);
        assertEquals("2", api.items.get(2).sessionCategory);
    }

    @Test
    public void emptyOrBrokenSessionReplyKeepsThePreviousItems() {
        HotSessionApi api = new HotSessionApi();
        api.setResult("{\"list\":[{\"session_category\":\"1\",\"content_list\":[{\"id\":\"s1\"}]}]}");
        List<HotSessionInfo> before = api.items;
        api.setResult("{\"list\":[]}");
        // assertSame checks for the very same list object, so neither the empty nor the broken
        // reply replaced or cleared it.
        assertSame(before, api.items);
        api.setResult("not json");
        assertSame(before, api.items);
    }

    @Test
    public void courseReplyIsReadFromItsListAndBrokenReplyLeavesNoItems() {
        HotGroupApi api = new HotGroupApi();
        api.setResult("{\"list\":[{\"id\":\"g1\",\"title\":\"Sales 101\",\"cover_url\":\"c.png\",\"share_url\":\"https://x/g1\",\"session_num\":\"4\"}]}");
        HotGroupInfo info = api.items.get(0);
        assertEquals("Sales 101", info.title);
        assertEquals("https://x/g1", info.shareUrl);
        assertEquals("4", info.sessionNum);

        HotGroupApi broken = new HotGroupApi();
        // A reply with page_info but no list leaves items null rather than an empty list.
        broken.setResult("{\"page_info\":{}}");
        assertNull(broken.items);
    }
}
