/*
 * Function type whose single three-argument method is named a, not invoke.
 */
package gl;

/**
 * 3输入函数
 */
public interface q_2 extends kotlin.Function {

    Object a(Object param, Object param2, Object param3);
}
