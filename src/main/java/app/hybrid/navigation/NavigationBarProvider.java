/*
 * Supplies the navigation bar builder that NavigationRenderer fills and applies on each create or
 * update.
 */
package app.hybrid.navigation;

import androidx.annotation.NonNull;

import app.menu.NavigationBarBuilder;

public interface NavigationBarProvider {

    @NonNull
    NavigationBarBuilder getNavigationBar();
}
