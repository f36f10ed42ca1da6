/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.util;

public class Tuple<A, B>
{
    private final A a;
    private final B b;

    public Tuple(A a, B b)
    {
        this.a = a;
        this.b = b;
    }

    public A m_14418_()
    {
        return this.a;
    }

    public B m_14419_()
    {
        return this.b;
    }
}
