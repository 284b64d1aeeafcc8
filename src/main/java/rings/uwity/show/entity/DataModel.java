/*
 * Plain holder for one asset sound entry: its title, path and playing flag.
 */
package rings.uwity.show.entity;

public class DataModel {
    public String title;
    /** Path under the assets root. */
    public String path;
    public boolean isPlay;
}
