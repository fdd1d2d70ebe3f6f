// Stand-in for the B4A runtime (Basic4Android): the base of every wrapper that B4A code sees
// under its short name.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
