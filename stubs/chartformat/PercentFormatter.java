// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package chartformat;

/** Marks a chart's values as percentages. */
public class PercentFormatter {
}
