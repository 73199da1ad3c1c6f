/*
 * Keeps the added panels in order, plus an index from class simple names to panels. attachStatus
 * and detachStatus walk the ordered list and call every Binder among them. initPanels only touches
 * the panels passed to it, not the added ones.
 */
package app.panel;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen made of panels. Panels are found by the simple name of their class or of any of its
 * superclasses; initPanels builds their views, attachStatus/detachStatus bind them to a status.
 */
public abstract class BasePanel<S> {

    /**
     * In the order added; attach and detach visit panels in this order.
     */
    private final List<Object> panels = new ArrayList<>();
    /**
     * The first panel added under a name keeps it; later panels with the same class or superclass
     * name don't replace it.
     */
    private final Map<String, Object> byName = new HashMap<>();

    public abstract Activity getActivity();

    public Resources getResources() {
        return getActivity().getResources();
    }

    public void addPanels(Object... added) {
        for (Object panel : added) {
            if (panel == null) {
                continue;
            }
            panels.add(panel);
            // Walks up to but not including Object, so a panel is found under its own class name
            // and each superclass name. Two panels sharing a base class both register that base,
            // and find on it returns the first one added.
            for (Class<?> c = panel.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                if (!byName.containsKey(c.getSimpleName())) {
                    byName.put(c.getSimpleName(), panel);
                }
            }
        }
    }

    public void initPanels(Object... toInit) {
        for (Object panel : toInit) {
            if (panel instanceof Lifecycle2) {
                ((Lifecycle2) panel).initView();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T find(String name) {
        // Returns null for an unknown name. The cast is unchecked, so a wrong T fails at the
        // caller's assignment.
        return (T) byName.get(name);
    }

    @SuppressWarnings("unchecked")
    public void attachStatus(S status) {
        for (Object panel : panels) {
            if (panel instanceof Binder) {
                ((Binder<Object>) panel).bind(status);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void detachStatus(S status) {
        for (Object panel : panels) {
            if (panel instanceof Binder) {
                ((Binder<Object>) panel).unbind(status);
            }
        }
    }
}
