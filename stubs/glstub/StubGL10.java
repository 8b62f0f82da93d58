/*
 * Stand-in for the device's OpenGL ES driver, which does not exist under Robolectric (the real GL
 * calls throw there). It is a GL10 made with java.lang.reflect.Proxy: glGenTextures hands out new
 * texture names, every other call does nothing, and it records the texture bound at each
 * glDrawArrays since the last newFrame(), so that a run can tell what was drawn.
 */
package glstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StubGL10 implements InvocationHandler {
	private int _nextName = 1;
	private int _bound;
	public final List<Integer> drawn = new ArrayList<Integer>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	public void newFrame() {
		drawn.clear();
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				names[(Integer) args[2] + i] = _nextName++;
		} else if (name.equals("glBindTexture")) {
			_bound = (Integer) args[1];
		} else if (name.equals("glDrawArrays")) {
			drawn.add(_bound);
		}
		Class<?> type = method.getReturnType();
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return false;
		// glGetString returns null in this stub, unlike a real GL10, which returns the vendor,
		// renderer or version text.
		return null;
	}
}
