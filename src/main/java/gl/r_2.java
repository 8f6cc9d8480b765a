/*
 * Kotlin function type with one four-argument invoke that returns Object.
 */
package gl;

/**
 * 4输入函数
 */
public interface r_2 extends kotlin.Function {

    Object invoke(Object param, Object param2, Object param3, Object param4);
}
