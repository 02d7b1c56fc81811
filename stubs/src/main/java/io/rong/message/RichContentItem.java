// Stand-in for RongCloud IMLib's io.rong.message.RichContentItem (one article of a public-service message).
package io.rong.message;

public class RichContentItem {
    private String title;
    private String digest;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
