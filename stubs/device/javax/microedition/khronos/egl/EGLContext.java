package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for Robolectric (no GPU here): android-all's EGLContext builds an EGL whose JNI
 * static init fails on a JVM. This one answers with an EGL10 that reports one config from
 * eglChooseConfig and default values for the rest.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig")) {
					EGLConfig[] configs = (EGLConfig[]) args[2];
					if (configs != null && configs.length > 0)
						configs[0] = new EGLConfig() {};
					((int[]) args[4])[0] = 1;
					return true;
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
