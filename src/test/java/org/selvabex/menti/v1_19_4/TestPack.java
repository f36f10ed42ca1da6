package org.selvabex.menti.v1_19_4;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A resource pack over the game's own, with registered blocks: test:stone (a full cube with an
 * opaque texture), test:glass (a full cube whose texture is half see-through), test:variants (a
 * variant list whose model has no elements) and test:parts (a multipart of the full cube).
 */
public final class TestPack
{
    /**
     * Builds a new Minecraft, which replaces the one that Minecraft.m_91087_ returns; call it
     * before anything reads the game.
     */
    public static void install(Path folder) throws IOException
    {
        Path assets = folder.resolve("assets/test");
        write(assets.resolve("blockstates/stone.json"), "{\"variants\": {\"\": {\"model\": \"test:block/stone\"}}}");
        write(assets.resolve("blockstates/glass.json"), "{\"variants\": {\"\": {\"model\": \"test:block/glass\"}}}");
        // The variant is given as a list, and its model has no elements.
        write(assets.resolve("blockstates/variants.json"), "{\"variants\": {\"\": [{\"model\": \"test:block/empty\"}]}}");
        // A single part that always applies, reusing the stone model.
        write(assets.resolve("blockstates/parts.json"), "{\"multipart\": [{\"apply\": {\"model\": \"test:block/stone\"}}]}");
        write(assets.resolve("models/block/stone.json"), "{\"parent\": \"minecraft:block/cube_all\", \"textures\": {\"all\": \"test:block/stone\"}}");
        write(assets.resolve("models/block/glass.json"), "{\"parent\": \"minecraft:block/cube_all\", \"textures\": {\"all\": \"test:block/glass\"}}");
        // No parent and no elements: only a particle texture.
        write(assets.resolve("models/block/empty.json"), "{\"textures\": {\"particle\": \"test:block/stone\"}}");
        texture(assets.resolve("textures/block/stone.png"), false);
        texture(assets.resolve("textures/block/glass.png"), true);

        // The folder is given after the game's own pack, so its assets lie over the game's.
        new Minecraft("Tester", List.of(folder));
        for (String block : List.of("stone", "glass", "variants", "parts"))
            ForgeRegistries.BLOCKS.register(new ResourceLocation("test", block), new Block());
    }

    private static void write(Path file, String text) throws IOException
    {
        // The blockstates, models and textures folders do not exist yet in a new temp folder.
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Opaque grey, or with its left half fully see-through. */
    private static void texture(Path file, boolean seeThrough) throws IOException
    {
        // Glass: 128 of 256 pixels have alpha 0 and 128 have 255, so its mean inverted alpha is
        // 127.5; stone's is 0.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                image.setRGB(x, y, seeThrough && x < 8 ? 0x00808080 : 0xFF808080);
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
