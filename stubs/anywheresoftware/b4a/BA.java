// Stand-in for the B4A runtime (Basic4Android), the host that loads this library: only what the
// library calls. An app's BA hands each event to the object that handles it.
package anywheresoftware.b4a;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

public class BA {
	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface Version { float value(); }
	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface ActivityObject { }
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Hide { }

	private final Object target;

	public BA(Object target) {
		this.target = target;
	}

	/** Calls the target's public method named as the event; null when it has none. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(event)) {
				try {
					return m.invoke(target, params);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	/** Raises the event on Android's main looper. */
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		new Handler(Looper.getMainLooper()).post(() -> raiseEvent(sender, event, params));
	}
}
