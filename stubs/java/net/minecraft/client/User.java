/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client;

public class User
{
    private final String name;

    public User(String name)
    {
        this.name = name;
    }

    public String m_92546_()
    {
        return this.name;
    }
}
