/*
 * Base type for one home-page section. It keeps the module style it was built from, reports its
 * module type and loads its data through a Flowable whose item type each subclass defines. By
 * default it reports non-empty and its block hook does nothing.
 */
package com.melsanor.homepage.homepage.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.business.common.ugc.block.UGCBlockType;

import java.io.Serializable;

import io.reactivex.rxjava3.core.Flowable;

public abstract class HomePageSectionModel implements Serializable {
    private final HomePageStyle.HomePageModuleStyle styleModule;

    public HomePageSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
        this.styleModule = styleModule;
    }

    @NonNull
    abstract public HomePageModuleType getModuleType();

    public boolean isEmpty() {
        return false;
    }

    /**
     * Subclasses may return null here, and the annotation permits it.
     */
    @Nullable
    public abstract Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle styleModule);

    public void block(UGCBlockType ugcBlockType, String elementId) {

    }

    public HomePageStyle.HomePageModuleStyle getStyleModule() {
        return styleModule;
    }
}
