// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package b0;

/** The legend. */
public class c_2 extends a_2 {
    public enum b_2 { CIRCLE }
    public enum c_3 { BELOW_CHART_LEFT }

    public float formSize, xSpace, ySpace;
    public b_2 form;
    public c_3 position;

    public void I(float size) { this.formSize = size; }
    public void H(b_2 form) { this.form = form; }
    public void J(c_3 position) { this.position = position; }
    public void K(float space) { this.xSpace = space; }
    public void L(float space) { this.ySpace = space; }
}
