/*
 * Parses a schedule row's numeric bounds and reformats its compact start time into colon-separated
 * form.
 */
package app.core;

public class ScheduleEntry {
    public String label;
    public Double minValue;
    public Double maxValue;
    public String currency;
    public String startTime;

    public ScheduleEntry(String label, String minValue, String maxValue, String currency, String startTime) {
        this.label = label;
        this.minValue = Double.parseDouble(minValue);
        this.maxValue = Double.parseDouble(maxValue);
        this.currency = currency;
        // Needs at least six characters: "093000" becomes "09:30:00", extra characters are
        // dropped, and shorter input throws.
        this.startTime = startTime.substring(0,2) + ":" + startTime.substring(2,4) + ":" + startTime.substring(4,6);
    }
}
