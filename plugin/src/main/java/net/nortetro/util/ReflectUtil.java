package net.nortetro.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Provides methods for using reflection
 */
public class ReflectUtil {
    /**
     * 
     * @param clazz The class to get the field from
     * @param field The name of the field to get
     * @return the field with requested name
     */
    public static Field getField( Class<?> clazz, String field) {
        // A null class gives null instead of an exception.
        if (clazz == null) { return null; }
        Field f = null;
        try {
            // Only fields declared on this class itself are found, not inherited ones. Any failure
            // prints a trace and returns null.
            f = clazz.getDeclaredField(field);
            // This lets private fields be read and written.
            f.setAccessible(true);
        } catch (Exception e) { e.printStackTrace(); }
        return f;
    }
    
    /**
     * 
     * @param clazz The class to get the method WITHOUT parameters from
     * @param method The name of the method to get
     * @return The method requested (if it exists)
     */
    public static Method getMethod( Class<?> clazz, String method ) {
        if (clazz == null) { return null; }
        Method m = null;
        try {
            // This only matches a method taking no parameters, declared on this class itself.
            m = clazz.getDeclaredMethod( method );
            m.setAccessible(true);
        } catch (Exception e) { e.printStackTrace(); }
        return m;
    }
    
    /**
     * 
     * @param clazz The class to get the method
     * @param method The name of the method to get
     * @param args The list of arguments for the method
     * @return The method requested
     */
    public static Method getMethod( Class<?> clazz, String method, Class<?>... args ) {
        if (clazz == null) { return null; }
        Method m = null;
        try {
            // The parameter types must match the declaration exactly. Failure prints a trace and
            // returns null.
            m = clazz.getDeclaredMethod( method, args );
            m.setAccessible( true );
        } catch (Exception e) { e.printStackTrace(); }
        return m;
    }
}
