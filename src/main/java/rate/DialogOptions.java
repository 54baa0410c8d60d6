/*
 * Options for the rate dialog; the neutral button shows unless this is set to false.
 */
package rate;

public class DialogOptions {
    public boolean showNeutralButton = true;
}
