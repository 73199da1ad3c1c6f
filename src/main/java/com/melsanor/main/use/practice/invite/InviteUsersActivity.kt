/*
 * Adds nothing of its own; all behaviour comes from FlutterTransparentActivity.
 */
package com.melsanor.main.use.practice.invite

import com.melsanor.base.FlutterTransparentActivity

class InviteUsersActivity : FlutterTransparentActivity()
