// Stand-in for the virtualization engine's holder of one hooked call: method, target and arguments.
package com.elrozo.virtual.client.hook.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodBox {
    public final Method method;
    public final Object who;
    public final Object[] args;

    public MethodBox(Method method, Object who, Object[] args) {
        this.method = method;
        this.who = who;
        this.args = args;
    }

    // Runs the original call with the (possibly changed) arguments.
    public Object call() throws InvocationTargetException {
        try {
            return method.invoke(who, args);
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e);
        }
    }
}
