package gl;

/**
 * 1输入函数
 */
public interface l_2 extends kotlin.Function {

    /**
     * 唯一的函数，可带一个参数
     */
    Object invoke(Object param);
}
