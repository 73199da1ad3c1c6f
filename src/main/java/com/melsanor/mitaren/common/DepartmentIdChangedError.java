package com.melsanor.mitaren.common;

/**
 * A page arrived for a department that is no longer the selected one; its result is dropped.
 */
public class DepartmentIdChangedError extends RuntimeException {
    public DepartmentIdChangedError() {
        super("department changed while loading");
    }
}
