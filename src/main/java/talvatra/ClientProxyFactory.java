package talvatra;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Hands out a proxy that forwards each call of iface to target and rethrows what it throws.
 */
final class ClientProxyFactory
{
  private ClientProxyFactory()
  {
  }

  static Object create(final Object target, final Class<?> iface)
  {
    return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (proxy, method, args) -> {
      try
      {
        return method.invoke(target, args);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }
    });
  }
}
