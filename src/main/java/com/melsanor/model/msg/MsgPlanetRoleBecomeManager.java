/*
 * Builds the title telling the user they were made a planet manager. The title is the sender's
 * name, then an optional role tag, then one fixed sentence. getDefault shares one lazily created
 * instance guarded by a class lock.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.SpannableString;

import app.resource.LanguageResources;

import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

// 您被设置为管理员
public class MsgPlanetRoleBecomeManager extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetRoleBecomeManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetRoleBecomeManager();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();
        title.append(msgObj.getNameStringBuilder(context));

        // The role tag is optional: when getRoleSpan returns null, the sentence follows the name
        // directly.
        SpannableString spannableString = getRoleSpan(context);
        if (spannableString != null) {
            title.append(spannableString);
        }
        title.append(LanguageResources.getString(R.string.message_title_planet_role_become_manager));

        return title;
    }
}
