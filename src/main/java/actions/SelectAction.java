/*
 * Commands a selection bar sends; the screen receiving one decides how to carry it out.
 */
package actions;

/**
 * What a selection bar asks its screen to do with the selected items.
 */
public enum SelectAction {
    UPDATE, CLOSE, SELECT_ALL, UNSELECT_ALL, DELETE, RENAME, ADD_FAVORITE, PROPERTIES, COPY, MOVE,
    OPEN_WITH, MOVE_TO_SECRET, UN_FAVORITE, RESTORE
}
