/*
 * Stand-in for the outside image library clive.hua.app.simpleImageTool, which no registry reachable
 * here serves. It holds only the members ImageUtils calls and does the resizing with java.awt and
 * ImageIO.
 */
package clive.hua.app.simpleImageTool;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class SimpleImageTool {

    private final BufferedImage source;
    private int width;
    private int height;
    private Color bgcolor = Color.WHITE;

    private SimpleImageTool(BufferedImage source) {
        this.source = source;
        this.width = source.getWidth();
        this.height = source.getHeight();
    }

    public static SimpleImageTool of(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("The stream holds no readable image");
        }
        return new SimpleImageTool(image);
    }

    /**
     * The output is exactly w x h; the image is scaled to fit inside it and centred.
     */
    public SimpleImageTool size(int w, int h) {
        this.width = w;
        this.height = h;
        return this;
    }

    public SimpleImageTool bgcolor(Color color) {
        this.bgcolor = color;
        return this;
    }

    public SimpleImageTool width(int w) {
        return size(w, Math.max(1, Math.round((float) source.getHeight() * w / source.getWidth())));
    }

    public SimpleImageTool height(int h) {
        return size(Math.max(1, Math.round((float) source.getWidth() * h / source.getHeight())), h);
    }

    /**
     * Writes the result in the format named by the file's suffix.
     */
    public void toFile(File file) throws IOException {
        double scale = Math.min((double) width / source.getWidth(), (double) height / source.getHeight());
        int drawWidth = (int) Math.round(source.getWidth() * scale);
        int drawHeight = (int) Math.round(source.getHeight() * scale);
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(bgcolor);
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, (width - drawWidth) / 2, (height - drawHeight) / 2, drawWidth, drawHeight, null);
        g.dispose();
        String name = file.getName();
        ImageIO.write(out, name.substring(name.lastIndexOf('.') + 1), file);
    }
}
