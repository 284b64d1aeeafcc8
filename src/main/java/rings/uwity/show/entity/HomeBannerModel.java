/*
 * Plain holder for one banner's image address and chosen flag.
 */
package rings.uwity.show.entity;

public class HomeBannerModel {
    public String img;
    public boolean isChoose;
}
