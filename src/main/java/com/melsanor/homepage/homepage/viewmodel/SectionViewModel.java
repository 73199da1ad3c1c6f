/*
 * Base for home page section view models, pairing a typed section model with an int position fixed
 * at construction.
 */
package com.melsanor.homepage.homepage.viewmodel;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.model.HomePageSectionModel;

public abstract class SectionViewModel<T extends HomePageSectionModel> {

    protected final T section;
    public final int position;

    public SectionViewModel(@NonNull T section, int position) {
        this.section = section;
        this.position = position;
    }

}
