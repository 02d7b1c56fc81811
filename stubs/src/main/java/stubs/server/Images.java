// Stands in for the app's backend image host: the pictures that seed records name under /files/
// (advertisement, avatars, hospital photos) are drawn here as plain PNGs, one colour per path.
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Images {

    private Images() {
    }

    static byte[] png(String path) {
        boolean tall = path.contains("/ad/");
        int width = tall ? 360 : 120;
        int height = tall ? 640 : 120;
        int rgb = 0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
