// Stand-in for the WhyNotImageCarousel library's CarouselItem (not served by the registries here).
package org.imaginativeworld.whynotimagecarousel.model;

public class CarouselItem {

    private final String imageUrl;
    private final String caption;

    public CarouselItem(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
        this.caption = caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }
}
