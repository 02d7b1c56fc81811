/*
 * Image paths whose full addresses are built by a swappable IImageStrategy. Each accessor passes
 * the matching path and name pair to the current strategy.
 */
package com.lanbelor.bm.data.entity;

import com.lanbelor.bm.data.entity.strategy.IImageStrategy;
import com.lanbelor.bm.data.entity.strategy.impl.DefaultImageStrategy;

public class Image {
    public String originalName;
    public String originalPath;
    public String thumbnailName;
    public String thumbnailPath;

    /**
     * Transient, so Gson skips this field. The instance initializer sets the default strategy, and
     * it also runs when Gson builds the object through the implicit no-arg constructor.
     */
    private transient IImageStrategy strategy;

    { this.strategy = DefaultImageStrategy.create(); }

    public String domain() {
        return strategy.domain(originalPath, originalName);
    }

    public String original() {
        return strategy.original(originalPath, originalName);
    }

    /**
     * Uses the thumbnail pair, while domain() and original() both use the original pair.
     */
    public String thumbnail() {
        return strategy.thumbnail(thumbnailPath, thumbnailName);
    }

    public void useStrategy(IImageStrategy strategy) {
        this.strategy = strategy;
    }
}
