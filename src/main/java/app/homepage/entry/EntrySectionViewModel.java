/*
 * Holds one home page entry section for display and exposes the section's entries, entry style and
 * task unread count as public fields.
 */
package app.homepage.entry;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.entry.model.HomePageEntry;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntrySectionModel;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntryStyle;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

import java.util.List;

public class EntrySectionViewModel extends SectionViewModel<HomePageEntrySectionModel> {
    public List<HomePageEntry> entries;
    public HomePageEntryStyle entryStyle;
    public int taskUnreadCount;

    public EntrySectionViewModel(@NonNull HomePageEntrySectionModel section) {
        super(section, 3);
        // The fields take the section's values once, at construction; the entries list reference
        // is shared with the section, not copied.
        entries = section.entries;
        entryStyle = section.entryStyle;
        taskUnreadCount = section.taskUnreadCount;
    }

    /**
     * Forwards the dirty flag to the section object held by the base class.
     */
    public void markDirty(boolean isDirty) {
        section.setDirty(isDirty);
    }
}
