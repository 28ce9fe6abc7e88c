// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package charthighlight;

/** A highlighted point of a chart. */
public class Highlight {
}
