package com.melsanor.bean;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Homework settings made in the app, before any reply from the server. */
@RunWith(RobolectricTestRunner.class)
public class ElementSetupBeanTest {

    @Test
    public void videoHomeworkWithoutReverseKeywordRuleIsNotKeywordMode() {
        ElementSetupBean setup = new ElementSetupBean();
        setup.homeworkType = "2";
        setup.ai_keyword_match_rule = "0";
        assertFalse(setup.isOpenHomeworkKeywordMode());
    }
}
