package com.melsanor.activity.login;

import com.melsanor.activity.web.activity.UmuWebActivity;

/**
 * The achievement page shown around sign-in; it runs outside a signed-in session, so the account
 * service neither prompts for a new sign-in nor clears cookies while it is on top.
 */
public class AchievementActivity extends UmuWebActivity {
}
