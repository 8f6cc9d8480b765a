package gl;

/**
 * 零输入函数
 */
public interface a_2 extends zk.c_2 {

    /**
     * Takes no arguments; callers must cast the returned Object themselves.
     */
    Object invoke();
}
