/*
 * Turns names into ResourceLocations and rejects any name the given Forge registry does not
 * contain. toResourceLocations runs each name in order through toValidatedLocation, so a single
 * unknown name aborts the whole call with IllegalArgumentException.
 */
package org.selvabex.menti.v1_19_4.utils;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class RegistryResourceLocations
{
    private static int[] constants;

    static
    {
        initConstants();
    }

    public static ResourceLocation[] toResourceLocations(String[] names, IForgeRegistry<?> registry)
    {
        List<ResourceLocation> locationList = new LinkedList<>();
        for (String name : names)
            locationList.add(toValidatedLocation(name, registry));

        // constants[0] is 0, so toArray allocates a new array of exactly the list's size.
        return locationList.toArray(new ResourceLocation[constants[0]]);
    }

    public static ResourceLocation toValidatedLocation(String name, IForgeRegistry<?> registry)
    {
        ResourceLocation location = new ResourceLocation(name);
        if (isNonZero(registry.containsKey(location) ? 1 : 0)) return location;
        throw new IllegalArgumentException("Unknown block: " + name);
    }

    private static boolean isNonZero(int i)
    {
        // constants[1] is 1 and constants[0] is 0, so this returns true exactly when i is nonzero.
        return i != 0
                ? (constants[1] & 1) != 0
                : (constants[0] & 1) != 0;
    }

    private static void initConstants()
    {
        constants = new int[2];
        constants[0] = 0x7e ^ 0x7e;
        constants[1] = " ".length();
    }
}
