/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's LoggingIn hands over the player and the connection; this one carries nothing.
 */
public class ClientPlayerNetworkEvent extends Event
{
    /** Posted when the player joins a server. */
    public static class LoggingIn extends ClientPlayerNetworkEvent
    {
    }
}
