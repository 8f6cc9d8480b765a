package gl;

/**
 * 2输入函数
 */
public interface p_2 extends zk.c_2 {

    /**
     * Both arguments are untyped, so implementations cast param and param2 themselves.
     */
    Object invoke(Object param, Object param2);
}
