package app.model;

import java.io.Serializable;

/**
 * Serializable holder of display strings, all null until assigned.
 */
public class AppInfo implements Serializable{
    public String imageUrl;
    public String title;
    public String body;
    public String source;
    public String extra;
}
