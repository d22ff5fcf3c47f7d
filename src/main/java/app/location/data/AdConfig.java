/*
 * Sets how many list rows apart each banner ad appears.
 */
package app.location.data;

public class AdConfig {
    public static  int adInterval=4;
}
