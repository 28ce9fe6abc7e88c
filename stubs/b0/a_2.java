// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package b0;

/** What the legend and the axes share: shown or not, text colour and size. */
public class a_2 {
    public boolean enabled = true;
    public int textColor;
    public float textSize;

    public void g(boolean enabled) { this.enabled = enabled; }
    public void h(int color) { this.textColor = color; }
    public void i(float size) { this.textSize = size; }
}
