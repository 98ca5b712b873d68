/*
 * A shared empty array, so callers get zero groups without allocating.
 */
package shared;

import app.sheet.group.Group;

/**
 * The groups Group.EMPTY starts with: none.
 */
public class GroupDefaults {
    public static final Group[] VALUES = {};
}
