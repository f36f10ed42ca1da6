/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.util;

import java.io.Reader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonHelper
{
    public static JsonObject m_13859_(Reader reader)
    {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }
}
