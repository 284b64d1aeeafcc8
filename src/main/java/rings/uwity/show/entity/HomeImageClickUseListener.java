/*
 * Callback that receives the position of the banner item whose button was tapped.
 */
package rings.uwity.show.entity;

public interface HomeImageClickUseListener {
    void click(int position);
}
