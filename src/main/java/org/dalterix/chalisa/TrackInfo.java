/*
 * Holds a track's title, subtitle and URL as plain strings, each with a getter and setter and no
 * checks.
 */
package org.dalterix.chalisa;

public class TrackInfo {
    /**
     * Fields are package-private, so code in this package can also set them directly.
     */
    String title;
    String subtitle;
    String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
