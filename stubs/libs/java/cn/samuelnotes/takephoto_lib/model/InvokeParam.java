// Stand-in for TakePhoto's InvokeParam (cn.samuelnotes.takephoto_lib fork, not served by any
// registry): one call on TakePhoto held back until its permissions are answered.
package cn.samuelnotes.takephoto_lib.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
