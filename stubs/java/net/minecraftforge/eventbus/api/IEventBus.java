/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Posts an event to the @SubscribeEvent methods of the registered objects that take it. */
public class IEventBus
{
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void register(Object listener)
    {
        this.listeners.add(listener);
    }

    /**
     * Forge's post returns whether the event was canceled; this one returns nothing.
     */
    public void post(Event event)
    {
        for (Object listener : this.listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event))
                    try
                    {
                        method.invoke(listener, event);
                    }
                    catch (IllegalAccessException | InvocationTargetException e)
                    {
                        throw new IllegalStateException(e);
                    }
    }
}
