/*
 * Stand-in for the game's own start (Minecraft 1.19.4 with Forge), which no registry serves: the
 * host's part only. Arguments: the player's name, then resource pack folders over the game's own.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public class Main
{
    /**
     * Arguments are positional here, unlike the game's Main, which takes named options such as
     * --username.
     */
    public static void main(String[] args) throws Exception
    {
        List<Path> packs = Arrays.stream(args).skip(1).map(Path::of).toList();
        Minecraft minecraft = new Minecraft(args.length > 0 ? args[0] : "Player", packs);
        registerBlocks();
        constructMods();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());

        AtomicBoolean escape = new AtomicBoolean();
        Thread input = new Thread(() -> {
            BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
            try
            {
                while (reader.readLine() != null)
                    escape.set(true);
            }
            catch (IOException ignored)
            {
            }
        }, "Input");
        input.setDaemon(true);
        input.start();

        List<String> shown = null;
        while (minecraft.f_91080_ != null)
        {
            Screen screen = minecraft.f_91080_;
            if (escape.getAndSet(false))
            {
                System.out.println("[Escape]");
                screen.m_7933_(Screen.KEY_ESCAPE, 0, 0);
                continue;
            }
            PoseStack pose = new PoseStack();
            screen.m_86412_(pose, 0, 0, 0);
            if (!pose.texts.equals(shown))
            {
                shown = pose.texts;
                pose.drawn.forEach(System.out::println);
                System.out.println();
            }
            Thread.sleep(50);
        }
        System.out.println("The screen closed.");
    }

    /** The game's blocks: those its own pack has block states for. */
    private static void registerBlocks() throws IOException
    {
        try (Stream<Path> files = Files.list(Minecraft.gamePack().resolve("assets/minecraft/blockstates")))
        {
            files.forEach(file -> ForgeRegistries.BLOCKS.register(
                    new ResourceLocation(file.getFileName().toString().replace(".json", "")), new Block()));
        }
    }

    /** As Forge does: constructs each @Mod class found beside a META-INF/mods.toml. */
    private static void constructMods() throws IOException, URISyntaxException, ReflectiveOperationException
    {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL mods : Collections.list(loader.getResources("META-INF/mods.toml")))
        {
            Path root = Path.of(mods.toURI()).getParent().getParent();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root))
            {
                classes = files.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path file : classes)
            {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, loader);
                if (type.isAnnotationPresent(Mod.class))
                    type.getDeclaredConstructor().newInstance();
            }
        }
    }
}
