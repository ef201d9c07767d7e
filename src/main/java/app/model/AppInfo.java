/*
 * Serializable holder of five strings describing an app listing, without logic.
 */
package app.model;

import java.io.Serializable;

public class AppInfo implements Serializable{
    public String link;
    public String color;
    public String icon;
    public String name;
    public String description;
}
