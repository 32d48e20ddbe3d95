/*
 * Creates an ItemViewFactory by calling the given class's no-argument constructor; on any failure
 * it prints the stack trace and returns null.
 */
package app.ui;

public class InstanceFactory {
	public static ItemViewFactory newInstance(Class<?> pClass) {
		ItemViewFactory pInstance = null;
		try {
			Class<?> pIntanceCls = pClass;
			pInstance = (ItemViewFactory) pIntanceCls.newInstance();
		} catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
		}
		return pInstance;
	}
	
}
