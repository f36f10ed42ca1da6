/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage
{
    private final BufferedImage image;

    private NativeImage(BufferedImage image)
    {
        this.image = image;
    }

    public static NativeImage read(InputStream in) throws IOException
    {
        try (in)
        {
            // Data that ImageIO cannot read gives a null image here, whereas the game's read
            // throws IOException.
            return new NativeImage(ImageIO.read(in));
        }
    }

    /** The game's texture for a missing one: 16x16, opaque magenta and black. */
    public static NativeImage missing()
    {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                image.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
        return new NativeImage(image);
    }

    public int m_84982_()
    {
        return this.image.getWidth();
    }

    public int m_85084_()
    {
        return this.image.getHeight();
    }

    /** The pixel with its alpha in the top byte. */
    public int m_84985_(int x, int y)
    {
        return this.image.getRGB(x, y);
    }
}
