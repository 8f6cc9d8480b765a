/*
 * Kotlin function type with one two-argument invoke that returns Object.
 */
package gl;

/**
 * 2输入函数
 */
public interface p_2 extends kotlin.Function {

    Object invoke(Object param, Object param2);
}
