/*
 * Kotlin function type with one no-argument invoke that returns Object.
 */
package gl;

/**
 * 零输入函数
 */
public interface a_2 extends kotlin.Function {

    Object invoke();
}
