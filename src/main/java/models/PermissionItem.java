/*
 * A mutable permission list row. The sign of type separates section title rows (negative) from
 * permission rows.
 */
package models;

/**
 * One row of the permission list: type 0/1/2 is a sensitive/normal/other permission, -1/-2/-3 the
 * title of that section.
 */
public class PermissionItem {
    public int type;
    public String name;
    public String description;
    public boolean granted;

    public PermissionItem(int type, String name, String description, boolean granted) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.granted = granted;
    }
}
