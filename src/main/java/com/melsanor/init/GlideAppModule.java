package com.melsanor.init;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide Module
 */
public class GlideAppModule extends AppGlideModule {
}
