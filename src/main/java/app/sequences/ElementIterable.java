package app.sequences;

import java.util.Iterator;

/**
 * @mark 迭代器父接口
 */
public interface ElementIterable<T> {

    /**
     * 原方法名称：iterator
     * @mark 迭代器实现方法
     */
    Iterator<T> iterator();


}
