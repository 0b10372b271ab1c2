/*
 * Stand-in for mule-core 3.1.2's org.mule.config.pool.ThreadPoolFactory, with the same public API.
 * Mule's own class finds its provider through javax.imageio.spi.ServiceRegistry, which Java 9 and
 * later refuse for classes that are not ImageIO SPIs, so Mule fails to start on Java 17. This one
 * reads the same META-INF/services entry through java.util.ServiceLoader. It must stand ahead of
 * mule-core on the classpath.
 */
package org.mule.config.pool;

import java.util.Iterator;
import java.util.ServiceLoader;

import org.mule.api.MuleContext;
import org.mule.api.MuleRuntimeException;
import org.mule.api.config.ThreadingProfile;
import org.mule.api.context.MuleContextAware;
import org.mule.config.i18n.MessageFactory;

import edu.emory.mathcs.backport.java.util.concurrent.ThreadPoolExecutor;

public abstract class ThreadPoolFactory implements MuleContextAware
{
    protected MuleContext muleContext;

    public static ThreadPoolFactory newInstance()
    {
        final Iterator<ThreadPoolFactory> providers = ServiceLoader.load(ThreadPoolFactory.class,
            ThreadPoolFactory.class.getClassLoader()).iterator();
        if (!providers.hasNext())
        {
            throw new MuleRuntimeException(MessageFactory.createStaticMessage("No service provider found for "
                                                                              + ThreadPoolFactory.class.getName()));
        }
        return providers.next();
    }

    public void setMuleContext(MuleContext context)
    {
        this.muleContext = context;
    }

    public abstract ThreadPoolExecutor createPool(String name, ThreadingProfile tp);
}
