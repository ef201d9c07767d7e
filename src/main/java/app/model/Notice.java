/*
 * Empty type accepted by TrackerHelper.track; it carries no fields.
 */
package app.model;

public class Notice {
}
